package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's suggested city; the REST answers used here give none.
 */
public class SuggestionCity {

	private String cityName;
	private String adCode;
	private int suggestionNum;

	public String getCityName() {
		return cityName;
	}

	public String getAdCode() {
		return adCode;
	}

	public int getSuggestionNum() {
		return suggestionNum;
	}
}
