/*
 * Binds the activity's annotated view fields. inject looks up each view by resource id in the
 * given source, casts it to the field's widget type and stores it on the target. reset sets the
 * same eleven fields back to null. inject must run after the layout holding these ids is in place
 * and before any code reads the fields.
 */
package com.calvatro.cyvinor.app.my.addshippingaddress;

import android.view.View;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class AddShippingAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description identifies
    // the missing binding in that failure; the cast on the next line fails instead if the view has
    // another type.
    view = finder.findRequiredView(source, R.id.poi, "field 'poiTxt'");
    target.poiTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.road, "field 'road'");
    target.road = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress'");
    target.btnAddAddress = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ivAddShippingAddressback, "field 'ivAddShippingAddressback'");
    target.ivAddShippingAddressback = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rgSelectSex, "field 'rgSelectSex'");
    target.rgSelectSex = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvBoy, "field 'tvBoy'");
    target.tvBoy = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvGirl, "field 'tvGirl'");
    target.tvGirl = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
  }

  /**
   * Drops every view reference that inject bound, so the target no longer holds the views.
   */
  public static void reset(com.calvatro.cyvinor.app.my.addshippingaddress.AddShippingAddressActivity target) {
    target.poiTxt = null;
    target.road = null;
    target.btnAddAddress = null;
    target.ivAddShippingAddressback = null;
    target.rgSelectSex = null;
    target.etPhone = null;
    target.city = null;
    target.tvBoy = null;
    target.tvGirl = null;
    target.etName = null;
    target.tvTitle = null;
  }
}
