/*
 * Binds the reset-password screen's four widgets onto the activity's package-private fields, and
 * unbinds them. inject resolves each resource id through the ButterKnife Finder against source and
 * casts the result to the field's widget type. reset sets the same four fields back to null, after
 * which any code that reads them would hit a NullPointerException.
 */
package com.calvatro.cyvinor.app.Login.ForgetPasswordSecond;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvatro.cyvinor.app.R;

public class ForgetPasswordSecondActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, ForgetPasswordSecondActivity target, Object source) {
        // findRequiredView throws when the id is missing from source; the quoted text names the
        // field in that error.
        View view = finder.findRequiredView(source, R.id.iv_modify_second_back, "field 'iv_modify_second_back'");
        target.iv_modify_second_back = (ImageView) view;

        view = finder.findRequiredView(source, R.id.et_input_new_psd, "field 'et_input_new_psd'");
        target.et_input_new_psd = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_input_new_psd_again, "field 'et_input_new_psd_again'");
        target.et_input_new_psd_again = (EditText) view;

        view = finder.findRequiredView(source, R.id.tv_finish_and_login, "field 'tv_finish_and_login'");
        target.tv_finish_and_login = (TextView) view;
    }

    public static void reset(ForgetPasswordSecondActivity target) {
        target.iv_modify_second_back = null;
        target.et_input_new_psd = null;
        target.et_input_new_psd_again = null;
        target.tv_finish_and_login = null;
    }
}
