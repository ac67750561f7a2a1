/*
 * Binds the nine widgets of the registration screen onto RegisterActivity's package-private
 * fields, and clears them again. inject looks up each resource id through the ButterKnife Finder
 * against source and casts it to the declared widget type, so a layout view of a different class
 * fails with a ClassCastException. reset nulls all nine fields; the activity's handlers and the
 * presenter read these fields and must not run afterwards.
 */
package com.calvatro.cyvinor.app.Login.Register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class RegisterActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, RegisterActivity target, Object source) {
        // findRequiredView throws when the id is absent from source; the quoted field text
        // identifies which binding failed.
        View view = finder.findRequiredView(source, R.id.iv_register_back, "field 'iv_register_back'");
        target.iv_register_back = (ImageView) view;

        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
        target.et_phone_number = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_input_validate_code, "field 'et_input_validate_code'");
        target.et_input_validate_code = (EditText) view;

        view = finder.findRequiredView(source, R.id.tv_validate_validate_code, "field 'tv_validate_validate_code'");
        target.tv_validate_validate_code = (TextView) view;

        view = finder.findRequiredView(source, R.id.et_input_psd, "field 'et_input_psd'");
        target.et_input_psd = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_input_psd_again, "field 'et_input_psd_again'");
        target.et_input_psd_again = (EditText) view;

        // Bound as a CheckBox, the type doRegister relies on when it calls isChecked.
        view = finder.findRequiredView(source, R.id.cb_agree_agreement, "field 'cb_agree_agreement'");
        target.cb_agree_agreement = (CheckBox) view;

        view = finder.findRequiredView(source, R.id.tv_agree_agreement, "field 'tv_agree_agreement'");
        target.tv_agree_agreement = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
        target.tv_register = (TextView) view;
    }

    public static void reset(RegisterActivity target) {
        target.iv_register_back = null;
        target.et_phone_number = null;
        target.et_input_validate_code = null;
        target.tv_validate_validate_code = null;
        target.et_input_psd = null;
        target.et_input_psd_again = null;
        target.cb_agree_agreement = null;
        target.tv_agree_agreement = null;
        target.tv_register = null;
    }
}
