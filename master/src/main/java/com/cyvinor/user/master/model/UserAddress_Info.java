/*
 * Describes one delivery address of a user: receiver, detail text, map coordinates, distance,
 * type, default flag and an out-of-range flag. It also decides, through canChoose, whether the
 * address may be picked in the current app mode. The rule depends on the static
 * KApplication.appType. In mode 0 only the delivery-range flag matters; in any other mode the
 * address must be of campus type. A rejected address shows a dialog on the given Context.
 */
package com.cyvinor.user.master.model;

import android.content.Context;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.SimpleDialog;

import java.io.Serializable;

public class UserAddress_Info implements Serializable{
	private Long id;
	private Long user_id;
	private Integer address_id;
	private String open_wx_id;
	private String address_name;
	private String address_detail;
	private String create_at;
	private String update_at;
	private String receiver;
	private String receiver_phone;
	private Integer address_type;//地址类型，5为校园
	private Integer is_default;//1为默认地址
	private Integer community_id;//小区id
	private Double longitude_gd;//高德坐标 经度
	private Double latitude_gd;//高德坐标 纬度
	private Integer distance;//距离校园门（门店）距离
	private Integer outoffsend;//是否在配送范围内 1表示超出配送范围
	private Long user_address_id;
	public Double getLongitude_gd() {
		return longitude_gd;
	}
	public void setLongitude_gd(Double longitude_gd) {
		this.longitude_gd = longitude_gd;
	}
	public Double getLatitude_gd() {
		return latitude_gd;
	}
	public void setLatitude_gd(Double latitude_gd) {
		this.latitude_gd = latitude_gd;
	}
	public Integer getOutoffsend() {
		return outoffsend;
	}
	public void setOutoffsend(Integer outoffsend) {
		this.outoffsend = outoffsend;
	}
	public Integer getDistance() {
		return distance;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public Long getUser_address_id() {
		return user_address_id;
	}
	public void setUser_address_id(Long user_address_id) {
		this.user_address_id = user_address_id;
	}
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
	public Integer getAddress_id() {
		return address_id;
	}
	public void setAddress_id(Integer address_id) {
		this.address_id = address_id;
	}
	public String getOpen_wx_id() {
		return open_wx_id;
	}
	public void setOpen_wx_id(String open_wx_id) {
		this.open_wx_id = open_wx_id;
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
	public Integer getAddress_type() {
		return address_type;
	}
	public void setAddress_type(Integer address_type) {
		this.address_type = address_type;
	}
	public Integer getIs_default() {
		return is_default;
	}
	public void setIs_default(Integer is_default) {
		this.is_default = is_default;
	}
	public Integer getCommunity_id() {
		return community_id;
	}
	public void setCommunity_id(Integer community_id) {
		this.community_id = community_id;
	}
	
	@Override
	public String toString() {
		return "UserAddress_Info [id=" + id + ", user_id=" + user_id + ", address_id=" + address_id
				+ ", open_wx_id=" + open_wx_id + ", address_name=" + address_name + ", address_detail="
				+ address_detail + ", create_at=" + create_at + ", update_at=" + update_at + ", receiver="
				+ receiver + ", receiver_phone=" + receiver_phone + ", address_type=" + address_type
				+ ", is_default=" + is_default + ", community_id=" + community_id + "]";
	}
	
	/**
	 * Returns true when the address is usable and otherwise shows a one-button dialog explaining
	 * why and returns false; every field it reads may be null, and null counts as in range for
	 * outoffsend but as not campus for address_type.
	 */
	public boolean canChoose(Context ctx){
		boolean canChoose = true;
		if(KApplication.appType == 0){
            // The null test must come first: getOutoffsend() == 1 unboxes the Integer, so the
            // order of the && operands is what keeps a null flag from throwing.
            if (getOutoffsend() != null && getOutoffsend() == 1) {
                SimpleDialog.getInstance().showSimpleDialog(ctx, "该地址不在商户的配送范围!");
                canChoose = false;
            }
        }else if(getAddress_type() == null || getAddress_type() != 5){
            SimpleDialog.getInstance().showSimpleDialog(ctx, "该地址不是校园类型!");
            canChoose = false;
        }
		return canChoose;
	}
	
	
}
