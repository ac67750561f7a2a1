/*
 * String keys for coupon, gold-card balance, order and address features of the "my" section. Each
 * value is a plain literal, so changing one changes whatever request or lookup it is matched
 * against.
 */
package com.calvatro.cyvinor.app.my;

public class MyConstant {

    //优惠券
    public static  final String YHQ="yhj";
    //拉金卡余额
    public static final String LJK_BALANCE = "goldbalance";
    //领取优惠券
    public static  final  String SAVE_COUPON="saveCoupon";
    //购买记录(已购买商品列表)
    public final static String ORDER_LIST="orderlist";
    //根据用户ID获取地址
    public final static String GET_ADDRESS="getAddressById";
    //修改地址
    public final static String UPDATE_ADDRESS="updateAddress";
    // 删除地址
    public final static String DELETE_ADDRESS = "deleteAddress";
    //确认收货接口
    public  static  final  String OK_ORDER="okOrder";
    //取消订单接口
    public static  final String CANCEL_ORDER="cancelOrder";
    //获取订单详情(已购买商品)
    public static final String ORDER_INFO = "orderinfo";
    //收货地址 ____ （结算和我）
    public static final String SH_ADDRESS = "sh_address";
    //获取所有地址接口
    public static final String ALL_ADDRESS = "all_address";


}
