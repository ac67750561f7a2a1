/*
 * Holds one city entry: its display name, its id, its sort value and the list of campuses under
 * it, all as plain fields with getters and setters.
 */
package com.cyvinor.user.master.model;

import java.util.List;

public class HotCityRegion_Info {
	private String city_name;//城市名字符串
	private Long city_id;//城市ID
	/**
	 * Stored as a boxed Long, so it may be null.
	 */
	private Long sort;//排序
	private List<Campus_Info> campus_list;//该城市下的校区列表
	public List<Campus_Info> getCampus_list() {
		return campus_list;
	}
	public void setCampus_list(List<Campus_Info> campus_list) {
		this.campus_list = campus_list;
	}

	public Long getCity_id() {
		return city_id;
	}
	public void setCity_id(Long city_id) {
		this.city_id = city_id;
	}
	public Long getSort() {
		return sort;
	}
	public void setSort(Long sort) {
		this.sort = sort;
	}
	
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
}
