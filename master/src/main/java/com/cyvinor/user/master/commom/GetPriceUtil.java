/*
 * Picks a product's effective price: the active price, else the shop price, else the product
 * price.
 */
package com.cyvinor.user.master.commom;

import com.cyvinor.user.master.model.Product_Info;

public class GetPriceUtil {

	public static Double rightPrice(Product_Info product_Info) {
		Double resultPrice = 0.0;
		resultPrice = product_Info.getActive_price();
		// Null or negative falls through; active -1 with shop 12.5 returns 12.5. The product price
		// is returned unchecked.
		if (resultPrice == null || resultPrice < 0) {
			resultPrice = product_Info.getShop_price();
			if (resultPrice == null || resultPrice < 0) {
				resultPrice = product_Info.getProduct_price();
			}
		}
		return resultPrice;
	}
}
