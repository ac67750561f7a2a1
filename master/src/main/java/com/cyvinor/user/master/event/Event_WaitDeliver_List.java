/*
 * Declares no fields or methods; only its type tells it apart.
 */
package com.cyvinor.user.master.event;

public class Event_WaitDeliver_List
{
	//待配送
}
