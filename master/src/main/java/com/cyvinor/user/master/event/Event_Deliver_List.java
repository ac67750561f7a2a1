/*
 * Declares no fields or methods; its type alone distinguishes it.
 */
package com.cyvinor.user.master.event;

public class Event_Deliver_List
{
	//我的配送中订单
}
