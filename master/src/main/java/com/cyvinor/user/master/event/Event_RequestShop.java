/*
 * Carries one Boolean success flag, set through the constructor.
 */
package com.cyvinor.user.master.event;

//请求切换到首页
public class Event_RequestShop
{
	public Boolean isSuccess;

	public Event_RequestShop(Boolean _isSuccess)
	{
		super();
		isSuccess = _isSuccess;
	}

}
