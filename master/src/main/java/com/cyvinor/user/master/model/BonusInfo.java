/*
 * Plain holder for a bonus count and a share URL, each with a getter and setter.
 */
package com.cyvinor.user.master.model;

public class BonusInfo {
	private int bonusNum;
	private String shareUrl;
	public int getBonusNum() {
		return bonusNum;
	}
	public void setBonusNum(int bonusNum) {
		this.bonusNum = bonusNum;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
