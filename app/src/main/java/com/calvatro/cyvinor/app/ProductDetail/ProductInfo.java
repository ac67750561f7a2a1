/*
 * Response bean for the product detail request: data holds the products, each with name, spec,
 * prices, stock, an H5 detail URL and its pictures. The fields have getters only, so nothing in
 * these classes changes them once set.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * Base information of products (the detail screen shows the first).
 */
public class ProductInfo extends BaseRequestBean {

    /**
     * Returned as is by getData, with no null check or copy.
     */
    private List<Product> data;

    public List<Product> getData() {
        return data;
    }

    public static class Product {
        private long mpId;
        private String name;
        private String standard;
        private String saleIconUrl;
        /**
         * These two are public and have no getters, so they are read as fields directly.
         */
        public String promotionIconUrl;
        private double price;
        public double promotionPrice;
        private int stockNum;
        private String h5DetailUrl;
        private List<Pic> pics;

        public long getMpId() {
            return mpId;
        }

        public String getName() {
            return name;
        }

        public String getStandard() {
            return standard;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getStockNum() {
            return stockNum;
        }

        public String getH5DetailUrl() {
            return h5DetailUrl;
        }

        public List<Pic> getPics() {
            return pics;
        }
    }

    /**
     * One product picture: its image URL and a name.
     */
    public static class Pic {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
