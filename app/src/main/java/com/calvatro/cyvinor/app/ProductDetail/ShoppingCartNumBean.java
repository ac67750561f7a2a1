/*
 * BaseRequestBean subclass whose data field is a single int.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class ShoppingCartNumBean extends BaseRequestBean{
	public int data;
	public ShoppingCartNumBean() {
	}
	
}
