/*
 * Has no fields; its constructor only calls the Object constructor.
 */
package com.cyvinor.user.master.event;

//首页
public class Event_Finish
{
	//首页完成登录
	public Event_Finish()
	{
		super();

	}

}
