/*
 * Shows a list of shipping addresses in a swipe list and, when opened with a chooseAddress extra,
 * lets the user pick one. A ShippingAddressImpl presenter loads the rows on every onResume and
 * hands them to showShippingAddress, which fills the adapter and keeps the same list for position
 * lookups. Swipe-delete goes through the presenter, and updateListViewData drops the matching row
 * from both lists. In choose mode a tap posts the row's id to saveReceiver and, on success,
 * finishes with result code 2.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.deletelistview.SwipeMenu;
import com.calvatro.deletelistview.SwipeMenuListView;

import java.util.List;

public class ShippingAddressActivity extends BaseActivity implements ShippingAddressView, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener {

    private ShippingAddressPresenter shippingAddressPresenter;
    @InjectView(R.id.lvShippingAddress)
    SwipeMenuListView lvShippingAddress;
    @InjectView(R.id.ivAddShippingAddress)
    RelativeLayout ivAddShippingAddress;
    @InjectView(R.id.ivShippingAddressBack)
    ImageView ivShippingAddressBack;
    private ShippingAddressAdapter shippingAddressAdapter;
    public static final int SHIPPING_ADDRESS_SUCCESS = 1;
    public static final int SHIPPING_ADDRESS_FAIL = 0;
    /**
     * -1 when the chooseAddress extra is absent, which turns choose mode off; any other value is
     * handed to the adapter as the id of the row to tick.
     */
    int flageChooseAddress;
    /**
     * Null until the first showShippingAddress call; setAddress and updateListViewData both index
     * into it.
     */
    List<ShippingAddressBean.DataEntity> allShippingAddresss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shipping_address);
        super.onCreate(savedInstanceState);
        shippingAddressPresenter = new ShippingAddressImpl(this);
        // initClick uses the @InjectView fields, which stay null until
        // ShippingAddressActivity$$ViewInjector.inject has run.
        initClick();
        // onResume, which starts the load, runs after onCreate returns, so this value is set
        // before any rows reach the adapter.
        flageChooseAddress = getIntent().getIntExtra("chooseAddress", -1);
    }

    @Override
    public void initClick() {
        lvShippingAddress.setScroll(false);
        // The presenter builds the swipe menu; onMenuItemClick treats index 0 of that menu as
        // delete.
        lvShippingAddress.setMenuCreator(shippingAddressPresenter.getSwipeMenuItem());
        lvShippingAddress.setOnMenuItemClickListener(this);
        ivAddShippingAddress.setOnClickListener(this);
        ivShippingAddressBack.setOnClickListener(this);
        lvShippingAddress.setOnItemClickListener(this);
        shippingAddressAdapter = new ShippingAddressAdapter();
        lvShippingAddress.setAdapter(shippingAddressAdapter);
    }

    /**
     * Expects allShippingAddresss to hold the rows on screen, so postion must be a valid index
     * into it.
     */
    void setAddress(final int postion) {
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", "null"));
        params.put("receiverId", allShippingAddresss.get(postion).getId());
        ODYHttpClient.getInstance().postResponseInfo(getContext(),
                OdyApplication.getUrl("saveReceiver"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {

                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        Intent intent = new Intent();
                        // The caller gets result code 2 and an empty Intent; the chosen address
                        // goes only through the saveReceiver request.
                        ShippingAddressActivity.this.setResult(2, intent);
                        ShippingAddressActivity.this.finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError( code,msg);
                        // On failure the screen stays open and shows the server's message.
                        Toast.makeText(ShippingAddressActivity.this.getContext(), msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        // mActivity comes from BaseActivity; setAddress and skipToAddShippingAddress both use it
        // as their Context.
        return mActivity;
    }

    @Override
    public void showShippingAddress(List<ShippingAddressBean.DataEntity> allShippingAddress) {
        if (flageChooseAddress != -1) {
            shippingAddressAdapter.setDatas(allShippingAddress, flageChooseAddress);
        } else {
            shippingAddressAdapter.setDatas(allShippingAddress, flageChooseAddress);
        }
        // The adapter copies entries into a list of its own. updateListViewData removes from both,
        // so the presenter's list (this same one) keeps matching the rows.
        allShippingAddresss = allShippingAddress;
    }

    @Override
    public void skipToAddShippingAddress() {
        Intent intent = new Intent();
        intent.setClass(getContext(), AddShippingAddressActivity.class);
        // Request code 1; this class does not override onActivityResult, so the list refreshes on
        // return only because onResume reloads it.
        startActivityForResult(intent, 1);
    }

    @Override
    public void finishCurrentView() {
        finish();
    }

    @Override
    public void updateListViewData(int position) {
        // Both removals use the same index, which works because setDatas copied the entries in
        // order, so position N in the adapter is position N here.
        shippingAddressAdapter.getAllShippingAddressBean().remove(position);
        allShippingAddresss.remove(position);
        shippingAddressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the add or edit screen, so
        // changes made there show without extra wiring.
        shippingAddressPresenter.requestShippingAddressData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShippingAddressBack:
                finish();
                break;
            case R.id.ivAddShippingAddress:
                shippingAddressPresenter.skipToAddShippingAddress();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                //删除地址
                shippingAddressPresenter.deleteAddress(position);
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ShippingAddressBean.DataEntity sab = (ShippingAddressBean.DataEntity) shippingAddressAdapter.getItem(i);
        // Outside choose mode a row tap does nothing here; editing is opened from the row's
        // content layout in the adapter.
        if (flageChooseAddress != -1) {
            setAddress(i);
        }
    }
}
