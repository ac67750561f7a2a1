/*
 * Contract for the shipping-address presenter: loading, deleting by row position and opening
 * single addresses, plus the swipe menu for list rows.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.my.base.BasePresenter;
import com.calvatro.deletelistview.SwipeMenuCreator;

public interface ShippingAddressPresenter extends BasePresenter {

    public void requestShippingAddressData();

    public void updateData();

    public void skipToAddShippingAddress();

    public SwipeMenuCreator getSwipeMenuItem();

    public void deleteAddress(int position);

    public void getAddressInfoById(int id);
}
