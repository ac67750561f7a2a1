/*
 * Declares no fields or methods; only its type tells it apart.
 */
package com.cyvinor.user.master.event;

public class Event_Order_List
{
	// 我的订单
}
