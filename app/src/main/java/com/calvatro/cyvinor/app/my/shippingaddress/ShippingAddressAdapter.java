/*
 * Binds ShippingAddressBean.DataEntity rows to item_shipping_address views and opens the edit
 * screen for a tapped row. setDatas copies the rows into the adapter's own list and records the
 * chosen id. getView then shows a checkbox on every row in choose mode, ticks the row whose id
 * matches, and hides empty fields. Tapping a row's content area fetches that address by id from
 * getAddressById and starts AddShippingAddressActivity with the AddressInfoBean reply.
 */
package com.calvatro.cyvinor.app.my.shippingaddress;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class ShippingAddressAdapter extends OdyBaseAdapter<ShippingAddressBean.DataEntity> {
    /**
     * -1 means choose mode is off and the checkbox is hidden; any other value is compared with
     * each row's id.
     */
    int reciverid;

    @Override
    public void setData(final List<ShippingAddressBean.DataEntity> allShippingAddressBean) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // here after notifyDataSetChanged.
        allDatas = allShippingAddressBean;
        notifyDataSetChanged();
    }

    public void setDatas(final List<ShippingAddressBean.DataEntity> allShippingAddressBean, int flage) {
        reciverid = flage;
        // Clears and refills the existing list in place, so afterwards the caller's list and this
        // one are separate objects. Removing a row means updating both lists, as
        // ShippingAddressActivity.updateListViewData does.
        allDatas.clear();
        allDatas.addAll(allShippingAddressBean);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ShippingAddressBean.DataEntity sab = getItem(position);
        ViewHolder viewHolder;
        // Inflate and look up the child views only for a new row; recycled views carry their
        // ViewHolder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_address, parent, false);

            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.settle_choose_address = (ImageView) convertView.findViewById(R.id.settle_choose_address);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            viewHolder.tvRoad = (TextView) convertView.findViewById(R.id.tvRoad);
            viewHolder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layoutContent);
            viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tvCityName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (reciverid != -1) {
            viewHolder.settle_choose_address.setVisibility(View.VISIBLE);
            // Example: with reciverid 42, the row with id 42 gets the ticked image and rows 41 and
            // 43 the unticked one. An image is set on both branches because a recycled view may
            // still show the previous row's state.
            if (reciverid == allDatas.get(position).getId()) {
                viewHolder.settle_choose_address.setImageResource(R.drawable.settle_checkbox_true);
            } else {
                viewHolder.settle_choose_address.setImageResource(R.drawable.settle_checkbox_false);
            }

        } else {
            viewHolder.settle_choose_address.setVisibility(View.GONE);
        }
        // Each field is shown only when it has content and hidden otherwise, so a recycled row
        // never leaves the previous row's text visible.
        if (sab != null) {
            if (!OdyUtil.isEmpty(sab.getUserName())) {
                viewHolder.tvName.setText(sab.getUserName());
                viewHolder.tvName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvName.setVisibility(View.GONE);
            }
            // getCityName is Object. A null name is treated as empty and hidden.
            if (sab.getCityName() != null && !OdyUtil.isEmpty(sab.getCityName() + "")) {
                viewHolder.tvCityName.setText(sab.getCityName() + "");
                viewHolder.tvCityName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCityName.setVisibility(View.GONE);
            }
            // A null region counts as empty, so the line is hidden only when the region and
            // exactAddress are both empty.
            if ((sab.getRegionName() == null || OdyUtil.isEmpty(sab.getRegionName() + "")) && OdyUtil.isEmpty(sab.getExactAddress())) {
                viewHolder.tvAddress.setVisibility(View.GONE);
            } else {
                // Example: region R and exactAddress E give "R  E" with two spaces between them; a
                // null region gives "  E".
                viewHolder.tvAddress.setText((sab.getRegionName() == null ? "" : sab.getRegionName() + "") + "  " + sab.getExactAddress());
                viewHolder.tvAddress.setVisibility(View.VISIBLE);
            }

            if (!OdyUtil.isEmpty(sab.getMobile())) {
                viewHolder.tvPhone.setText(sab.getMobile());
                viewHolder.tvPhone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPhone.setVisibility(View.GONE);
            }
            if (!OdyUtil.isEmpty(sab.getDetailAddress())) {
                viewHolder.tvRoad.setText(sab.getDetailAddress());
                viewHolder.tvRoad.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvRoad.setVisibility(View.GONE);
            }
        }
        // The tag is set again on every bind, so a recycled view reports the id of the row it now
        // shows, not the one it showed before.
        viewHolder.layoutContent.setTag(allDatas.get(position).getId());
        viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() != null) {
                    // The tag holds an Integer; String.valueOf followed by parseInt turns it back
                    // into an int.
                    modifAddress(Integer.parseInt(String.valueOf(v.getTag())), parent.getContext());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one row so getView does not search for them again on each bind.
     */
    static class ViewHolder {

        private ImageView settle_choose_address;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvPhone;
        private TextView tvRoad;
        private LinearLayout layoutContent;
        private TextView tvCityName;
    }

    /**
     * Posts id to getAddressById. On a success with non-null data, it starts
     * AddShippingAddressActivity from the given context, with the reply under the extra
     * getAddressInfo; a null reply or null data does nothing.
     */
    void modifAddress(final int id, final Context context) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        ODYHttpClient.getInstance().postResponseInfo(context,
                OdyApplication.getUrl("getAddressById"), true,
                requestParams,
                AddressInfoBean.class, new RequsetBackListener() {
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        AddressInfoBean addressInfoBean = (AddressInfoBean) data;
                        if (addressInfoBean != null && addressInfoBean.getData() != null) {
                            Intent intent = new Intent();
                            intent.setClass(context, AddShippingAddressActivity.class);
                            intent.putExtra("getAddressInfo", addressInfoBean);
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // A failed lookup only shows the message; no screen opens.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Returns the live list, not a copy; removing from it changes what the adapter shows after
     * notifyDataSetChanged.
     */
    public List<ShippingAddressBean.DataEntity> getAllShippingAddressBean() {
        return allDatas;
    }
}
