/*
 * Validates the address form, posts it to the server, and runs a location lookup for the screen.
 * onStart registers a listener on the application, starts location, passes the fix to the view and
 * stops location. addAddress checks the fields in a fixed order and builds request parameters for
 * an add or an update. On success it either closes the screen or, when tNum is 100, calls
 * setAddress to save the new address as receiver.
 */
package com.calvatro.cyvinor.app.my.addshippingaddress;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.my.shippingaddress.AddShippingBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class AddShippingAddressPresenterImpl implements AddShippingAddressPresenter {
    /**
     * Chooses the endpoint: ADD posts to sh_address with defaultIs 0, and UPDATE posts the id to
     * updateAddress.
     */
    enum AddUpdateAddress {
        ADD, UPDATE
    }

    private AddShippingAddressView addShippingAddressView;
    private OdyApplication mApplication;

    public AddShippingAddressPresenterImpl(AddShippingAddressView addShippingAddressViews) {
        addShippingAddressView = addShippingAddressViews;
        // The view's context must be an Activity, or this cast throws ClassCastException.
        mApplication = (OdyApplication) ((Activity) addShippingAddressViews.getContext())
                .getApplication();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        addShippingAddressView = null;
    }

    @Override
    public void onStart() {

        // The listener is set before startLocation so it is in place for the first fix, and it
        // stops location on the first fix it receives after forwarding it to the view.
        mApplication.setLocationListener(new OdyApplication.LocationChangedListener() {
            @Override
            public void onChanged(AMapLocation aMapLocation) {
                addShippingAddressView.showLocaion(aMapLocation);
                mApplication.stopLocation();
            }

        });
        mApplication.startLocation();

    }

    public void showToast(String msg) {
        Toast.makeText(addShippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void addAddress(String phone, int state, double longitude, double latitude, String poiAddress, String roadAddress, String shName, String city, String poi, String road, AddUpdateAddress addUpdateAddressType, int id, final int tNum) {
        String url = "";
        String ut = OdyApplication.getValueByKey("token", "");
        // Checks run in the order name, phone, city, point, road, then phone format; only the
        // first failure is toasted and nothing is sent. For example, an empty name with a badly
        // formed phone shows only the name message.
        if (OdyUtil.isEmpty(shName)) {
            showToast("收货人姓名不能为空");
        } else if (OdyUtil.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (OdyUtil.isEmpty(city)) {
            showToast("所在城市不能为空");
        } else if (OdyUtil.isEmpty(poi)) {
            showToast("收货地址不能为空");
        } else if (OdyUtil.isEmpty(road)) {
            showToast("详细门牌号不能为空");
        } else if (!OdyUtil.checkMobile(phone)) {
            showToast("手机号码格式不正确");
        } else {
            RequestParams params = new RequestParams();

            switch (addUpdateAddressType) {
                case ADD:
                    url = OdyApplication.getUrl("sh_address");
                    params.put("defaultIs", 0);
                    break;
                case UPDATE:
                    params.put("id", id);
                    url = OdyApplication.getUrl("updateAddress");
                    break;
            }
            params.put("mobile", phone);
            params.put("sex", state);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("cityName", city);
            params.put("provinceName", OdyApplication.getValueByKey("provinceName", ""));
            // regionId is sent empty, while the province and region names come from the
            // application's stored values.
            params.put("regionId", "");
            params.put("regionName", OdyApplication.getValueByKey("regionName", ""));
            params.put("exactAddress", poiAddress);
            params.put("detailAddress", roadAddress);
            params.put("userName", shName);
            params.put("companyId", 4);
            params.put("ut", ut);
            ODYHttpClient.getInstance().postResponseInfo(addShippingAddressView.getContext(), url, true, params, AddShippingBean.class,
                    new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);
                            AddShippingBean addShippingBean = (AddShippingBean) data;
                            // tNum 100 chains a receiver save with the new address id from the
                            // response; any other value closes the screen through the view.
                            if (tNum == 100) {
                                setAddress(addShippingBean.getId());
                            } else {
                                addShippingAddressView.exit();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            Toast.makeText(addShippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public boolean onRedirect(String msg) {
                            // A redirect toasts the message and opens LoginActivity before the
                            // base listener decides the return value.
                            Toast.makeText(addShippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(addShippingAddressView.getContext(), LoginActivity.class);
                            addShippingAddressView.getContext().startActivity(intent);
                            return super.onRedirect(msg);
                        }
                    });
        }
    }

    /**
     * Posts the address id as receiverId to saveReceiver, using the stored token or the text null
     * when none is kept. Both the success and error callbacks set result code 5 and finish the
     * activity, so the caller gets the same result either way.
     */
    void setAddress(int id) {

        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", "null"));
        params.put("receiverId", id);
        ODYHttpClient.getInstance().postResponseInfo(addShippingAddressView.getContext(), OdyApplication.getUrl("saveReceiver"), true, true, params, BaseRequestBean.class,
                new RequsetBackListener() {


                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        Intent intent = new Intent();
                        ((Activity) addShippingAddressView.getContext()).setResult(5, intent);
                        ((Activity) addShippingAddressView.getContext()).finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        Intent intent = new Intent();
                        ((Activity) addShippingAddressView.getContext()).setResult(5, intent);
                        ((Activity) addShippingAddressView.getContext()).finish();
                    }

                }
        );
    }
}
