/*
 * Declares no fields or methods; its type alone distinguishes it.
 */
package com.cyvinor.user.master.event;

public class Event_RefreshAddress_List
{
	//更新配送地址
}
