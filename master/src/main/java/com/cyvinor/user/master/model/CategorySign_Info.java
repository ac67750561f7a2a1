/*
 * Holds one category label with its sort position, update time and corner text. equals and
 * hashCode rest only on label_id, while compareTo orders by sort.
 */
package com.cyvinor.user.master.model;

import java.util.Date;

public class CategorySign_Info implements Comparable<CategorySign_Info> {
	private Long id;
	private Long label_id;
	private String label_name;
	private int sort;
	private Date update_at;
	private String corner;
	
	public String getCorner() {
		return corner;
	}
	public void setCorner(String corner) {
		this.corner = corner;
	}
	public Long getLabel_id() {
		return label_id;
	}
	public void setLabel_id(Long label_id) {
		this.label_id = label_id;
	}
	public Date getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(Date update_at) {
		this.update_at = update_at;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Alias of getLabel_id: the sign id and the label id are the same field.
	 */
	public Long getSign_id() {
		return label_id;
	}

	/**
	 * Writes label_id, so it overwrites whatever setLabel_id stored.
	 */
	public void setSign_id(Long sign_id) {
		this.label_id = sign_id;
	}

	public String getLabel_name() {
		return label_name;
	}

	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public int compareTo(CategorySign_Info another) {
		// Returns -1, 0 or 1 by the sign of the sort difference; for example, sort 7 against 2
		// gives 5, so the result is 1.
		return (this.sort-another.sort < 0) ? -1 : (this.sort-another.sort > 0) ? 1 : 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null label_id hashes as 31, the same value for every such object.
		result = prime * result
				+ ((label_id == null) ? 0 : label_id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CategorySign_Info other = (CategorySign_Info) obj;
		// Null label_ids match each other; the other fields never affect equality.
		if (label_id == null) {
			if (other.label_id != null)
				return false;
		} else if (!label_id.equals(other.label_id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CategorySign_Info [id=" + id + ", label_id=" + label_id
				+ ", label_name=" + label_name + ", sort=" + sort
				+ ", update_at=" + update_at + ", corner=" + corner + "]";
	}
	
	

}
