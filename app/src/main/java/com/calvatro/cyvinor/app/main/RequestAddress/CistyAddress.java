/*
 * Loads region lists (provinces, then cities or districts under a parent code) from a location
 * service and keeps them in the application-wide store via OdyApplication, so repeat requests are
 * served from memory. Every result, whether cached or fetched, is wrapped in a Message and posted
 * to the Handler hd, which maps codes 1 to 4 onto the DataReqProvinces callbacks. A listener must
 * be set with setReqProvinces before requesting, or results are dropped.
 */
package com.calvatro.cyvinor.app.main.RequestAddress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CistyAddress {
	private Context context;
	/**
	 * Parent region code to its child list; reloaded from the app-wide store on each
	 * ReqCityOrDistrictAddress call.
	 */
	private Map<Integer, List<RequestAddressBean.Data>> map;
	/**
	 * The parent code is appended directly, e.g. "…/list/100000" for the province list.
	 */
	String AddressUrl = "http://location.example/api/location/list/";
	DataReqProvinces back;
	/**
	 * Each callback is invoked from hd.handleMessage, one per message code: 1 provinces, 2 cities,
	 * 3 districts, 4 failure.
	 */
	public interface DataReqProvinces {
		public void onDataReturn( List<RequestAddressBean.Data> resultList);
		public void onDataCity( List<RequestAddressBean.Data> resultList);
		public void onDataDistrict( List<RequestAddressBean.Data> resultList);
		public void onScollError();
	}
	public void setReqProvinces(DataReqProvinces back){
		this.back = back;
	}
	public CistyAddress(Context context){
		this.context = context;
	}
	public void ReqAddress(){
		// A missing or empty cached list under "address_provinces" triggers a network fetch;
		// otherwise the cached list is posted without any request.
		List<RequestAddressBean.Data> data = (List<RequestAddressBean.Data>) OdyApplication.getValueByKey("address_provinces");
		if(data==null || data.size()==0){
			ODYHttpClient.getInstance().getResponseInfo(context, AddressUrl
					+ "100000", true, RequestAddressBean.class,
					new RequsetBackListener() {
						@Override
						public void onSuccess(BaseRequestBean data) {
							super.onSuccess(data);
							RequestAddressBean reqaddress = (RequestAddressBean) data;
							// Caching here lets later ReqAddress calls skip the network.
							OdyApplication.putValueByKey("address_provinces", reqaddress.data);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = reqaddress.data;
							hd.sendMessage(msg);
						}
					});
		}else{
			Message msg = new Message();
			msg.what = 1;
			msg.obj = OdyApplication.getValueByKey("address_provinces");
			hd.sendMessage(msg);
		}

	}
	/**
	 * code is the parent region; cityOrDistrct is both the store key and the selector of which
	 * callback receives the result.
	 */
	public  void ReqCityOrDistrictAddress(final int code,final String cityOrDistrct){
		map = (Map<Integer, List<RequestAddressBean.Data>>) OdyApplication.getValueByKey(cityOrDistrct);
		// Fetches when nothing is stored under the key or the stored map lacks this parent code; a
		// hit goes straight to the else branch.
		if(map==null || map.get(code)==null){
			if(map==null){
				map =  new HashMap<Integer, List<RequestAddressBean.Data>>();
			}
			// Final copy captured by the listener, since the map field can be replaced by a later
			// call before this response arrives.
			final Map<Integer, List<RequestAddressBean.Data>> cacheMap = map;
			ODYHttpClient
			.getInstance()
			.getResponseInfo(
					context,
					AddressUrl + code,
					true,
					RequestAddressBean.class,
					new RequsetBackListener() {
						@Override
						public void onSuccess(BaseRequestBean data) {
							super.onSuccess(data);
							RequestAddressBean reqaddress = (RequestAddressBean) data;
							// Adds the child list to the shared map and stores it back, so later
							// calls for the same code are cache hits.
							cacheMap.put(code, reqaddress.data);
							OdyApplication.putValueByKey(cityOrDistrct, cacheMap);
							Message msg = new Message();
							// Only the exact key "address_city" yields code 2; any other key is
							// treated as districts (code 3).
							if(cityOrDistrct.equals("address_city")){
								msg.what = 2;
							}else{
								msg.what = 3;
							}
							msg.obj = reqaddress.data;
							hd.sendMessage(msg);
						}
						@Override
						public void onNetworkError() {
							super.onNetworkError();
							Message message = new Message();
							// Network failures and server errors both become code 4, delivered as
							// onScollError.
							message.what = 4;
							hd.sendMessage(message);
						}
						@Override
						public void onError(String code, String msg) {
							super.onError(code, msg);
							Message message = new Message();
							message.what = 4;
							hd.sendMessage(message);
						}

					});
		}else{
			Message msg = new Message();
			if(cityOrDistrct.equals("address_city")){
				msg.what = 2;
			}else{
				msg.what = 3;
			}
			msg.obj = map.get(code);
			hd.sendMessage(msg);
		}

	}
	/**
	 * Routes results by msg.what; with no listener set, the message is ignored.
	 */
	Handler hd = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if(back!=null){
					back.onDataReturn((List<RequestAddressBean.Data>) msg.obj);
				}
				break;
			case 2:
				if(back!=null){
					back.onDataCity((List<RequestAddressBean.Data>) msg.obj);
				}
				break;
			case 3:
				if(back!=null){
					back.onDataDistrict((List<RequestAddressBean.Data>) msg.obj);
				}
				break;
			case 4:
				if(back!=null){
					back.onScollError();
				}
				break;
			default:
				break;
			}
		};
	};
}
