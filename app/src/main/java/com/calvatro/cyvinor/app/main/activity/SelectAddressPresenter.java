/*
 * Declares the address screen's actions: load its start data, clear history, and search places.
 */
package com.calvatro.cyvinor.app.main.activity;

import rx.Observable;

public interface SelectAddressPresenter {

	void onStart();

	void removeHistroy();

	Observable<PoiBean> getPois(String city, String keywords);
}
