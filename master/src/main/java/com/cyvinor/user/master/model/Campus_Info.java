/*
 * Campus_Info holds a campus with its region and a sortLetters key, and its compareTo gives a
 * natural ordering by that key, so sorting a list of campuses groups "@" entries first and "#"
 * entries last.
 */
package com.cyvinor.user.master.model;

public class Campus_Info implements Comparable<Campus_Info>{
	private Long id;
	private Long campus_id;
	private Long region_id;
	private String region_name;
	private String campus_name;
	/**
	 * sortLetters is the only field compareTo reads; ids and names play no part in ordering.
	 */
	private String sortLetters;

	public String getCampus_name() {
		return campus_name;
	}
	public void setCampus_name(String campus_name) {
		this.campus_name = campus_name;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCampus_id() {
		return campus_id;
	}
	public void setCampus_id(Long campus_id) {
		this.campus_id = campus_id;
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
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
	/**
	 * Orders by sortLetters: "@" always sorts first and "#" always last, while other values use
	 * plain String order, e.g. "A" before "B". A null sortLetters can throw NullPointerException.
	 */
	public int compareTo(Campus_Info another) {
        // The equality check runs first so two "@" or two "#" entries tie at 0, instead of both
        // returning -1 from the next branch.
        if (getSortLetters().equals(another.getSortLetters())) {
            return 0;
        } else if (getSortLetters().equals("@") || another.getSortLetters().equals("#")) {
            return -1;
        } else if (getSortLetters().equals("#") || another.getSortLetters().equals("@")) {
            return 1;
        } else {
            // For example, "B" against "A" returns a positive value, placing "B" after "A".
            return getSortLetters().compareTo(another.getSortLetters());
        }
    }
	
}
