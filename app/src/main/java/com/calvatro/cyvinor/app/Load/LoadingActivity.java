/*
 * Splash screen that decides where the app starts. A stored merchantId sends it straight on.
 * Otherwise it starts location updates, stores the first successful fix through OdyApplication and
 * asks LoadingPresenterImpl for the matching area, whose finish callback then navigates on. The
 * location listener is held by the application, and stopLocation runs on success, after too many
 * callbacks, and in onDestroy, so updates end with this screen.
 */
package com.calvatro.cyvinor.app.Load;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.StartActivity;
import com.calvatro.cyvinor.app.main.activity.SelectAddressActivity;
import com.calvatro.util.OdyUtil;
import com.squareup.picasso.Picasso;

public class LoadingActivity extends BaseActivity implements LoadingView {

    private ImageView loading_img;
    private LoadingPresenter mLoadingPresenter;

    private OdyApplication mOdyApplication;

    /**
     * Counts every location callback, whether it succeeded or not; it is never reset.
     */
    private int reTryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        loading_img = (ImageView) findViewById(R.id.loading_img);
        mLoadingPresenter = new LoadingPresenterImpl(this);

        mOdyApplication = (OdyApplication) getApplication();
        Picasso.with(this).load(R.drawable.loading).into(loading_img);

        if (!OdyUtil.isEmpty(OdyApplication.getValueByKey("merchantId", ""))) {
            navigateToMainActivity();
        } else {
            mOdyApplication.setLocationListener(new OdyApplication.LocationChangedListener() {
                @Override
                public void onChanged(AMapLocation aMapLocation) {
                    reTryCount++;
                    // The count rises before this check, so five callbacks are handled normally
                    // and the sixth gives up: callbacks 1 to 5 with errors keep waiting, and
                    // callback 6 reaches 6 > 5, stops location and navigates without an area.
                    if (reTryCount > 5) {
                        mOdyApplication.stopLocation();
                        navigateToMainActivity();
                    } else {
                        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                            //可在其中解析amapLocation获取相应内容。
                            mOdyApplication.stopLocation();
                            // Stored as "longitude,latitude", in that order.
                            OdyApplication.putValueByKey("location", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                            OdyApplication.putValueByKey("poiName", aMapLocation.getPoiName());
                            OdyApplication.putValueByKey("city", aMapLocation.getCity());
                            OdyApplication.putValueByKey("provinceName", aMapLocation.getProvince());
                            OdyApplication.putValueByKey("regionName", aMapLocation.getDistrict());
                            mLoadingPresenter.getAreaInfo(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                        } else if (aMapLocation != null && aMapLocation.getErrorCode() == 4) {
                            showToast(aMapLocation != null ? aMapLocation.getErrorInfo() : "");
                        }
                    }
                }
            });

            mOdyApplication.startLocation();
        }
    }

    @Override
    public void navigateToMainActivity() {
        // The flag defaults to false, so StartActivity opens until something stores isFirstSplash
        // as true; both branches finish this screen, so going back does not return to it.
        boolean value = OdyApplication.getValueByKey("isFirstSplash", false);
        if (value == true) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(mActivity, StartActivity.class));
            finish();
        }
    }

    @Override
    public void navigateToSelectAddressActivity() {
        startActivity(new Intent(mActivity, SelectAddressActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        mOdyApplication.stopLocation();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }
}
