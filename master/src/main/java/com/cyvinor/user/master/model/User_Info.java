/*
 * Plain holder for one user's record: ids including a push_user_id, device, status and type codes,
 * names, mobile and email, creation and update times as strings, and an anycode, reached only
 * through getters and setters that store and return values as given.
 */
package com.cyvinor.user.master.model;

public class User_Info {
	private Long id;
	private Long user_id;
	private Long push_user_id;
	/**
	 * Primitive ints start at 0, so a record whose codes were never set reads device_type, status
	 * and type as 0.
	 */
	private int device_type;
	private int status;
	private int type;
	private String name;
	private String nickname;
	private String mobile;
	private String email;
	/**
	 * Plain Strings, stored as given and never parsed here.
	 */
	private String created_at;
	private String updated_at;
	/**
	 * Opaque String; nothing in this class reads or checks it.
	 */
	private String anycode;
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
	public Long getPush_user_id() {
		return push_user_id;
	}
	public void setPush_user_id(Long push_user_id) {
		this.push_user_id = push_user_id;
	}
	public int getDevice_type() {
		return device_type;
	}
	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getAnycode() {
		return anycode;
	}
	public void setAnycode(String anycode) {
		this.anycode = anycode;
	}
}
