/*
 * Declares no fields or methods; only its type tells it apart.
 */
package com.cyvinor.user.master.event;

public class Event_Finish_List
{
	//我的完成订单
}
