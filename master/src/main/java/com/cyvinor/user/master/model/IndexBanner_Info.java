/*
 * Serializable holder for one banner: ids of the banner and its cycle, title, content, image URL,
 * creation and update times as strings, plus status, sort, click and type. Status and sort are
 * primitive ints that default to 0, while click and type are boxed Integers that stay null until
 * set.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;

public class IndexBanner_Info implements Serializable {
	private Long id;
	private Long cycle_id;
	private String title;
	private String content;
	private String update_at;
	private String created_at;
	private String img_url;
	private int status;
	private int sort;
	/**
	 * Unboxing a null click or type into an int throws NullPointerException, so check for null
	 * first.
	 */
	private Integer click;
	private Integer type;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public Integer getClick() {
		return click;
	}
	public void setClick(Integer click) {
		this.click = click;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
}
