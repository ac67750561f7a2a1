/*
 * Binds the activity's three annotated views by resource id and casts each to its field type;
 * reset clears them back to null.
 */
package com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class ChoosePayWayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity target, Object source) {
      View view;
    // The description string names the field in the exception thrown when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.confirm_payway, "field 'confirm_payway'");
    target.confirm_payway = (TextView) view;
    view = finder.findRequiredView(source, R.id.choosePayWay_list, "field 'choosePayWay_list'");
    target.choosePayWay_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.choosePayWay_back, "field 'choosePayWay_back'");
    target.choosePayWay_back = (ImageView) view;
  }

  public static void reset(com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity target) {
    target.confirm_payway = null;
    target.choosePayWay_list = null;
    target.choosePayWay_back = null;
  }
}
