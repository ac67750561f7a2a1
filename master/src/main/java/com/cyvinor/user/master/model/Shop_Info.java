/*
 * Plain holder for one shop's record: ids, address and contact details, payment and settlement
 * codes, fees, coordinates, an opening window and a list of opening hours. Each private field is
 * reached only through its getter and setter, which store and return values as given, with no
 * checks or copies. Primitive and boxed types are mixed, so some fields start at 0 and others at
 * null.
 */
package com.cyvinor.user.master.model;

import java.util.Date;
import java.util.List;

public class Shop_Info {
	private Long id;
	private Long shop_id;
	private String name;
	private String address_name;
	private String address_detail;
	private String contact_name;
	private String contact_phone;
	private String complain_phone;
	private String cycle;
	/**
	 * Kept as Strings, unlike open_start and open_end, which are Date; nothing here parses or
	 * checks their format.
	 */
	private String create_at;
	private String update_at;
	private String login_name;
	/**
	 * Primitive ints start at 0, so for address_id, payment, settlement, status and delivery_scope
	 * a value never set reads the same as an explicit 0.
	 */
	private int address_id;
	private int payment;
	private int settlement;
	private int status;
	private int delivery_scope;
	/**
	 * Boxed Doubles may be null; unboxing one into double arithmetic without a null check throws
	 * NullPointerException.
	 */
	private Double send_fee;
	private Double free_fee;
	private Double freight;
	private Double langitude;
	private Double latitude;
	/**
	 * Date is mutable, and the setter keeps the caller's object while the getter hands that same
	 * one out, so changing a returned Date changes this shop's value.
	 */
	private Date open_start;
	private Date open_end;
	/**
	 * Stored by reference, so the caller's list and this shop share one list; null until set.
	 */
	private List<ValidTime_Info> shop_hours;
	/**
	 * Integer rather than int, so it can be null, and comparing it with an int unboxes it and
	 * throws on null.
	 */
	private Integer is_school_type;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getShop_id() {
		return shop_id;
	}
	public void setShop_id(Long shop_id) {
		this.shop_id = shop_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress_name() {
		return address_name;
	}
	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}
	public String getAddress_detail() {
		return address_detail;
	}
	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}
	public String getComplain_phone() {
		return complain_phone;
	}
	public void setComplain_phone(String complain_phone) {
		this.complain_phone = complain_phone;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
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
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public int getAddress_id() {
		return address_id;
	}
	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}
	public int getPayment() {
		return payment;
	}
	public void setPayment(int payment) {
		this.payment = payment;
	}
	public int getSettlement() {
		return settlement;
	}
	public void setSettlement(int settlement) {
		this.settlement = settlement;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getDelivery_scope() {
		return delivery_scope;
	}
	public void setDelivery_scope(int delivery_scope) {
		this.delivery_scope = delivery_scope;
	}
	public Double getSend_fee() {
		return send_fee;
	}
	public void setSend_fee(Double send_fee) {
		this.send_fee = send_fee;
	}
	public Double getFree_fee() {
		return free_fee;
	}
	public void setFree_fee(Double free_fee) {
		this.free_fee = free_fee;
	}
	public Double getFreight() {
		return freight;
	}
	public void setFreight(Double freight) {
		this.freight = freight;
	}
	public Double getLangitude() {
		return langitude;
	}
	public void setLangitude(Double langitude) {
		this.langitude = langitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Date getOpen_start() {
		return open_start;
	}
	public void setOpen_start(Date open_start) {
		this.open_start = open_start;
	}
	public Date getOpen_end() {
		return open_end;
	}
	public void setOpen_end(Date open_end) {
		this.open_end = open_end;
	}
	public List<ValidTime_Info> getShop_hours() {
		return shop_hours;
	}
	public void setShop_hours(List<ValidTime_Info> shop_hours) {
		this.shop_hours = shop_hours;
	}
	public Integer getIs_school_type() {
		return is_school_type;
	}
	public void setIs_school_type(Integer is_school_type) {
		this.is_school_type = is_school_type;
	}
}
