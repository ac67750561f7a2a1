/*
 * Binds the six views of the forgot-password screen to ForgetPasswordActivity's fields and clears
 * them again; inject must run before any code that reads those fields, such as initListener.
 */
package com.calvatro.cyvinor.app.Login.ForgetPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Looks each view up by id in source, casts it to its field's widget type and stores it.
   * findRequiredView fails with the quoted field description when an id is missing, so the layout
   * must contain all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_modify_first_back, "field 'iv_modify_first_back'");
    target.iv_modify_first_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_input_validate_code, "field 'et_input_validate_code'");
    target.et_input_validate_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_validate_code_divided_line, "field 'iv_validate_code_divided_line'");
    target.iv_validate_code_divided_line = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_validate_validate_code, "field 'tv_validate_validate_code'");
    target.tv_validate_validate_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_modify_psd_confirm, "field 'tv_modify_psd_confirm'");
    target.tv_modify_psd_confirm = (TextView) view;
  }

  /**
   * Nulls every bound field so the activity stops holding the views; the fields must not be used
   * again until inject runs.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.iv_modify_first_back = null;
    target.et_phone_number = null;
    target.et_input_validate_code = null;
    target.iv_validate_code_divided_line = null;
    target.tv_validate_validate_code = null;
    target.tv_modify_psd_confirm = null;
  }
}
