/*
 * Carries one keyword string, set through the constructor.
 */
package com.cyvinor.user.master.event;

public class Event_KeyWord
{
	public String keyword;

	public Event_KeyWord(String _keyword)
	{
		super();
		keyword = _keyword;
	}

}
