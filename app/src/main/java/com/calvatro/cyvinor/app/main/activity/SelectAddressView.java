/*
 * Callbacks the presenter uses to push history, saved addresses and the located position into the
 * screen, plus the Context it needs.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import java.util.List;

public interface SelectAddressView {
	Context getContext();

	void showHistoryList(List<Poi> list);

	void hideHistoryLin();

	void showHistoryLin();

	void showCurrentLocation(AMapLocation aMapLocation);

	void showReceiptAddresss(List<ReceiptAddressBean.ReceiptAddress> list);
}
