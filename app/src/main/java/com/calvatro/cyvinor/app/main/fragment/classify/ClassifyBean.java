/*
 * Holds the category response as a list of categories, each with its products. ProductList also
 * serves as a list row: its setters let a header row (itemType 0, with category id and name) be
 * made, and countInCart can be changed.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import com.calvatro.cyvinor.app.bean.Promotion;
import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * Categories of the merchant, each with its products.
 */
public class ClassifyBean extends BaseRequestBean {

    public List<Data> data;

    /**
     * Read-only after parsing: its fields are private and have getters only.
     */
    public static class Data {
        private int categoryId;
        private String categoryName;
        private List<ProductList> productList;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<ProductList> getProductList() {
            return productList;
        }
    }

    /**
     * A product row, or (itemType 0) a category header built by the presenter. Products from the
     * server keep itemType 1.
     */
    public static class ProductList {
        /**
         * Initialized to 1, so any object made through a constructor is a product row until
         * setItemType(0) marks it as a header.
         */
        private int itemType = 1;
        private int categoryId;
        private int countInCart;
        private long mpId;
        private String name;
        private String picUrl;
        private String standard;
        private String saleIconUrl;
        private String promotionIconUrl;
        /**
         * price and promotionPrice are separate doubles, and neither is derived from the other
         * here.
         */
        private double price;
        private double promotionPrice;
        private int stockNum;
        /**
         * Null when the response omits it, since nothing here sets a default.
         */
        private List<Promotion> promotionInfo;

        /**
         * The no-argument constructor runs the field initializers, so an instance created through
         * it starts with itemType 1 rather than 0.
         */
        public ProductList() {
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCountInCart() {
            return countInCart;
        }

        public void setCountInCart(int countInCart) {
            this.countInCart = countInCart;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getMpId() {
            return mpId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getStandard() {
            return standard;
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

        public List<Promotion> getPromotionInfo() {
            return promotionInfo;
        }
    }
}
