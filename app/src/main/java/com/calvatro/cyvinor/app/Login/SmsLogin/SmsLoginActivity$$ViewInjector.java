/*
 * Binds the SMS login screen's five widgets from the layout into SmsLoginActivity's fields by id,
 * casting each to its widget type; reset sets the same five fields back to null.
 */
package com.calvatro.cyvinor.app.Login.SmsLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class SmsLoginActivity$$ViewInjector
{
    /**
     * Each findRequiredView call gets a field description, which the library uses to name the
     * field when the id is not found. A cast fails if the layout element has another widget type.
     */
    public static void inject(ButterKnife.Finder finder, SmsLoginActivity target, Object source)
    {
        View backView = finder.findRequiredView(source, R.id.iv_sms_login_back, "field 'iv_sms_login_back'");
        target.iv_sms_login_back = ((ImageView)backView);
        View phoneView = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = ((EditText)phoneView);
        View codeInputView = finder.findRequiredView(source, R.id.et_input_sms_validate_code, "field 'et_input_sms_validate_code'");
        target.et_input_sms_validate_code = ((EditText)codeInputView);
        View getCodeView = finder.findRequiredView(source, R.id.tv_get_sms_validate_code, "field 'tv_get_sms_validate_code'");
        target.tv_get_sms_validate_code = ((TextView)getCodeView);
        View loginView = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
        target.tv_login = ((TextView)loginView);
    }

    /**
     * Clears exactly the fields that inject set, so the activity no longer holds its widget
     * references.
     */
    public static void reset(SmsLoginActivity target)
    {
        target.iv_sms_login_back = null;
        target.et_phone = null;
        target.et_input_sms_validate_code = null;
        target.tv_get_sms_validate_code = null;
        target.tv_login = null;
    }
}
