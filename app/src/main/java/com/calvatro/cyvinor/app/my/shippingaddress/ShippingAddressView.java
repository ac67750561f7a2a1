/*
 * Callbacks the presenter uses to show loaded addresses, remove a deleted row, open the
 * add-address screen or close the screen.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.my.base.BaseView;

import java.util.List;

public interface ShippingAddressView extends BaseView {

    public void showShippingAddress(List<ShippingAddressBean.DataEntity> dataEntities);

    public void finishCurrentView();

    public void skipToAddShippingAddress();

    public void updateListViewData(int position);
}
