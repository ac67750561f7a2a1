/*
 * Holds one product's data in public fields: ids, name, prices, image URLs, a promotion list, a
 * type code, stock count and tax.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import com.calvatro.cyvinor.app.bean.Promotion;

import java.util.List;

public class ProductItem {
    public String mpsId;
    public String mpId;
    public String name;
    public String price;
    public String promotionPrice;
    public String picUrl;
    public String standard;
    public String saleIconUrl;
    public String promotionIconUrl;
    public List<Promotion> promotionInfo;
    public String productId;
    public int type; //商品类型 0普通 1促销
    public int stockNum;
    public String tax;

}
