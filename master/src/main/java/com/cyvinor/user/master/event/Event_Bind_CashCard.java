/*
 * Carries one Double money amount, set through the constructor.
 */
package com.cyvinor.user.master.event;

public class Event_Bind_CashCard
{
	public Double  money;

	public Event_Bind_CashCard(Double _imgUrl)
	{
		super();
		money = _imgUrl;
	}

}
