/*
 * Holds one remembered address entry: id, latitude and longitude, the search word, the address
 * text, city name, a snippet and an update time kept as a string.
 */
package com.cyvinor.user.master.model;

public class HistoryAddress_Info {
	private Long id;
	/**
	 * Primitive doubles, so an unset position reads as 0.0 for both coordinates rather than null.
	 */
	private double latitude;
	private double longitude;
	private String word;
	private String address;
	private String city_name;
	private String snippet;
	private String update_at;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getSnippet() {
		return snippet;
	}
	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
}
