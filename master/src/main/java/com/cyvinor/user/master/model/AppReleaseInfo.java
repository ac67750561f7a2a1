/*
 * Plain holder for one app release record: display name, note, download URL, integer version code,
 * app type and creation and update dates, each with a getter and setter.
 */
package com.cyvinor.user.master.model;

import java.util.Date;

public class AppReleaseInfo {
	private Long id;
	private String version_name;
	private String version_note;
	private String update_url;
	/**
	 * UpdateManager compares this with the installed versionCode; as a primitive int an unset
	 * value reads as 0, which is not newer than any installed code of 0 or more.
	 */
	private int version_code;
	private int app_type;
	private Date created_at;
	private Date updated_at;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getVersion_name() {
		return version_name;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
	public String getVersion_note() {
		return version_note;
	}
	public void setVersion_note(String version_note) {
		this.version_note = version_note;
	}
	/**
	 * UpdateManager passes this to Uri.parse for the view intent started from the dialog's
	 * positive button.
	 */
	public String getUpdate_url() {
		return update_url;
	}
	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
	public int getVersion_code() {
		return version_code;
	}
	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
	public int getApp_type() {
		return app_type;
	}
	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}
	public Date getCreated_at() {
		return created_at;
	}
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	public Date getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
}
