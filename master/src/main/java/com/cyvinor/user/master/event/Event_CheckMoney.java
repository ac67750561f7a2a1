/*
 * Pairs a Double price with a Boolean flag saying whether the product is common.
 */
package com.cyvinor.user.master.event;

public class Event_CheckMoney
{
	public Double	price;

	public Boolean	isCommonProduct;

	public Event_CheckMoney(Double _price, Boolean _isCommonProduct)
	{
		super();
		price = _price;
		isCommonProduct = _isCommonProduct;
	}

}
