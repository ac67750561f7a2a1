/*
 * Screen for entering a new shipping address or editing one: it fills the form from an
 * AddressInfoBean passed in the intent or from values the application keeps, lets the user pick a
 * point in SelectAddressActivity, and hands the form to AddShippingAddressPresenterImpl to
 * validate and post. onCreate binds listeners, builds the presenter, reads the extras and then
 * calls presenter.onStart, whose location callback returns through showLocaion to fill city, point
 * and coordinates. The sex radio group updates state, and the add button chooses add or update
 * from tNum and the static buttonState.
 */
package com.calvatro.cyvinor.app.my.addshippingaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.activity.Poi;
import com.calvatro.cyvinor.app.main.activity.SelectAddressActivity;
import com.calvatro.cyvinor.app.my.shippingaddress.AddressInfoBean;

public class AddShippingAddressActivity extends BaseActivity implements AddShippingAddressView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.poi)
    TextView poiTxt;
    @InjectView(R.id.road)
    EditText road;
    @InjectView(R.id.btnAddAddress)
    Button btnAddAddress;
    @InjectView(R.id.ivAddShippingAddressback)
    ImageView ivAddShippingAddressback;
    @InjectView(R.id.rgSelectSex)
    RadioGroup rgSelectSex;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.city)
    EditText city;
    @InjectView(R.id.tvBoy)
    TextView tvBoy;
    @InjectView(R.id.tvGirl)
    TextView tvGirl;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Server id of the address being edited; it is set only when an existing address arrives in
     * the intent, and is sent as the update id.
     */
    public int id;
    /**
     * Sex code sent with the address: 0 for rb_boy, 1 for rb_girl, and 2 while neither has been
     * checked.
     */
    public int state = 2;
    /**
     * Static, so it is shared across instances; onCreate sets it to 1 for edit and 0 for add
     * before any click reads it.
     */
    public static int buttonState;

    RadioButton rb_boy;
    RadioButton rb_girl;

    AddressInfoBean addressInfoBean;
    /**
     * Coordinates sent with the address, filled from the passed address, from the stored location
     * string, or from a picked point.
     */
    double longitude;
    double latitude;
    private static final int GET_POI_REQUEST = 10000;

    private AddShippingAddressPresenter addShippingAddressPresenter;

    /**
     * Value of the newlyIncreasedAddress extra, -1 when absent; 100 makes the button always add
     * and then has the presenter save the new address as receiver.
     */
    int tNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addshippingaddress);
        super.onCreate(savedInstanceState);
        // initClick dereferences the injected fields, so they must already be bound when it runs
        // here.
        initClick();
        addShippingAddressPresenter = new AddShippingAddressPresenterImpl(this);

        tNum = getIntent().getIntExtra("newlyIncreasedAddress", -1);
        addressInfoBean = (AddressInfoBean) getIntent().getSerializableExtra("getAddressInfo");
        if (null != addressInfoBean && null != addressInfoBean.getData()) {
            etName.setText(addressInfoBean.getData().getUserName());
            etPhone.setText(addressInfoBean.getData().getMobile());
            // Sex 0 checks rb_boy and 1 checks rb_girl, and checking a button fires
            // onCheckedChanged, which sets state to match; any other value leaves the group
            // unchecked and state at 2.
            if (addressInfoBean.getData().getSex() == 0) {
                rb_boy.setChecked(true);
                rb_girl.setChecked(false);
            } else if (addressInfoBean.getData().getSex() == 1) {
                rb_girl.setChecked(true);
                rb_boy.setChecked(false);
            }
            id = addressInfoBean.getData().getId();
            this.buttonState = 1;
            tvTitle.setText("修改地址");

        } else {
            this.buttonState = 0;
            tvTitle.setText("新增地址");
        }
        addShippingAddressPresenter.onStart();
    }

    @Override
    public void exit() {
        finish();
    }

    AMapLocation location = null;

    @Override
    public void showLocaion(AMapLocation location) {
        this.location = location;
        // The passed address wins on the first location callback only: addressInfoBean is nulled
        // afterward, so a later callback refills the form from the stored city, point name and
        // location.
        if (null != addressInfoBean && null != addressInfoBean.getData()) {
            city.setText(addressInfoBean.getData().getCityName());
            poiTxt.setText(addressInfoBean.getData().getExactAddress());
            road.setText(addressInfoBean.getData().getDetailAddress());
            longitude = addressInfoBean.getData().getLongitude();
            latitude = addressInfoBean.getData().getLatitude();
            addressInfoBean = null;
        } else {
            city.setText(OdyApplication.getValueByKey("city", ""));
            poiTxt.setText(OdyApplication.getValueByKey("poiName", ""));
            String location1 = OdyApplication.getValueByKey("location", "");
            // The stored location has the form "longitude,latitude"; for example "116.4,39.9"
            // gives longitude 116.4 and latitude 39.9, and a string without exactly one comma
            // leaves the coordinates unchanged.
            String[] lanLon = location1.split(",");
            if (null != lanLon && lanLon.length == 2) {
                longitude = Double.parseDouble(location1.split(",")[0]);
                latitude = Double.parseDouble(location1.split(",")[1]);
            }
        }
    }

    @Override
    public AMapLocation getLocation() {
        return location;
    }

    @Override
    public void initClick() {
        rb_boy = (RadioButton) rgSelectSex.findViewById(R.id.rb_boy);
        rb_girl = (RadioButton) rgSelectSex.findViewById(R.id.rb_girl);

        ivAddShippingAddressback.setOnClickListener(this);
        poiTxt.setOnClickListener(this);
        btnAddAddress.setOnClickListener(this);
        rgSelectSex.setOnCheckedChangeListener(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddShippingAddressback:
                finish();
                break;
            case R.id.poi:
                Intent intent = new Intent(mActivity, SelectAddressActivity.class);
                intent.putExtra("fromAddAddress", true);
                startActivityForResult(intent, GET_POI_REQUEST);
                break;
            case R.id.btnAddAddress:
                // tNum 100 takes priority over buttonState, so even an edited address is sent as a
                // new one with id 0, and tNum is passed on so the presenter chains the receiver
                // save.
                if (tNum == 100) {
                    // The point text and road text are each passed twice: once as the address
                    // fields that are posted and once as the fields the presenter validates.
                    addShippingAddressPresenter.addAddress(etPhone.getText().toString().trim(), state, longitude, latitude, poiTxt.getText().toString().trim(), road.getText().toString().trim(),
                            etName.getText().toString().trim(), city.getText().toString().trim(), poiTxt.getText().toString().trim(), road.getText().toString().trim(), AddShippingAddressPresenterImpl.AddUpdateAddress.ADD, 0, tNum);
                    break;
                }
                switch (buttonState) {
                    case 0:
                        addShippingAddressPresenter.addAddress(etPhone.getText().toString().trim(), state, longitude, latitude, poiTxt.getText().toString().trim(), road.getText().toString().trim(),
                                etName.getText().toString().trim(), city.getText().toString().trim(), poiTxt.getText().toString().trim(), road.getText().toString().trim(), AddShippingAddressPresenterImpl.AddUpdateAddress.ADD, 0, 0);
                        break;
                    case 1:
                        addShippingAddressPresenter.addAddress(etPhone.getText().toString().trim(), state, longitude, latitude, poiTxt.getText().toString().trim(), road.getText().toString().trim(),
                                etName.getText().toString().trim(), city.getText().toString().trim(), poiTxt.getText().toString().trim(), road.getText().toString().trim(), AddShippingAddressPresenterImpl.AddUpdateAddress.UPDATE, id, 0);
                        break;
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply from the point picker is handled; the Poi's location is parsed
        // like the stored one, first part longitude and second latitude, and a missing address
        // clears the road field.
        if (requestCode == GET_POI_REQUEST && resultCode == RESULT_OK && data != null) {
            Poi poi = (Poi) data.getSerializableExtra("poi");
            poiTxt.setText(poi.getName());
            if (poi.getAddress() != null) {
                road.setText(poi.getAddress().toString());
            } else {
                road.setText("");
            }
            city.setText(poi.getCityname());
            longitude = Double.parseDouble(poi.getLocation().split(",")[0]);
            latitude = Double.parseDouble(poi.getLocation().split(",")[1]);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // Ids other than the two buttons leave state unchanged.
        if (checkedId == rb_boy.getId()) {
            state = 0;
        } else if (checkedId == rb_girl.getId()) {
            state = 1;
        }
    }
}
