/*
 * Groups the cart's products by shop. It carries the shop's id and name, its freight settings (a
 * free-freight threshold and a default freight), a running product total, the shop's Product_Info
 * list and a list of ids. No logic runs here: callers fill and read the fields directly, and
 * isFreeFreight and the amounts are wrappers that stay null until set.
 */
package com.cyvinor.user.master.model;

import java.util.List;

public class SpecialProduct_Info {
	private Long id;//本地数据库的行
	private String shop_name;
	private Long shop_id;
	private Boolean isFreeFreight;
	private Double freight_free;//免费运输规定
	private Double freight;//默认运输费
	private Double product_money;//商品总价  shop_price
	/**
	 * Product_Info equality uses product_id only, so contains or remove on this list matches by
	 * product, whatever the cart row id.
	 */
	private List<Product_Info> product_Infos;
	private List<Long> id_list;//用于判断
	public Boolean getIsFreeFreight() {
		return isFreeFreight;
	}
	public void setIsFreeFreight(Boolean isFreeFreight) {
		this.isFreeFreight = isFreeFreight;
	}
	public Double getProduct_money() {
		return product_money;
	}
	public void setProduct_money(Double product_money) {
		this.product_money = product_money;
	}
	public List<Long> getId_list() {
		return id_list;
	}
	public void setId_list(List<Long> id_list) {
		this.id_list = id_list;
	}
	public List<Product_Info> getProduct_Infos() {
		return product_Infos;
	}
	public void setProduct_Infos(List<Product_Info> product_Infos) {
		this.product_Infos = product_Infos;
	}
	public Double getFreight_free() {
		return freight_free;
	}
	public void setFreight_free(Double freight_free) {
		this.freight_free = freight_free;
	}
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
	public Double getFreight() {
		return freight;
	}
	public void setFreight(Double freight) {
		this.freight = freight;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	
}
