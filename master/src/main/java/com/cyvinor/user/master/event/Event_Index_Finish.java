/*
 * Has no fields; its constructor does nothing beyond calling super.
 */
package com.cyvinor.user.master.event;

public class Event_Index_Finish
{
	//首页数据初始化完成
	public Event_Index_Finish()
	{
		super();
	}

}
