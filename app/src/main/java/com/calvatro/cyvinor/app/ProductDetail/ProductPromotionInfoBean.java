/*
 * Model of promotion data: data holds PromotionInfo entries, each with an icon and its list of
 * Promotion items, which DetailPromotionAdapter displays.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class ProductPromotionInfoBean extends BaseRequestBean {

	public Data data;

	public ProductPromotionInfoBean() {
	
	}
	

	public class Data {
		public List<PromotionInfo> promotionInfo; 
	}
	
	public class PromotionInfo{
		public String iconUrl;
		public String iconText;
		public int mpId;
		public List<Promotion> promotions;
		
	}
	public class Promotion {
		public int id;
		public int promotionId;
		public int promotionType;
		public String description;
		public String url;
		/**
		 * Starts false; DetailPromotionAdapter sets it on the first promotion and flips it on the
		 * rest to expand or collapse an entry.
		 */
		public boolean isShow = false;
	}
}
