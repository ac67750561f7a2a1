/*
 * Serializable holder for one coupon a user holds: ids of the record, user and coupon, the coupon
 * number and name, start, end, creation, update and use times kept as strings, and the used flag,
 * status, value and amount. The numeric fields are boxed, so each stays null until set and must be
 * checked before unboxing.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;

public class Coupon_Item_Info implements Serializable {
	private Long id;
	private Long user_id;
	private Long coupon_id;
	private String coupon_no;
	private String end_date;
	private String create_at;
	private String update_at;
	private String start_date;
	private String used_time;
	private String coupon_name;
	/**
	 * Boxed Integer: reading a null is_used, status or value into an int throws
	 * NullPointerException.
	 */
	private Integer is_used;
	private Integer status;
	private Integer value;
	/**
	 * Amount is a Double while value is an Integer; both stay null until set.
	 */
	private Double amount;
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
	public Long getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(Long coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getCoupon_no() {
		return coupon_no;
	}
	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getUsed_time() {
		return used_time;
	}
	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}
	public String getCoupon_name() {
		return coupon_name;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public Integer getIs_used() {
		return is_used;
	}
	public void setIs_used(Integer is_used) {
		this.is_used = is_used;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getValue() {
		return value;
	}
	public void setValue(Integer value) {
		this.value = value;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
