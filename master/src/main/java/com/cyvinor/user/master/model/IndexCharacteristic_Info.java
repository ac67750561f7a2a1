/*
 * Serializable holder for one feature section: ids, title, content, image URL, icon and the list
 * of its item entries. Serializing it writes the list along with it, so the list and its items
 * must also be serializable for that to succeed.
 */
package com.cyvinor.user.master.model;

import java.io.Serializable;
import java.util.List;

public class IndexCharacteristic_Info implements Serializable {
	private Long id;
	private Long characteristic_id;
	private String title;
	private String content;
	private String image_url;
	private String icon;
	/**
	 * Stored and returned as the same reference, so changes made to the returned list show in this
	 * object.
	 */
	private List<IndexCharacteristic_ItemInfo> characteristics;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCharacteristic_id() {
		return characteristic_id;
	}
	public void setCharacteristic_id(Long characteristic_id) {
		this.characteristic_id = characteristic_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public List<IndexCharacteristic_ItemInfo> getCharacteristics() {
		return characteristics;
	}
	public void setCharacteristics(List<IndexCharacteristic_ItemInfo> characteristics) {
		this.characteristics = characteristics;
	}
}
