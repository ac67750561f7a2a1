/*
 * Looks up the four order-remark views by ID in a source and stores them in the activity's fields;
 * reset clears those fields again.
 */
package com.calvatro.cyvinor.app.SettleAccounts.OrderRemark;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class OderRmarkActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and the description string names the field so a
   * missing view is reported against it; each cast assumes the ID maps to the widget type of its
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final OderRmarkActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.OderRmarkPresenter_back, "field 'OderRmarkPresenter_back'");
    target.OderRmarkPresenter_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.OderRmarkPresenter_edit, "field 'OderRmarkPresenter_edit'");
    target.OderRmarkPresenter_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.OderRmarkPresenter_edit_text, "field 'OderRmarkPresenter_edit_text'");
    target.OderRmarkPresenter_edit_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.OderRmarkPresenter_confirm, "field 'OderRmarkPresenter_confirm'");
    target.OderRmarkPresenter_confirm = (TextView) view;
  }

  public static void reset(OderRmarkActivity target) {
    target.OderRmarkPresenter_back = null;
    target.OderRmarkPresenter_edit = null;
    target.OderRmarkPresenter_edit_text = null;
    target.OderRmarkPresenter_confirm = null;
  }
}
