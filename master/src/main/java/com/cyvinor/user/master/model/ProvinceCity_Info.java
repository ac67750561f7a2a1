/*
 * Plain holder for one place entry: an id, address and parent ids, a level, names, a detail line
 * and a langitude/latitude pair, all reached only through getters and setters.
 */
package com.cyvinor.user.master.model;

public class ProvinceCity_Info {
	private Long id;
	private int address_id;
	private int parent_id;
	private int level;
	private String name;
	private String address_name;
	private String address_detail;
	/**
	 * Primitive doubles default to 0.0, so coordinates that were never set read as 0.0 and cannot
	 * be told apart from a real zero.
	 */
	private double langitude;
	private double latitude;
	public Long getId() {
		return id;
	}
	/**
	 * Takes a primitive long that autoboxes into the Long field, so this setter can never put id
	 * back to null.
	 */
	public void setId(long id) {
		this.id = id;
	}
	public int getAddress_id() {
		return address_id;
	}
	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress_name() {
		return address_name;
	}
	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}
	public String getAddress_detail() {
		return address_detail;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public double getLangitude() {
		return langitude;
	}
	public void setLangitude(double langitude) {
		this.langitude = langitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
