/*
 * Plain holder for a city, region, school and floor under an id, with getters, setters and a
 * readable toString.
 */
package com.cyvinor.user.master.model;

public class SchoolType_Info {
	private Long id;
	private String city;
	private String region;
	private String school;
	private String floor;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}

	@Override
	public String toString() {
		// Prints every field by name, nulls as "null": id 7 and city "A" alone give
		// "SchoolType_Info [id=7, city=A, region=null, school=null, floor=null]".
		return "SchoolType_Info [id=" + id + ", city=" + city + ", region="
				+ region + ", school=" + school + ", floor=" + floor + "]";
	}
}
