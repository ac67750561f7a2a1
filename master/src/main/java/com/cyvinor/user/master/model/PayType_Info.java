/*
 * Plain holder for one pay type: a type code, a selected flag, a display name and an image URL,
 * with getters and setters only.
 */
package com.cyvinor.user.master.model;

public class PayType_Info {
	/**
	 * Primitives, so an entry that was never set reads as type 0 and not selected.
	 */
	private int type;
	private boolean isSelect;// json "isSelect"
	private String name;
	private String imageUrl;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
