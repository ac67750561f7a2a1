package com.cyvinor.user.master.event;

/**
 * @Description:EventBus 通信类  更新支付列表
 */
public class Event_DownLoad_PayType {
}
