/*
 * Response bean for a created order: data holds its amount, code, status and user id. Order is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.io.Serializable;

/**
 * The order made by submitOrder; its Order also carries an order to the pay screen.
 */
public class generateOrderBean extends BaseRequestBean {

    public Order data;

    public class Order implements Serializable {

        /**
         * A fixed id keeps serialized Orders readable after compatible class changes.
         */
        private static final long serialVersionUID = 1L;

        public double amount;
        public String orderCode;
        public int orderStatus;
        public int userId;
        /**
         * Not set by the constructor, so on an Order built that way it stays 0.
         */
        private int orderWebStatus;

        public Order(double amount, String orderCode, int orderStatus, int userId) {
            this.amount = amount;
            this.orderCode = orderCode;
            this.orderStatus = orderStatus;
            this.userId = userId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getUserId() {
            return userId;
        }

        public int getOrderWebStatus() {
            return orderWebStatus;
        }
    }
}
