/*
 * Serializable holder for one item inside a feature section: item id, sub-title, sub-content,
 * image URL and the products listed under it.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;
import java.util.List;

public class IndexCharacteristic_ItemInfo implements Serializable {
	private Long item_id;
	private String sub_content;
	private String sub_title;
	private String image_url;
	/**
	 * Kept by reference; Product_Info must be serializable too for a serialized copy of this item
	 * to include the list.
	 */
	private List<Product_Info> products;
	public Long getItem_id() {
		return item_id;
	}
	public void setItem_id(Long item_id) {
		this.item_id = item_id;
	}
	public String getSub_content() {
		return sub_content;
	}
	public void setSub_content(String sub_content) {
		this.sub_content = sub_content;
	}
	public String getSub_title() {
		return sub_title;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public List<Product_Info> getProducts() {
		return products;
	}
	public void setProducts(List<Product_Info> products) {
		this.products = products;
	}
}
