/*
 * Plain holder for one picture in a banner's detail: its id, the cycle id it belongs to, a
 * creation time kept as text, the image URL and an integer sort key.
 */
package com.cyvinor.user.master.model;

public class BannerDetailPicture_Info {
	private Long id;
	private Long cycle_id;
	private String create_at;
	private String image_url;
	/**
	 * Primitive int, so an absent value reads as 0.
	 */
	private int sort;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCycle_id() {
		return cycle_id;
	}
	public void setCycle_id(Long cycle_id) {
		this.cycle_id = cycle_id;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
}
