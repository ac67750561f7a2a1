/*
 * Plain holder for a user_id with a count and a status under its own id; all four are boxed, so
 * each reads null until its setter is called.
 */
package com.cyvinor.user.master.model;

public class My_Info {
	private Long id;
	private Long user_id;
	private Integer count;
	private Integer status;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getUser_id() {
		return user_id;
	}
	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
}
