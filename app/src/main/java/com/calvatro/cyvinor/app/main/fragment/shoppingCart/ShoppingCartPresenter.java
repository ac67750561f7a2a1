/*
 * ShoppingCartFragment calls getBusinessHours on checkout and the remaining methods while
 * rendering a loaded cart.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

public interface ShoppingCartPresenter {
    void getBusinessHours();
    void  shopShow();
    void  noShopShow();
    void showTotalAmount(double amount, float v, double beforeAmount);
    void showToCouDan(float totalDeliveryFee, float freeShipping);

    void none();
    void enableJieSuan();
}
