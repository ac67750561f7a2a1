/*
 * Declares no fields or methods; its type alone distinguishes it.
 */
package com.cyvinor.user.master.event;

public class Event_WaitPay_List
{
	//我的待支付订单
}
