package com.calvatro.cyvinor.app.SettleAccounts;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

/**
 * Answer of saving the delivery time; only its code is read.
 */
public class SettleAccpuntsBean extends BaseRequestBean {
}
