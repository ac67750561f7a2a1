/*
 * Screen for resetting a forgotten password by phone number and SMS code. onCreate sets the
 * layout, wires the three clickable views to onClick and creates the presenter, which reads this
 * activity's fields directly. When a "phone" extra is given, onStart shows that number masked and
 * locks the field.
 */
package com.calvatro.cyvinor.app.Login.ForgetPassword;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.util.OdyUtil;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView, View.OnClickListener {

    @InjectView(R.id.iv_modify_first_back)
    ImageView iv_modify_first_back;               //右上方的叉号
    @InjectView(R.id.et_phone_number)
    EditText et_phone_number;                 //通过手机号修改中的手机号
    @InjectView(R.id.et_input_validate_code)
    EditText et_input_validate_code;         //输入验证码的编辑框
    @InjectView(R.id.iv_validate_code_divided_line)
    ImageView iv_validate_code_divided_line;      //验证码中的分割线
    @InjectView(R.id.tv_validate_validate_code)
    TextView tv_validate_validate_code;          //获得验证码按钮
    @InjectView(R.id.tv_modify_psd_confirm)
    TextView tv_modify_psd_confirm;             //确认按钮
    private  ForgetPasswordPresenter  mForgetPasswordPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base onCreate runs.
        setContentView(R.layout.activity_modify_psd);
        super.onCreate(savedInstanceState);
        showViews();
        initListener();
        //默认进来是通过手机号修改
        mForgetPasswordPresenter=new ForgetPasswordPresenterImpl(this);
    }

    @Override
    public void showViews() {

    }

    @Override
    public void initListener() {
        iv_modify_first_back.setOnClickListener(this);
        tv_modify_psd_confirm.setOnClickListener(this);
        tv_validate_validate_code.setOnClickListener(this);
    }


    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * The close icon finishes the screen. The get-code text starts the registration check that
     * leads to sending a code, and confirm submits the number and code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_modify_first_back:
                finish();
                break;
            case R.id.tv_validate_validate_code:   //获取验证码
                mForgetPasswordPresenter.checkPhoneIsRegistered();
                break;
            case R.id.tv_modify_psd_confirm:       //点击确定重设密码
                mForgetPasswordPresenter.resetPsd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the mask is reapplied whenever the screen comes back.
        String phone = getIntent().getStringExtra("phone");
        if (!OdyUtil.isEmpty(phone)) {
            // 隐藏手机号中间四位
            String start = phone.substring(0, 3);
            // Needs at least 11 characters: "12345678901" gives start "123" and end "8901", shown
            // as "123****8901". A shorter non-empty extra makes substring throw.
            String end = phone.substring(7, 11);
            StringBuffer  sb = new StringBuffer();
            sb.append(start).append("****").append(end);
            et_phone_number.setText(sb);
            // Locking the field keeps the mask from being edited; when a stored mobile_phone value
            // exists, the presenter uses it rather than this text.
            et_phone_number.setEnabled(false);
            et_phone_number.setSelection(et_phone_number.getText().length());
        }
    }
}
