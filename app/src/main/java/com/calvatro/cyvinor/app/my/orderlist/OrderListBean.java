/*
 * Maps one page of the order list response. Data wraps the user id and the orders, and each order
 * carries its code, its status as both a number and a display name, its creation time as text, its
 * item count, its amount and its product pictures.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrderListBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int userId;
        private List<Order> orderList;

        public int getUserId() {
            return userId;
        }

        public List<Order> getOrderList() {
            return orderList;
        }
    }

    public static class Order {
        private String orderCode;
        private int orderStatus;
        private String orderStatusName;
        /**
         * The creation time arrives as text, and no parsing happens here.
         */
        private String orderCreateTimeStr;
        private int totalCount;
        /**
         * Public, yet also exposed through getAmount; both give the same field.
         */
        public double amount;
        private List<productList> productList;

        public String getOrderCode() {
            return orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderCreateTimeStr() {
            return orderCreateTimeStr;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public double getAmount() {
            return amount;
        }

        public List<productList> getProductList() {
            return productList;
        }
    }

    /**
     * Each entry carries only a picture URL.
     */
    public static class productList {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
