/*
 * Builds a new list of new Product_Info objects from a cart list, copying fields through getters
 * and setters and forcing type to 0. The input list is not changed, and the output has the same
 * order and size. An empty list gives an empty list, and a null list throws at size(). transfer
 * copies the base set of fields and derives shop_price from active_price. transferPick copies a
 * wider set of fields and keeps shop_price as it is.
 */
package com.cyvinor.user.master.commom;

import com.cyvinor.user.master.model.Product_Info;

import java.util.ArrayList;
import java.util.List;

public class TransferCartList {

	/**
	 * Copies the base fields only. Fields such as corner, description, instead_price,
	 * category2_id, is_free, is_send, image_url and open times are left at their defaults in the
	 * copies.
	 */
	public static List<Product_Info> transfer(List<Product_Info> cartList) {
		List<Product_Info> list = new ArrayList<Product_Info>();
		for (int i =0;i<cartList.size();i++)
		{
			Product_Info info = cartList.get(i);
			Product_Info product_Info =new Product_Info();
			product_Info.setActive_price(info.getActive_price());
			product_Info.setBuy_quantity(info.getBuy_quantity());
			product_Info.setCreate_at(info.getCreate_at());
			product_Info.setDiscount(info.getDiscount());
			product_Info.setDiscount_quantity(info.getDiscount_quantity());
			product_Info.setId(info.getId());
			product_Info.setInventory_qty(info.getInventory_qty());
			product_Info.setModel_name(info.getModel_name());
			product_Info.setModel_value(info.getModel_value());
			product_Info.setNote(info.getNote());
			product_Info.setOriginal_price(info.getOriginal_price());
			product_Info.setProduct_id(info.getProduct_id());
			product_Info.setProduct_img(info.getProduct_img());
			product_Info.setProduct_name(info.getProduct_name());
			product_Info.setProduct_price(info.getProduct_price());
			product_Info.setQuantity(info.getQuantity());
			product_Info.setSelected(info.getSelected());
			product_Info.setShop_id(info.getShop_id());
			// A non-negative active price replaces the shop price. For example, active 9.9 and
			// shop 12 give 9.9, active 0 gives 0, and active -1 gives 12.
			if(info.getActive_price()>=0)
			{
				product_Info.setShop_price(info.getActive_price());
			}else
			{
				product_Info.setShop_price(info.getShop_price());
			}
			product_Info.setShoppingCount(info.getShoppingCount());
			product_Info.setSo_id(info.getSo_id());
			product_Info.setCategory1_id(info.getCategory1_id());
			product_Info.setStatus(info.getStatus());
			// Every copy gets type 0, whatever the source's type was.
			product_Info.setType(0);
			product_Info.setUnit_price(info.getUnit_price());
			product_Info.setUpdate_at(info.getUpdate_at());
			product_Info.setWeight_name(info.getWeight_name());
			product_Info.setWeight_value(info.getWeight_value());
			list.add(product_Info);
		}
		return list;
	}

	/**
	 * Copies the base fields plus the selection, gift, recommendation, purchase-limit and
	 * open-time fields.
	 */
	public static List<Product_Info> transferPick(List<Product_Info> cartList) {
		List<Product_Info> list = new ArrayList<Product_Info>();
		for (int i =0;i<cartList.size();i++)
		{
			Product_Info info = cartList.get(i);
			Product_Info product_Info =new Product_Info();
			product_Info.setActive_price(info.getActive_price());
			product_Info.setBuy_quantity(info.getBuy_quantity());
			product_Info.setCreate_at(info.getCreate_at());
			product_Info.setCorner(info.getCorner());
			product_Info.setDiscount(info.getDiscount());
			product_Info.setDiscount_quantity(info.getDiscount_quantity());
			product_Info.setDescription(info.getDescription());
			product_Info.setId(info.getId());
			product_Info.setInventory_qty(info.getInventory_qty());
			product_Info.setModel_name(info.getModel_name());
			product_Info.setModel_value(info.getModel_value());
			product_Info.setNote(info.getNote());
			product_Info.setOriginal_price(info.getOriginal_price());
			product_Info.setProduct_id(info.getProduct_id());
			product_Info.setProduct_img(info.getProduct_img());
			product_Info.setProduct_name(info.getProduct_name());
			product_Info.setProduct_price(info.getProduct_price());
			product_Info.setQuantity(info.getQuantity());
			product_Info.setSelected(info.getSelected());
			product_Info.setShop_id(info.getShop_id());
			product_Info.setActive_price(info.getActive_price());
			// The shop price is copied unchanged here. Unlike transfer, a non-negative active
			// price does not override it.
			product_Info.setShop_price(info.getShop_price());
			product_Info.setInstead_price(info.getInstead_price());
			product_Info.setShoppingCount(info.getShoppingCount());
			product_Info.setSo_id(info.getSo_id());
			product_Info.setSort(info.getSort());
			product_Info.setCategory1_id(info.getCategory1_id());
			product_Info.setCategory2_id(info.getCategory2_id());
			product_Info.setStatus(info.getStatus());
			// As in transfer, every copy's type is forced to 0.
			product_Info.setType(0);
			product_Info.setUnit_price(info.getUnit_price());
			product_Info.setUpdate_at(info.getUpdate_at());
			product_Info.setWeight_name(info.getWeight_name());
			product_Info.setWeight_value(info.getWeight_value());
			product_Info.setIs_free(info.getIs_free());
			product_Info.setIs_send(info.getIs_send());
			product_Info.setIsCheck(info.getIsCheck());
			// The validity flag is read through isValid() rather than a get-style getter.
			product_Info.setValid(info.isValid());
			product_Info.setImage_url(info.getImage_url());
            product_Info.setBrand_id(info.getBrand_id());
			product_Info.setHave_gift(info.getHave_gift());
			product_Info.setRecommendation(info.getRecommendation());
			product_Info.setLimit_everyone_quantity(info.getLimit_everyone_quantity());
			product_Info.setOpenTimes(info.getOpenTimes());
			list.add(product_Info);
		}
		return list;
	}
}
