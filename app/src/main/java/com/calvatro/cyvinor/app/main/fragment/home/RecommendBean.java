/*
 * Recommend-list response; data holds one page of products for getHotList.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import com.calvatro.cyvinor.app.bean.Product;
import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class RecommendBean extends BaseRequestBean{

		public List<Product> data;

}
