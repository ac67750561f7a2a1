/*
 * Plain holder for one So_Info record: ids for the record, user, coupon, shop and express, place
 * ids, status and payment codes, price and amount figures, receiver and express contact details,
 * notes and reasons, and a list of Product_Info items. Getters and setters store and return values
 * as given. It orders itself by so_id through compareTo, so Collections.sort on a list of these
 * puts the largest so_id first.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before then fail to read back with
 * InvalidClassException. Writing also needs every Product_Info in soItems to be serializable, or
 * it throws NotSerializableException.
 */
public class So_Info implements Serializable, Comparable<So_Info> {
	private Long id;
	private Long so_id;
	private Long user_id;
	private Long coupon_no_id;
	private Long shop_id;
	private Long express_id;
	/**
	 * Boxed Integers: null means never set, and unboxing one without a check throws
	 * NullPointerException.
	 */
	private Integer community_id;
	private Integer address_id;
	private Integer region_id;
	private Integer city_id;
	private Integer province_id;
	private Integer status;
	private Integer payment;
	private Integer use_balance;
	private Integer separate_no;
	private Integer from_type;
	/**
	 * Amounts are boxed Doubles and may be null; nothing here checks how they add up to one
	 * another.
	 */
	private Double total_price;
	private Double discount_amount;
	private Double balance_price;
	private Double coupon_amount;
	private Double balance_amount;
	private Double instead_amount;
	private Double freight;
	private String open_wx_id;
	private String user_name;
	private String address_name;
	private String address_detail;
	private String coupon_no;
	/**
	 * Timestamps are plain Strings; compareTo ignores them and orders by so_id alone.
	 */
	private String create_at;
	private String update_at;
	private String so_number;
	private String so_note;
	private String receiver;
	private String receiver_phone;
	private String express_mobile;
	private String express_name;
	private String code;
	private String refuse_reason;
	private String cancel_reason;
	/**
	 * Stored and returned by reference, so the caller's list and this record share it.
	 */
	private List<Product_Info> soItems;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getSo_id() {
		return so_id;
	}
	public void setSo_id(Long so_id) {
		this.so_id = so_id;
	}
	public Long getUser_id() {
		return user_id;
	}
	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
	public Long getCoupon_no_id() {
		return coupon_no_id;
	}
	public void setCoupon_no_id(Long coupon_no_id) {
		this.coupon_no_id = coupon_no_id;
	}
	public Long getShop_id() {
		return shop_id;
	}
	public void setShop_id(Long shop_id) {
		this.shop_id = shop_id;
	}
	public Long getExpress_id() {
		return express_id;
	}
	public void setExpress_id(Long express_id) {
		this.express_id = express_id;
	}
	public Integer getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(Integer community_id) {
		this.community_id = community_id;
	}
	public Integer getAddress_id() {
		return address_id;
	}
	public void setAddress_id(Integer address_id) {
		this.address_id = address_id;
	}
	public Integer getRegion_id() {
		return region_id;
	}
	public void setRegion_id(Integer region_id) {
		this.region_id = region_id;
	}
	public Integer getCity_id() {
		return city_id;
	}
	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}
	public Integer getProvince_id() {
		return province_id;
	}
	public void setProvince_id(Integer province_id) {
		this.province_id = province_id;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getPayment() {
		return payment;
	}
	public void setPayment(Integer payment) {
		this.payment = payment;
	}
	public Integer getUse_balance() {
		return use_balance;
	}
	public void setUse_balance(Integer use_balance) {
		this.use_balance = use_balance;
	}
	public Integer getSeparate_no() {
		return separate_no;
	}
	public void setSeparate_no(Integer separate_no) {
		this.separate_no = separate_no;
	}
	public Integer getFrom_type() {
		return from_type;
	}
	public void setFrom_type(Integer from_type) {
		this.from_type = from_type;
	}
	public Double getTotal_price() {
		return total_price;
	}
	public void setTotal_price(Double total_price) {
		this.total_price = total_price;
	}
	public Double getDiscount_amount() {
		return discount_amount;
	}
	public void setDiscount_amount(Double discount_amount) {
		this.discount_amount = discount_amount;
	}
	public Double getBalance_price() {
		return balance_price;
	}
	public void setBalance_price(Double balance_price) {
		this.balance_price = balance_price;
	}
	public Double getCoupon_amount() {
		return coupon_amount;
	}
	public void setCoupon_amount(Double coupon_amount) {
		this.coupon_amount = coupon_amount;
	}
	public Double getBalance_amount() {
		return balance_amount;
	}
	public void setBalance_amount(Double balance_amount) {
		this.balance_amount = balance_amount;
	}
	public Double getInstead_amount() {
		return instead_amount;
	}
	public void setInstead_amount(Double instead_amount) {
		this.instead_amount = instead_amount;
	}
	public Double getFreight() {
		return freight;
	}
	public void setFreight(Double freight) {
		this.freight = freight;
	}
	public String getOpen_wx_id() {
		return open_wx_id;
	}
	public void setOpen_wx_id(String open_wx_id) {
		this.open_wx_id = open_wx_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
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
	public String getCoupon_no() {
		return coupon_no;
	}
	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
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
	public String getSo_number() {
		return so_number;
	}
	public void setSo_number(String so_number) {
		this.so_number = so_number;
	}
	public String getSo_note() {
		return so_note;
	}
	public void setSo_note(String so_note) {
		this.so_note = so_note;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getReceiver_phone() {
		return receiver_phone;
	}
	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}
	public String getExpress_mobile() {
		return express_mobile;
	}
	public void setExpress_mobile(String express_mobile) {
		this.express_mobile = express_mobile;
	}
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRefuse_reason() {
		return refuse_reason;
	}
	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}
	public String getCancel_reason() {
		return cancel_reason;
	}
	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}
	public List<Product_Info> getSoItems() {
		return soItems;
	}
	public void setSoItems(List<Product_Info> soItems) {
		this.soItems = soItems;
	}

	/**
	 * Newest order first: a larger so_id sorts earlier.
	 */
	@Override
	public int compareTo(So_Info another) {
		// A null so_id on either side counts as 0, so records without one sort after every
		// positive so_id instead of throwing. Example: this so_id 5 and the other 9 give a = 5 and
		// b = 9, so the result is 1 and this record comes after the other.
		long a = so_id == null ? 0 : so_id, b = another.so_id == null ? 0 : another.so_id;
		// Comparing with < and > rather than subtracting keeps the sign right for any two longs:
		// with a = Long.MAX_VALUE and b = -1, a - b would overflow to Long.MIN_VALUE. Equal so_id
		// values give 0 whatever the other fields hold, and equals is not overridden, so a TreeSet
		// or TreeMap keeps only one of two records with the same so_id, or with both null.
		return a > b ? -1 : a < b ? 1 : 0;
	}
}
