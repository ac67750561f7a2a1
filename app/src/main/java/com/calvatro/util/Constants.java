/*
 * String constants that name a storage file and the keys for session token, login state, phone
 * number, cart count and search records.
 */
package com.calvatro.util;

public class Constants {
    public static final String SharedPreferences_Config = "ody.db";// 数据存储文件名

    public static final String USER_LOGIN_UT = "token";// 当前sessionKey
    public static final String LOGIN_STATE = "login_state";                 //用户登录状态
    public static final String MOBILE_PHONE = "mobile_phone";               //用户手机号
    public static final String CARTNUM = "cartNum";               //购物车个数
    /**
     * Unlike the others, this one is not final, so it can be reassigned.
     */
    public static String SEARCH_LIST = "search_list";//搜索记录

}
