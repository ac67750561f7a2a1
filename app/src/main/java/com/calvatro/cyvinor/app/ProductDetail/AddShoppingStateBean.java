/*
 * Empty subclass of BaseRequestBean, holding only the fields it inherits.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class AddShoppingStateBean extends BaseRequestBean{

	public AddShoppingStateBean() {
	}
	
}
