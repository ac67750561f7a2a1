/*
 * Collects a delivery address's receiver, phone, region and detail, then saves it to the server as
 * a new address or as an update of an existing one. initEvent decides the mode: an address passed
 * in the toEditAddress extra fills the form through setData and later selects the update endpoint,
 * otherwise the form starts with the user's phone and the app-wide location. The region field
 * opens a location picker whose result arrives in onActivityResult. editAddress validates the
 * phone, builds the request and, on success, refreshes address lists through a sticky event and
 * returns the saved address to the caller. The app-wide appType changes several fields, with 1
 * using school data and a fixed address_id.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.AddressInfo_DataManager;
import com.cyvinor.user.master.event.Event_RefreshAddress_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.UserAddress_Info;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增/编辑收货地址的界面
 */
public class To_Add_Address_Activity extends BaseActivity {
    private EditText editName, editPhone, editDetail;
    private Button commit;
    private Context ctx;
    private LinearLayout setDefault, addressType;
    private CheckBox chkDefault;

    private Intent intent;
    private UserAddress_Info userInfo;
    private Spinner txt_address_type;
    private String address_name = "";
    private String address_detail = "";
    /**
     * Sent in every save; it stays -1 unless setData copies the edited address's value.
     */
    private Integer community_id = -1;
    private Integer address_id;
    /**
     * Sent only when editing, as the id of the row to update.
     */
    private Long user_address_id = -1L;
    /**
     * Null until set from the edited address, the app-wide location or a picked place; null
     * coordinates are left out of the request.
     */
    private Double latitude;
    private Double longitude;
    private int address_type;
    private EditText et_region;
    private TextView txt_location_city;
    private PoiItem poiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ctx = this;
        initBase(ctx);
        showHead(2);
        initView();
        initEvent();
        initListener();
        initData();
    }

    private void initView() {
        editName = (EditText) findViewById(R.id.edit_add_address_name);
        editPhone = (EditText) findViewById(R.id.edit_add_address_phone);
        editDetail = (EditText) findViewById(R.id.edit_add_address_detail);
        commit = (Button) findViewById(R.id.button_add_address_commit);
        setDefault = (LinearLayout) findViewById(R.id.layout_add_address_setdefault);
        chkDefault = (CheckBox) findViewById(R.id.chk_add_address_default);
        addressType = (LinearLayout) findViewById(R.id.layout_add_address_type);
        txt_address_type = (Spinner) findViewById(R.id.txt_address_type);
        et_region = (EditText) findViewById(R.id.et_region);
        txt_location_city = (TextView) findViewById(R.id.txt_location_city);
    }

    private void initEvent() {
        intent = getIntent();
        // This extra marks edit mode; userInfo then stays non-null, which is what later makes
        // editAddress call the update endpoint.
        if (intent.hasExtra("toEditAddress")) {
            SetTitle("编辑收货地址");
            userInfo = (UserAddress_Info) intent.getSerializableExtra("toEditAddress");
            setData();
        } else {
            SetTitle("新增收货地址");
            editPhone.setText(KApplication.loginInfo.getMobile());
            et_region.setText(KApplication.address);
            // Seeds the name and coordinates from the app-wide location only when coming from the
            // address chooser, so a save without picking a place still carries coordinates.
            if (userInfo == null && intent.hasExtra("fromChooseAddress")) {
                address_name = KApplication.address;
                latitude = KApplication.latitude;
                longitude = KApplication.longitude;
            }
        }
        //设置所在城市
        if (KApplication.appType == 0) {
            if (KApplication.App_nowCity.length() > 0) {
                txt_location_city.setText(KApplication.App_nowCity);
            } else {
                txt_location_city.setText("北京市");
            }
        } else {
            txt_location_city.setText(KApplication.schoolType.getCity());
            // For a non-zero appType this overwrites whatever region the new or edited address
            // carried.
            et_region.setText(KApplication.schoolType.getSchool() + KApplication.schoolType.getFloor());
        }


    }

    private void setData() {
        editPhone.setText(userInfo.getReceiver_phone());
        editName.setText(userInfo.getReceiver());
        editDetail.setText(userInfo.getAddress_detail());
        user_address_id = userInfo.getUser_address_id();
        address_id = userInfo.getAddress_id();
        community_id = userInfo.getCommunity_id();
        address_name = userInfo.getAddress_name();
        address_detail = userInfo.getAddress_detail();
        // address_name already holds the city that saving puts in front of the region
        et_region.setText(address_name.startsWith(KApplication.App_nowCity) ? address_name.substring(KApplication.App_nowCity.length()) : address_name);
        // Spinner entries are zero-based while stored types start at 1, so type 1 selects the
        // first entry.
        txt_address_type.setSelection(userInfo.getAddress_type() - 1);
        latitude = userInfo.getLatitude_gd();
        longitude = userInfo.getLongitude_gd();
        //设置是否默认
        if (userInfo.getIs_default() == 0) {
            chkDefault.setChecked(false);
        } else {
            chkDefault.setChecked(true);
        }
    }

    private void initData() {


    }

    private void initListener() {

        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editAddress();
            }
        });
        setDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox, not only the box itself.
                chkDefault.toggle();
            }
        });

        addressType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        et_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With appType 1 the region comes from school data, so the picker is not offered.
                if (KApplication.appType != 1) {
                    Intent intent = new Intent(ctx, To_SetAddress_Activity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with code 1 for request 1 that carries a PoiItem updates the form;
        // cancelling the picker leaves the previous region and coordinates.
        if (requestCode == 1 && resultCode == 1 && data.hasExtra("PoiItem")) {
            PoiItem item = data.getParcelableExtra("PoiItem");
            // The place title becomes both the displayed region and address_name, and its point
            // supplies the coordinates that editAddress sends.
            address_name = item.getTitle();
            et_region.setText(address_name);
            latitude = item.getLatLonPoint().getLatitude();
            longitude = item.getLatLonPoint().getLongitude();
        }
    }

    private void editAddress() {
        //检查手机号的合法性
        //提交后刷新收货地址列表并关闭界面
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("anycode", KApplication.loginInfo.getAnycode());
        maps.put("shop_id", KApplication.shopInfo.getShop_id());
        maps.put("user_id", KApplication.loginInfo.getUser_id());
        // Sends the checkbox state as a boolean.
        maps.put("is_default", chkDefault.isChecked());
        if (KApplication.appType == 1) {
            maps.put("address_id", 1);
        } else {
            maps.put("address_id", KApplication.getValue());
        }
        maps.put("community_id", community_id);
        if (KApplication.appType == 0){//仅appType为0时传经纬度
            if (latitude != null) {
                maps.put("latitude", latitude);
            }
            if (longitude != null) {
                maps.put("longitude", longitude);
            }
        }

        // Text fields are URL-encoded as UTF-8 because they go into the query string. address_name
        // is the current city followed by the region text, so city C and region R are sent as CR.
        try {
            maps.put("address_name", URLEncoder.encode(KApplication.App_nowCity + et_region.getText().toString().trim(), "UTF-8"));
            maps.put("receiver", URLEncoder.encode(editName.getText().toString().trim(), "UTF-8"));
            maps.put("address_detail", URLEncoder.encode(editDetail.getText().toString().trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The phone is checked after the other fields are gathered but before any dialog or
        // request, so an invalid number only shows a message.
        String phone = editPhone.getText().toString().trim();
        boolean checkMobile = MyUtil.checkMobile(phone);
        if (!checkMobile) {
            MessageShow("非法的手机号!");
            return;
        } else {
            maps.put("receiver_phone", phone);
        }

        // The type sent depends on appType alone: 5 when it is 1, otherwise 0.
        maps.put("address_type", KApplication.appType == 1 ? 5 : 0);
        NetUtil netUtil = new NetUtil();

        String jsonDataUrl="";
        // A non-null userInfo, set only in edit mode, selects the update endpoint and adds the row
        // id; otherwise the add endpoint is used.
        if (userInfo != null) {
            maps.put("user_address_id", user_address_id);
            jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_address_update, maps);
            LogTM.I("TAG", "编辑收货地址的接口=" + jsonDataUrl);
        } else {
            jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_address_add, maps);
            LogTM.I("TAG", "新增收货地址的接口=" + jsonDataUrl);
        }
        RoundProcessDialog.showRoundProcessDialog(ctx);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                RoundProcessDialog.dismissRoundProcessDialog();
                LogTM.I("TAG", "新增/编辑收货地址的_JsonModel=" + _JsonModel.toString());
                if (_JsonModel.get_resultCode() == 1000) {
                    MessageShow("操作成功");
                    // Posted sticky so an address list that subscribes later still receives the
                    // refresh.
                    EventBus.getDefault().postSticky(new Event_RefreshAddress_List());
                    // the saved address goes back to To_ChooseAddress_Activity, which asked with request code 1
                    setResult(1, getIntent().putExtra("UserAddress_Info", AddressInfo_DataManager.getInstanct().loadAddressInfo((JSONObject) _JsonModel.get_data())));
                    finish();
                } else {
                    MessageShow("操作失败："
                            + _JsonModel.get_error());
                }
            }
        });
        // On network failure the form stays open with the exception text shown, so the user can
        // submit again.
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String _ExString) {
                RoundProcessDialog.dismissRoundProcessDialog();
                MessageShow("操作失败："
                        + _ExString);
            }
        });
        netUtil.TransferData_Get(ctx, jsonDataUrl);


    }


}
