/*
 * Model whose data carries three integers, itemNum, totalNum and amount, beside the inherited
 * fields.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

public class ProductRemoveBean extends BaseRequestBean{
	public Data data;
	public class Data {
		public int itemNum;
		public int totalNum;
		public int amount;
	}
}
