/*
 * Response bean for one page of search results: public data holds a product list, each product
 * with ids, names, picture and icon URLs, prices, stock, promotions and how many are already in
 * the cart.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import com.calvatro.cyvinor.app.bean.Promotion;
import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchResultBean extends BaseRequestBean {

    /**
     * Public with no getter; callers reach the products as data.productList.
     */
    public Data data;

    public static class Data {
        public List<Product> productList;
    }

    public static class Product {
        /**
         * A long here, while bean.Product keeps mpId as a String.
         */
        private long mpId;
        private String name;
        private String standard;
        private String picUrl;
        private String saleIconUrl;
        private String promotionIconUrl;
        private double price;
        private double promotionPrice;
        private int stockNum;
        /**
         * The only field with a setter, so it can be changed after the response is read; the rest
         * are read-only.
         */
        private int countInCart;
        private List<Promotion> promotionInfo;

        public long getMpId() {
            return mpId;
        }

        public String getName() {
            return name;
        }

        public String getStandard() {
            return standard;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public String getPromotionIconUrl() {
            return promotionIconUrl;
        }

        public double getPrice() {
            return price;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public int getStockNum() {
            return stockNum;
        }

        public int getCountInCart() {
            return countInCart;
        }

        public void setCountInCart(int countInCart) {
            this.countInCart = countInCart;
        }

        public List<Promotion> getPromotionInfo() {
            return promotionInfo;
        }
    }
}
