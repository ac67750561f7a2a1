/*
 * Wraps a list of UserAddress_Info, keeping the very reference passed to the constructor.
 */
package com.cyvinor.user.master.event;

import com.cyvinor.user.master.model.UserAddress_Info;

import java.util.List;

public class Event_GetAddress_List
{
	public List<UserAddress_Info> list;

	public Event_GetAddress_List(List<UserAddress_Info> list)
	{
		super();
		this.list = list;
	}

}
