/*
 * Plain holder for an access_token and refresh_token with their expires_in, openid, scope and
 * unionid, plus errcode and errmsg, reached only through getters and setters.
 */
package com.cyvinor.user.master.model;

public class WX_Info {
	private Long id;
	/**
	 * Boxed, so null when absent; this class fixes no unit for it.
	 */
	private Long expires_in;
	private String access_token;
	private String errmsg;
	private String openid;
	private String refresh_token;
	private String scope;
	private String unionid;
	/**
	 * Primitive int, so it reads 0 when never set, and a missing errcode looks the same as 0.
	 */
	private int errcode;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(Long expires_in) {
		this.expires_in = expires_in;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
}
