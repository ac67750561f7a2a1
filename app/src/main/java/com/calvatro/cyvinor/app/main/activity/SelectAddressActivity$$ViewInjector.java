/*
 * Binds the address-selection screen's views to the activity's fields and releases them again.
 * inject looks up each view through the Finder by its layout id and casts it to the field's type.
 * reset nulls the same fields. inject has to run after the content view is set, because every
 * lookup searches the inflated layout.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;
import com.calvatro.library.widget.NoScrollListview;

public class SelectAddressActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SelectAddressActivity target, Object source)
    {
        // findRequiredView fails with the quoted field name when the id is absent, so each id
        // listed here must exist in the screen's layout.
        target.mAddress = ((EditText)finder.findRequiredView(source, R.id.address, "field 'mAddress'"));
        target.mPoiLv = ((ListView)finder.findRequiredView(source, R.id.poi_lv, "field 'mPoiLv'"));
        target.mBack = ((ImageView)finder.findRequiredView(source, R.id.back, "field 'mBack'"));
        target.mReceiptAddressLv = ((NoScrollListview)finder.findRequiredView(source, R.id.receipt_address_lv, "field 'mReceiptAddressLv'"));
        // The history container comes from the histroy id into mRecorderyLin. It is separate from
        // histroy_lin, which is bound to mHistroyLin below.
        target.mRecorderyLin = ((LinearLayout)finder.findRequiredView(source, R.id.histroy, "field 'mRecorderyLin'"));
        target.mServiceArea = ((TextView)finder.findRequiredView(source, R.id.service_area, "field 'mServiceArea'"));
        target.mHistroyAddressLv = ((NoScrollListview)finder.findRequiredView(source, R.id.histroy_address_lv, "field 'mHistroyAddressLv'"));
        target.mClearBtn = ((Button)finder.findRequiredView(source, R.id.clear, "field 'mClearBtn'"));
        target.mHistroyLin = ((LinearLayout)finder.findRequiredView(source, R.id.histroy_lin, "field 'mHistroyLin'"));
        target.mCurrentLocationTxt = ((TextView)finder.findRequiredView(source, R.id.current_location, "field 'mCurrentLocationTxt'"));
        target.myReceiptAddressLin = ((LinearLayout)finder.findRequiredView(source, R.id.my_receipt_address_lin, "field 'myReceiptAddressLin'"));
        target.arrow = ((ImageView)finder.findRequiredView(source, R.id.arrow, "field 'arrow'"));
    }

    /**
     * Clears all twelve fields that inject set, so the activity keeps no references to views after
     * this runs.
     */
    public static void reset(SelectAddressActivity target)
    {
        target.mAddress = null;
        target.mPoiLv = null;
        target.mBack = null;
        target.mReceiptAddressLv = null;
        target.mRecorderyLin = null;
        target.mServiceArea = null;
        target.mHistroyAddressLv = null;
        target.mClearBtn = null;
        target.mHistroyLin = null;
        target.mCurrentLocationTxt = null;
        target.myReceiptAddressLin = null;
        target.arrow = null;
    }
}
