/*
 * Plain public-field bean for a listed product; mpId is a String here, and stockNum is the only
 * field with a getter and setter.
 */
package com.calvatro.cyvinor.app.bean;

import java.util.List;

/**
 * A listed product (home recommendations), as the server sends it.
 */
public class Product {

    public String mpId;
    public String name;
    public String picUrl;
    public String standard;
    public String saleIconUrl;
    public String promotionIconUrl;
    public double price;
    public double promotionPrice;
    public int stockNum;
    public List<Promotion> promotionInfo;

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }
}
