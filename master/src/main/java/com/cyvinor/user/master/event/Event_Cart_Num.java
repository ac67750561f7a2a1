/*
 * Bundles a Boolean isAdd flag with an image URL string.
 */
package com.cyvinor.user.master.event;

public class Event_Cart_Num
{
	public Boolean	isAdd;
	public String	imgUrl;

	public Event_Cart_Num(Boolean _isAdd, String _imgUrl)
	{
		super();
		isAdd = _isAdd;
		imgUrl = _imgUrl;
	}

}
