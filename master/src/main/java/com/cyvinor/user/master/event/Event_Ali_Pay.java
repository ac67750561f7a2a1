/*
 * Wraps one string in a public field for posting on EventBus.
 */
package com.cyvinor.user.master.event;

/**
 * @Description:EventBus 通信类  获取服务器端的支付请求字符串
 */
public class Event_Ali_Pay {
	public String str;
	public Event_Ali_Pay(String str){
		this.str=str;
	}
}
