/*
 * Holds one first-level product category with its sort position, update time and second-level
 * children. Identity for equals and hashCode rests only on category1_id, while compareTo orders by
 * sort, so sorting and set membership depend on different fields.
 */
package com.cyvinor.user.master.model;

import java.util.Date;
import java.util.List;

public class Category1_Info implements Comparable<Category1_Info>{
	/**
	 * 商品一级类目实体
	 */
	private Long id;//自增ID
	private Long category1_id;//一级类目ID
	private int sort;
	private String category1_name;//一级类目名称
	private List<Category2_Info> category2;
	private Date update_at;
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
	public Long getCategory1_id() {
		return category1_id;
	}
	public void setCategory1_id(Long category1_id) {
		this.category1_id = category1_id;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getCategory1_name() {
		return category1_name;
	}
	public void setCategory1_name(String category1_name) {
		this.category1_name = category1_name;
	}
	public List<Category2_Info> getCategory2() {
		return category2;
	}
	public void setCategory2(List<Category2_Info> category2) {
		this.category2 = category2;
	}

	/**
	 * Only category1_id feeds the hash, which matches equals; a null id hashes as 31 (31 times 1
	 * plus 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((category1_id == null) ? 0 : category1_id.hashCode());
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
		Category1_Info other = (Category1_Info) obj;
		// Two null ids count as equal; id, sort, name and children never affect the result.
		if (category1_id == null) {
			if (other.category1_id != null)
				return false;
		} else if (!category1_id.equals(other.category1_id))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// update_at is left out of this text.
		return "Category1_Info [id=" + id + ", category1_id=" + category1_id
				+ ", sort=" + sort + ", category1_name=" + category1_name
				+ ", category2=" + category2 + "]";
	}

	@Override
	public int compareTo(Category1_Info another) {
		// Yields only -1, 0 or 1 from the sign of the sort difference; for example, sort 3 against
		// 5 gives -2, so the result is -1.
		return (this.sort-another.sort < 0) ? -1 : (this.sort-another.sort > 0) ? 1 : 0;
	}
	

}
