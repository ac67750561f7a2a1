/*
 * Holds one second-level category entry with its own id, parent first-level id, category id, name
 * and sort key; equality and hashing look only at the category2 id.
 */
package com.cyvinor.user.master.model;

public class Category2_Info {
	private Long id;
	private Long category1_id;
	private Long category2_id;
	private String category2_name;
	private int sort;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCategory1_id() {
		return category1_id;
	}
	public void setCategory1_id(Long category1_id) {
		this.category1_id = category1_id;
	}
	public Long getCategory2_id() {
		return category2_id;
	}
	public void setCategory2_id(Long category2_id) {
		this.category2_id = category2_id;
	}
	public String getCategory2_name() {
		return category2_name;
	}
	public void setCategory2_name(String category2_name) {
		this.category2_name = category2_name;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Hashes only category2_id so equal objects hash alike; a null id gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((category2_id == null) ? 0 : category2_id.hashCode());
		return result;
	}

	/**
	 * Two entries are equal when both category2 ids are null or equal, whatever their id, name or
	 * sort; the class check means a subclass instance never equals a base one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Category2_Info other = (Category2_Info) obj;
		if (category2_id == null) {
			if (other.category2_id != null)
				return false;
		} else if (!category2_id.equals(other.category2_id))
			return false;
		return true;
	}
}
