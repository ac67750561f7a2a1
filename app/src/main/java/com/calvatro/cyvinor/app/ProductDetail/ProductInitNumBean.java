/*
 * Wrapper that nests a NumsInCart object, which declares no fields, under data.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class ProductInitNumBean extends BaseRequestBean{
	public Data data;
	public class Data{
		public NumsInCart numsInCart;
	}
	public class NumsInCart{

	}
}
