/*
 * Presenter contract for the add-address screen: onStart begins a location lookup, and addAddress
 * validates the form and submits it as an add or an update.
 */
package com.calvatro.cyvinor.app.my.addshippingaddress;

import com.calvatro.cyvinor.app.my.base.BasePresenter;

public interface AddShippingAddressPresenter extends BasePresenter{
    void onStart();
    void addAddress(String phone, int state,double longitude,double latitude,String poiAddress,String roadAddress,String shName, String city, String poi, String road,AddShippingAddressPresenterImpl.AddUpdateAddress addUpdateAddressType,int id,int tNum);
}
