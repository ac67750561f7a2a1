/*
 * Presenter for the shipping-address list screen: it loads the user's addresses, deletes one by
 * list position, fetches a single address for editing and builds the swipe-to-delete row menu.
 * Every request goes through the ODYHttpClient singleton, and results come back to the
 * ShippingAddressView, which also supplies the Context for toasts and activity launches. The list
 * from the last successful load is kept in allData so that deleteAddress can turn a row position
 * into an address id. Until requestShippingAddressData has succeeded once, deleteAddress does
 * nothing.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.my.DensityUtil;
import com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.deletelistview.SwipeMenu;
import com.calvatro.deletelistview.SwipeMenuCreator;
import com.calvatro.deletelistview.SwipeMenuItem;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class ShippingAddressImpl implements ShippingAddressPresenter {

    public static final String GET_ADDRESS_INFO = "getAddressInfo";

    /**
     * Supplies the Context for every request, toast and Intent in this class; set once in the
     * constructor and cleared by onDestroy.
     */
    private ShippingAddressView shippingAddressView;
    OdyApplication odyApplication;
    /**
     * Address list from the latest successful load, null until then; its indexes are the positions
     * deleteAddress receives.
     */
    private List<ShippingAddressBean.DataEntity> allData;

    public ShippingAddressImpl(ShippingAddressView shippingAddressView) {
        this.shippingAddressView = shippingAddressView;
        // Read from the view's Context, so the view must already have one when the presenter is
        // built.
        odyApplication = (OdyApplication) shippingAddressView.getContext().getApplicationContext();
    }

    @Override
    public void requestShippingAddressData() {
        // Falls back to an empty string when no token is stored; ODYHttpClient puts ut again from
        // the same stored value, replacing this one.
        String token = OdyApplication.getValueByKey("token", "");
        RequestParams params = new RequestParams();
        params.put("ut", token);
        // This overload shows the loading dialog (true) and sends no explicit form Content-Type
        // header.
        ODYHttpClient.getInstance().postResponseInfo(shippingAddressView.getContext(), OdyApplication.getUrl("all_address"), true, params, ShippingAddressBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                ShippingAddressBean shippingAddressBean = (ShippingAddressBean) data;
                // Runs only for a response whose code is "0"; a null data list leaves allData and
                // the screen as they were.
                if (shippingAddressBean != null && shippingAddressBean.getData() != null) {
                    allData = shippingAddressBean.getData();
                    shippingAddressView.showShippingAddress(shippingAddressBean.getData());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Shows either the transport error text or the server message for a code other
                // than "0" and "99".
                Toast.makeText(shippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onRedirect(String msg){
                // Code 99 from the server lands here and opens the login screen.
                Intent intent = new Intent(shippingAddressView.getContext(), LoginActivity.class);
                shippingAddressView.getContext().startActivity(intent);
                return super.onRedirect(msg);
            }
        });
    }

    @Override
    public void updateData() {
    }

    @Override
    public void skipToAddShippingAddress() {
        shippingAddressView.skipToAddShippingAddress();
    }

    @Override
    public SwipeMenuCreator getSwipeMenuItem() {

        // One item per row: a red delete button 60 dp wide, converted to pixels for the current
        // screen density, titled 删除 (delete).
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(shippingAddressView.getContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3A, 0x1D)));
                openItem.setWidth(DensityUtil.dip2px(shippingAddressView.getContext(), 60));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        return creator;
    }

    @Override
    public void deleteAddress(final int position) {
        // Before the first successful load allData is null and the delete is skipped without a
        // message.
        if (allData != null) {
            // position must lie inside the last loaded list; with three addresses, position 3
            // throws IndexOutOfBoundsException.
            ShippingAddressBean.DataEntity data = allData.get(position);
            RequestParams params = new RequestParams();
            if (data != null) {
                String ut = OdyApplication.getValueByKey("token", "");
                params.put("ut", ut);
                params.put("id", data.getId());
                ODYHttpClient.getInstance().postResponseInfo(shippingAddressView.getContext(), OdyApplication.getUrl("deleteAddress"), true, params, DeleteAddressBean.class, new RequsetBackListener() {

                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        DeleteAddressBean deleteAddressBean = (DeleteAddressBean) data;
                        if (deleteAddressBean != null) {
                            // A missing code or any code other than "0" is shown as a failed
                            // delete (删除失败).
                            if(OdyUtil.isEmpty(deleteAddressBean.code) || !deleteAddressBean.code.equals("0")){
                                Toast.makeText(shippingAddressView.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                            }else {
                                // allData is left unchanged here; only the view removes the row at
                                // this position.
                                shippingAddressView.updateListViewData(position);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        Toast.makeText(shippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void getAddressInfoById(int id) {
        RequestParams params = new RequestParams();
        // Only the id is sent by this method; ODYHttpClient adds the token and the other common
        // parameters.
        params.put("id", id);
        ODYHttpClient.getInstance().postResponseInfo(shippingAddressView.getContext(), OdyApplication.getUrl("getAddressById"), true, params, AddressInfoBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                AddressInfoBean addressInfoBean = (AddressInfoBean) data;
                if (addressInfoBean != null && addressInfoBean.getData() != null) {
                    Intent intent = new Intent(shippingAddressView.getContext(), AddShippingAddressActivity.class);
                    // The whole response bean travels as a Serializable extra under the
                    // GET_ADDRESS_INFO key.
                    intent.putExtra(GET_ADDRESS_INFO, addressInfoBean);
                    shippingAddressView.getContext().startActivity(intent);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(shippingAddressView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onDestroy() {
        // Releases the view, and with it its Context, once the screen is destroyed.
        shippingAddressView = null;
    }
}
