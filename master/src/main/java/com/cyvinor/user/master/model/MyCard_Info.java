/*
 * Holds one card a user owns: record, card and user ids, name, card number, creation, use, start
 * and end times kept as strings, an integer status, and a face value and remaining balance as
 * Doubles.
 */
package com.cyvinor.user.master.model;

public class MyCard_Info {
	private Long id;
	private Long card_id;
	private Long user_id;
	private String name;
	private String card_no;
	private String create_at;
	private String use_at;
	private String start_at;
	private String end_at;
	/**
	 * Primitive int, so an unset status reads as 0 and cannot be told apart from a real 0.
	 */
	private int status;
	/**
	 * Value and remain are boxed Doubles that stay null until set; unboxing a null one into a
	 * double throws NullPointerException.
	 */
	private Double value;
	private Double remain;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCard_id() {
		return card_id;
	}
	public void setCard_id(Long card_id) {
		this.card_id = card_id;
	}
	public Long getUser_id() {
		return user_id;
	}
	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getUse_at() {
		return use_at;
	}
	public void setUse_at(String use_at) {
		this.use_at = use_at;
	}
	public String getStart_at() {
		return start_at;
	}
	public void setStart_at(String start_at) {
		this.start_at = start_at;
	}
	public String getEnd_at() {
		return end_at;
	}
	public void setEnd_at(String end_at) {
		this.end_at = end_at;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Double getValue() {
		return value;
	}
	public void setValue(Double value) {
		this.value = value;
	}
	public Double getRemain() {
		return remain;
	}
	public void setRemain(Double remain) {
		this.remain = remain;
	}
}
