/*
 * Serializable holder for one discovery entry: ids, category id and name, entry name, image URL,
 * creation time as text, status, sort and level. Its natural order compares only the sort field,
 * so sorting a list of entries puts lower sort values first.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;

public class IndexNewFind_Info implements Serializable, Comparable<IndexNewFind_Info> {
	private Long id;
	private Long discovery_id;
	private Long category_id;
	private String create_at;
	private String category_name;
	private String name;
	private String img_url;
	private int status;
	private int sort;
	private int level;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getDiscovery_id() {
		return discovery_id;
	}
	public void setDiscovery_id(Long discovery_id) {
		this.discovery_id = discovery_id;
	}
	public Long getCategory_id() {
		return category_id;
	}
	public void setCategory_id(Long category_id) {
		this.category_id = category_id;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns -1, 0 or 1 from the sign of the sort difference: sorts 3 and 7 give -4, so -1.
	 * Entries with equal sort compare as 0 whatever their other fields, so a stable sort such as
	 * Collections.sort keeps their input order.
	 */
	@Override
	public int compareTo(IndexNewFind_Info another) {
		return (this.sort-another.sort < 0) ? -1 : (this.sort-another.sort > 0) ? 1 : 0;
	}
}
