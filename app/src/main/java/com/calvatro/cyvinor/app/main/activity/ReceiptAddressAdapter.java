/*
 * Reuses PoiAdapter's two-line row and fills it from each receipt address.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;

/**
 * The user's receipt addresses: the address above the receiver and phone.
 */
public class ReceiptAddressAdapter extends OdyBaseAdapter<ReceiptAddressBean.ReceiptAddress> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = PoiAdapter.twoLineRow(parent);
        }
        ReceiptAddressBean.ReceiptAddress address = getItem(position);
        TextView[] lines = (TextView[]) convertView.getTag();
        // A null detailAddress becomes an empty string, leaving the exact address followed by one
        // space.
        lines[0].setText(address.exactAddress + " " + (address.detailAddress == null ? "" : address.detailAddress));
        // Two spaces separate the receiver from the phone.
        lines[1].setText(address.userName + "  " + address.mobile);
        return convertView;
    }
}
