/*
 * Shows each payment gateway as a row built in code: a 32 dp logo loaded by URL, the gateway name,
 * and a tick image that uses the chosen drawable only at mChecked. Choosing a row goes through
 * getChecked, which stores the position and redraws the list.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.util.OdyUtil;

/**
 * Pay gateways: logo, name, and a tick on the chosen one.
 */
public class ChoosePayWayAdapter extends OdyBaseAdapter<ChoosePayWayBean.DataEntity.PayGatewayListEntity> {

    /**
     * -1 matches no position, so no row is ticked until getChecked is called.
     */
    private int mChecked = -1;

    public void getChecked(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = OdyUtil.dip2px(parent.getContext(), 12);
            row.setPadding(pad, pad, pad, pad);
            int size = OdyUtil.dip2px(parent.getContext(), 32);
            ImageView logo = new ImageView(parent.getContext());
            row.addView(logo, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(15);
            name.setTextColor(0xff333333);
            name.setPadding(pad, 0, 0, 0);
            // Zero width with weight 1 lets the name fill the space left, pushing the tick to the
            // row's end.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ImageView tick = new ImageView(parent.getContext());
            row.addView(tick);
            // The three child views are kept on the row in this order, so a recycled row is
            // refilled without being rebuilt or searched.
            row.setTag(new View[]{logo, name, tick});
            convertView = row;
        }
        View[] views = (View[]) convertView.getTag();
        ChoosePayWayBean.DataEntity.PayGatewayListEntity gateway = getItem(position);
        // Every bind resets logo, name and tick, so a recycled row shows nothing left over from
        // its old position.
        ImageLoaderFactory.display(gateway.paymentLogoUrl, (ImageView) views[0]);
        ((TextView) views[1]).setText(gateway.paymentThirdparty);
        ((ImageView) views[2]).setImageResource(position == mChecked ? R.drawable.choose_ture : R.drawable.choose_flase);
        return convertView;
    }
}
