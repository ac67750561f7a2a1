/*
 * View contract for the add-address screen: receive a location, close the screen, and return the
 * last location.
 */
package com.calvatro.cyvinor.app.my.addshippingaddress;

import com.amap.api.location.AMapLocation;
import com.calvatro.cyvinor.app.my.base.BaseView;

public interface AddShippingAddressView extends BaseView {

    public void showLocaion(AMapLocation location);

    public void exit();

    AMapLocation getLocation();

}
