/*
 * Supplies the address-selection screen with data from three sources: the app's saved-address
 * endpoint, the local history database, and the AMap place-text search through a Retrofit service.
 * onStart loads the addresses and the history, then starts a one-shot location request whose first
 * result goes to the view. Loaded addresses, history and the location go back through
 * SelectAddressView. getPois instead returns an Observable that the activity composes into its
 * search stream.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.db.DatabaseFactory;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.util.Collections;
import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public class SelectAddressPresenterImpl implements SelectAddressPresenter {

	private SelectAddressView mSelectAddressView;
	private OdyApplication mApplication;
	private SearchService mSearchService;

	public SelectAddressPresenterImpl(SelectAddressView selectAddressView) {
		mSelectAddressView = selectAddressView;
		// The view's context must be an Activity, because the application is read from it for
		// location updates and toasts.
		mApplication = (OdyApplication) ((Activity) selectAddressView.getContext()).getApplication();

		// request URLs carry the service key, so they are not logged
		 RestAdapter retrofit1 = new RestAdapter.Builder().setEndpoint("http://restapi.amap.com")
					.setLogLevel(RestAdapter.LogLevel.NONE).setConverter(new GsonConverter(new Gson())).setErrorHandler(new ErrorHandler() {
						@Override
						public Throwable handleError(RetrofitError cause) {
							OdyUtil.showToast(mApplication.getApplicationContext(), "网络异常");
							return cause;
						}
					}).build();
		 mSearchService = retrofit1.create(SearchService.class);
	}

	@Override
	public void removeHistroy() {
		DatabaseFactory.getInstance(mSelectAddressView.getContext()).deleteAllPoi();
	}

	@Override
	public void onStart() {
		getReceiptAddress();
		getHistroy();
		// The listener stops location updates after its first callback, so the view gets a single
		// position for each onStart.
		mApplication.setLocationListener(new OdyApplication.LocationChangedListener() {
			@Override
			public void onChanged(AMapLocation aMapLocation) {
				mSelectAddressView.showCurrentLocation(aMapLocation);
				mApplication.stopLocation();
			}
		});
		// Location is started only after the listener is installed, so the first update has a
		// receiver.
		mApplication.startLocation();
	}

	

	private void getHistroy() {
		List<Poi> list = DatabaseFactory.getInstance(mSelectAddressView.getContext()).getPoiList();
		if (list != null && list.size() > 0) {
			// Keeps at most the first five stored entries and reverses them; for example, eight
			// rows become the fifth row down to the first. When nothing is stored, the section is
			// hidden.
			if(list.size()>5)
				list = list.subList(0, 5);
			Collections.reverse(list);
			mSelectAddressView.showHistoryLin();
			mSelectAddressView.showHistoryList(list);
		} else {
			mSelectAddressView.hideHistoryLin();
		}
	}

	@Override
	public Observable<PoiBean> getPois(String city, String keywords) {
		Observable<PoiBean> observable = null;
		try {
			// After the error handler's toast, request failures become an empty stream, so the
			// activity's search subscription survives and works for later typing.
			observable = mSearchService.searchPoi(city, keywords).onErrorResumeNext(Observable.<PoiBean>empty());
		} catch (Exception e) {

		}
		return observable;
	}

	private void getReceiptAddress(){
		String url = OdyApplication.getUrl("all_address");
		RequestParams params = new RequestParams();
		// The stored login token is sent as the ut parameter.
		params.put("ut", OdyApplication.getValueByKey("token",""));
		ODYHttpClient.getInstance().postResponseInfo(mSelectAddressView.getContext(), url, false, params, ReceiptAddressBean.class, new RequsetBackListener() {
			@Override
			public void onSuccess(BaseRequestBean data) {
				super.onSuccess(data);
				ReceiptAddressBean bean = (ReceiptAddressBean)data;
				if(bean!=null){
					// Only a non-empty list reaches the view; otherwise the saved-address section
					// keeps its layout default.
					if(bean.data!=null&&bean.data.size()>0){
						mSelectAddressView.showReceiptAddresss(bean.data);
					}
				}
			}

			@Override
			public void onError(String msg) {
				super.onError(msg);
			}
		});
	}

	interface SearchService {
		/**
		 * The fixed query asks for the first page of twenty results with extended fields, and each
		 * call appends its city and keywords.
		 */
		@GET("/v3/place/text?key=YOUR_AMAP_KEY&offset=20&extensions=all&page=1")
		Observable<PoiBean> searchPoi(@Query("city") String city,@Query("keywords") String keywords);
	}
}
