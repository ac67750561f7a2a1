/*
 * Declares no fields or methods; its type alone distinguishes it.
 */
package com.cyvinor.user.master.event;

public class Event_Index_Data
{
	//首页数据初始化
}
