/*
 * Carries one int index, set once through the constructor.
 */
package com.cyvinor.user.master.event;

public class Event_Index_Fragment
{
	//首页fragment切换
	public int index;

	public Event_Index_Fragment(int _index)
	{
		super();
		index = _index;
	}

}
