/*
 * Wraps one result string in a public field for EventBus subscribers.
 */
package com.cyvinor.user.master.event;

/**
 * @Description:EventBus 通信类  告知用户支付结果
 */
public class Event_Ali_Pay_Result {
    public String info;
	
	public Event_Ali_Pay_Result(String s){
		info=s;
	}
}
