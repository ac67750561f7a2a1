package com.cyvinor.user.master.share;

/**
 * What a share offers: how it shows and the page it links to.
 */
public class ShareInfo {

	private String showtype;
	private String newUrl;

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getNewUrl() {
		return newUrl;
	}

	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}
}
