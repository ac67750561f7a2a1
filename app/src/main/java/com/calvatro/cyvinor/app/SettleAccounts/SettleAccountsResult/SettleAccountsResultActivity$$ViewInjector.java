/*
 * Finds the seven payment-result views by ID and stores them in the activity's fields; reset sets
 * every one of them back to null.
 */
package com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsResult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class SettleAccountsResultActivity$$ViewInjector {
  /**
   * findRequiredView fails for a missing ID and reports the field name given in the description
   * string, so each ID must exist in the layout passed as source and match its field's widget type
   * for the cast.
   */
  public static void inject(ButterKnife.Finder finder, final SettleAccountsResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_title, "field 'settle_pay_resulet_title'");
    target.settle_pay_resulet_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_img, "field 'settle_pay_resulet_img'");
    target.settle_pay_resulet_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_text, "field 'settle_pay_resulet_text'");
    target.settle_pay_resulet_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_showOrder, "field 'settle_pay_resulet_showOrder'");
    target.settle_pay_resulet_showOrder = (Button) view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_showagain, "field 'settle_pay_resulet_showagain'");
    target.settle_pay_resulet_showagain = (Button) view;
    view = finder.findRequiredView(source, R.id.settle_pay_resulet_payagain, "field 'settle_pay_resulet_payagain'");
    target.settle_pay_resulet_payagain = (Button) view;
    // This description names the field settleResultBackButton rather than the ID, so a failure
    // report uses that name.
    view = finder.findRequiredView(source, R.id.settle_result_back_button, "field 'settleResultBackButton'");
    target.settleResultBackButton = (ImageView) view;
  }

  /**
   * After reset the activity's widget fields are null and must not be used until inject runs
   * again.
   */
  public static void reset(SettleAccountsResultActivity target) {
    target.settle_pay_resulet_title = null;
    target.settle_pay_resulet_img = null;
    target.settle_pay_resulet_text = null;
    target.settle_pay_resulet_showOrder = null;
    target.settle_pay_resulet_showagain = null;
    target.settle_pay_resulet_payagain = null;
    target.settleResultBackButton = null;
  }
}
