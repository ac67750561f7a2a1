package com.calvatro.cyvinor.app.my.shippingaddress;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of deleting an address; only its code is read.
 */
public class DeleteAddressBean extends BaseRequestBean {
}
