/*
 * Binds the seven view fields of CzRecordsActivity from the inflated layout, and clears them
 * again. inject looks up each resource id through the ButterKnife finder and casts the result to
 * the field's declared type. reset sets the same seven fields to null, so the activity no longer
 * holds those views.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class CzRecordsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.my.czrecords.CzRecordsActivity target, Object source) {
        View view;
        // findRequiredView fails with the given field description when an id is missing from the
        // layout, so every one of these ids must exist. A view of a different class fails at the
        // cast on the next line.
        view = finder.findRequiredView(source, R.id.ivCzRecords, "field 'ivCzRecords'");
        target.ivCzRecords = (com.calvatro.library.widget.NoScrollListview) view;
        view = finder.findRequiredView(source, R.id.ivCzBack, "field 'ivCzBack'");
        target.ivCzBack = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.gift_lin_card, "field 'gift_lin_card'");
        target.gift_lin_card = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.etGoldCartNum, "field 'etGoldCartNum'");
        target.etGoldCartNum = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.etGoldCartPassWord, "field 'etGoldCartPassWord'");
        target.etGoldCartPassWord = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.btnGoldCartbangding, "field 'btnGoldCartbangding'");
        target.btnGoldCartbangding = (android.widget.Button) view;
        view = finder.findRequiredView(source, R.id.bindcard_line, "field 'bindcard_line'");
        target.bindcard_line = (android.widget.RelativeLayout) view;
    }

    /**
     * Clears exactly the fields that inject assigned, in the same order.
     */
    public static void reset(com.calvatro.cyvinor.app.my.czrecords.CzRecordsActivity target) {
        target.ivCzRecords = null;
        target.ivCzBack = null;
        target.gift_lin_card = null;
        target.etGoldCartNum = null;
        target.etGoldCartPassWord = null;
        target.btnGoldCartbangding = null;
        target.bindcard_line = null;
    }
}
