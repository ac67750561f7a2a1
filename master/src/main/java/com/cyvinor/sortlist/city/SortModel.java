/*
 * A city row with ids, a display name and the group letter that orders it. compareTo sorts by that
 * letter, with "@" first and "#" last.
 */
package com.cyvinor.sortlist.city;

/** 城市列表的一项，按 sortLetters 排序，"#" 排在最后 */
public class SortModel implements Comparable<SortModel> {
	private Long id;
	private Long city_id;
	private String name;
	private String sortLetters;

	public void setId(long id) {
		this.id = id;
	}

	public Long getCity_id() {
		return city_id;
	}

	public void setCity_id(long city_id) {
		this.city_id = city_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int compareTo(SortModel another) {
		// Every branch reads both items' sortLetters, so sorting needs them non-null.
		if (getSortLetters().equals(another.getSortLetters())) {
			return 0;
		} else if (getSortLetters().equals("@") || another.getSortLetters().equals("#")) {
			return -1;
		} else if (getSortLetters().equals("#") || another.getSortLetters().equals("@")) {
			return 1;
		} else {
			// Other letters compare as strings, so "A" < "B" < "Z".
			return getSortLetters().compareTo(another.getSortLetters());
		}
	}
}
