/*
 * Mirrors the cart response as nested classes: Data holds the merchant list and the summary, each
 * merchant holds product groups, and each group holds its promotion, its products and its gift
 * lists. Private fields are read through getters and public ones directly. Nothing here sets a
 * value, so any field the response omits stays null, 0 or 0.0.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * The cart list: per merchant its product groups (one per promotion), and the cart's summary.
 */
public class ShoppingBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ProductInfo> merchantList;
        private Summary summary;

        public List<ProductInfo> getMerchantList() {
            return merchantList;
        }

        public Summary getSummary() {
            return summary;
        }
    }

    /**
     * Totals for the whole cart, as opposed to the per-merchant values in ProductInfo.
     */
    public static class Summary {
        private int totalNum;
        private double amount;
        public float totalDeliveryFee;
        public double beforeAmount;

        public int getTotalNum() {
            return totalNum;
        }

        public double getAmount() {
            return amount;
        }
    }

    /**
     * One merchant. sendOutMoneyUpFlag is 1 when the minimum order (sendOutMoneyUp) is met, 0 when not.
     */
    public static class ProductInfo {
        private int merchantId;
        /**
         * Nothing here compares the cart amount with this value; the flag carries the result.
         */
        public float sendOutMoneyUp;
        public int sendOutMoneyUpFlag;
        public float freeShipping;
        private List<ProductGroups> productGroups;

        public int getMerchantId() {
            return merchantId;
        }

        public List<ProductGroups> getProductGroups() {
            return productGroups;
        }
    }

    /**
     * productList and giftProductList are separate lists, and gifts sit one level deeper, inside
     * each GiftProductList's giftProducts.
     */
    public static class ProductGroups {
        private Promotion promotion;
        private List<Products> productList;
        public List<GiftProductList> giftProductList;

        public Promotion getPromotion() {
            return promotion;
        }

        public List<Products> getProductList() {
            return productList;
        }
    }

    public static class Promotion {
        private String promIconUrl;
        private String displayName;

        public String getPromIconUrl() {
            return promIconUrl;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Of the three prices, only price has a getter; promotionPrice and originalPrice are read as
     * public fields.
     */
    public static class Products {
        private long mpId;
        private String name;
        private String picUrl;
        private String promotionIconUrl;
        public String saleIconUrl;
        private double price;
        public double promotionPrice;
        public double originalPrice;
        private int num;

        public long getMpId() {
            return mpId;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPromotionIconUrl() {
            return promotionIconUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Wraps the gift list; each GiftProducts entry carries its own picture, name, price and
     * checkNum.
     */
    public static class GiftProductList {
        public List<GiftProducts> giftProducts;
    }

    public static class GiftProducts {
        public String picUrl;
        public String giftName;
        public double price;
        public int checkNum;
    }
}
