/*
 * Serializable holder for one time window: its ids, a product_id and an open_start/open_end pair;
 * Shop_Info keeps a list of these as shop_hours.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;

public class ValidTime_Info implements Serializable {
	private Long id;
	private Long validTime_id;
	private Long product_id;
	/**
	 * Strings here, while Shop_Info's fields of the same names are Date, so moving values between
	 * the two needs parsing or formatting.
	 */
	private String open_start;
	private String open_end;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getValidTime_id() {
		return validTime_id;
	}
	public void setValidTime_id(Long validTime_id) {
		this.validTime_id = validTime_id;
	}
	public Long getProduct_id() {
		return product_id;
	}
	public void setProduct_id(Long product_id) {
		this.product_id = product_id;
	}
	public String getOpen_start() {
		return open_start;
	}
	public void setOpen_start(String open_start) {
		this.open_start = open_start;
	}
	public String getOpen_end() {
		return open_end;
	}
	public void setOpen_end(String open_end) {
		this.open_end = open_end;
	}
}
