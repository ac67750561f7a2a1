/*
 * String keys and two integer sizes shared across the app; keys such as ADD_ITEM and GEO_SEARCH
 * are turned into request urls by OdyApplication.getUrl.
 */
package com.calvatro.cyvinor.app;

public class Constants {

	public static final String LOGIN = "login";// 登录
	public static final String PROMOTION_INFO_IN_PRODUCT_DETAIL = "promotionInfo";
	public static final String BASE_INFO_IN_PRODUCT_DETAIL = "baseInfo";
	public static final String SEND_CAPTCHAS = "sendCaptchasForm";
	public static final String MODIFY_PSD_FIRST = "modifyPsdFirst";
	public static final String MODIFY_PSD_SECOND = "modifyPsdSecond";
	public static final String IS_REPEAT_PFONE = "isRepeatPhoneForm";
	public static final String RSGISTER = "register";
	public static final String ADD_ADDRESS_FORM = "addAddressForm";
	public static final String ADDRESS_PROVINCES = "address_provinces";
	public static final String ADDRESS_CITY = "address_city";
	public static final String ADDRESS_DISTRICT = "address_district";
	public static final String PROVINC_ENAME = "provinceName";
	public static final String PROVINCE_ID = "provinceId";
	public static final String REMOVE_ITEM = "removeItem";
	public static final String EDIT_ITEM_NUM = "editItemNum";
	/**
	 * Builds the url that AddOrSubViewTest.addCar posts to.
	 */
	public static final String ADD_ITEM = "addItem";
	public static final String NUM_IN_CART = "numInCart";
	public static final String COUNT = "count";
	/**
	 * Builds the url LoadingPresenterImpl queries to find the area for a position.
	 */
	public static final String GEO_SEARCH = "geoSearch";
	public static final String AD_LIST = "adList";

	/**
	 * Unlike most keys here it is not final, so any code can reassign it at runtime; the same
	 * holds for the two classify keys below.
	 */
	public static String SEARCH_LIST = "search_list";

	public static final String CART_LIST = "cartlist";
	public static final String RECOMMEND_LIST = "recommendlist";
	public static String CLASSIFY_RIGHT_SCOLLRSU_LIST = "classify_right_scollrus_list";
	public static String CLASSIFY_LEFT_ONITEM = "classify_left_onitem";

	/**
	 * These two are the only integer constants; everything else is a string key.
	 */
	public static final int CLASSIFY_LIST_IMG_WIDTH = 200;
	public static final int LIST_IMG_WIDTH = 300;
}
