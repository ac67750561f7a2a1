/*
 * Holds one region of a city, its id, region id and name, together with the list of campuses in
 * it; the list is stored and returned as the same reference, with no copy.
 */
package com.cyvinor.user.master.model;

import java.util.List;

public class CityRegion_Info {
	private Long id;
	private Long region_id;
	private String region_name;
	private List<Campus_Info> campus_list;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getRegion_id() {
		return region_id;
	}
	public void setRegion_id(Long region_id) {
		this.region_id = region_id;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	public List<Campus_Info> getCampus_list() {
		return campus_list;
	}
	public void setCampus_list(List<Campus_Info> campus_list) {
		this.campus_list = campus_list;
	}
}
