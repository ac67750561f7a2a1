/*
 * Lets the user type feedback, shows a live character count and submits the text to the server.
 * The submit button first checks for a signed-in user and opens the login screen if there is none;
 * otherwise commitAdvice validates the text and sends it with the user's id. A successful
 * submission closes the screen, while a failure shows a generic message and keeps the text for
 * another try.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.model.JsonModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈的界面
 */
public class To_Advice_Activity extends BaseActivity {

    private Context ctx;
    private EditText et_advice;
    private TextView txt_char_num;
    private Button button_advice_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ctx = this;
        initBase(ctx);
        showHead(2);
        initView();
        initEvent();
        initListener();
    }

    private void initView() {
        et_advice = (EditText) findViewById(R.id.et_advice);
        txt_char_num = (TextView) findViewById(R.id.txt_char_num);
        button_advice_commit = (Button) findViewById(R.id.button_advice_commit);
    }

    private void initEvent() {
        SetTitle("意见反馈");
    }

    /**
     * 设置用户输入框的监听
     */
    private void initListener() {
        et_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, e.g. 37 typed characters display as
                // 37/100; the count includes leading and trailing spaces.
                txt_char_num.setText(s.length() + "/100");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //提交的点击事件
        button_advice_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing login or a user id of 0 or below counts as signed out; the login
                // screen is told it was opened from here and is started with request code 1.
                if (KApplication.loginInfo == null || KApplication.loginInfo.getUser_id() <= 0) {
                    Intent intent = new Intent(ctx, User_Login_Activity.class);
                    intent.putExtra("fromAdviceActivity", true);
                    startActivityForResult(intent, 1);
                } else {
                    // Reached only with a non-null loginInfo, which commitAdvice reads without
                    // checking.
                    commitAdvice();
                }
            }
        });
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 提交用户意见
     */
    private void commitAdvice() {
        // Trimmed first, so input made only of spaces is rejected as empty and never sent.
        String content = et_advice.getText().toString().trim();
        if (content == null || content.length() == 0) {
            MessageShow("请输入您的宝贵意见!");
            return;
        }
        // Shown only after validation passes; both callbacks below dismiss it.
        RoundProcessDialog.showRoundProcessDialog(ctx);
        Map<String,Object> maps=new HashMap<>();

        maps.put("anycode", KApplication.loginInfo.getAnycode());
        maps.put("user_id", KApplication.loginInfo.getUser_id());
        // Encoded with Uri.encode so spaces, line breaks and non-ASCII text stay intact in the
        // query string that spellUrl builds.
        maps.put("content", android.net.Uri.encode(content));
        NetUtil netUtil=new NetUtil();
        String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_user_suggest, maps);
        LogTM.I("TAG","意见反馈提交的接口="+jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                RoundProcessDialog.dismissRoundProcessDialog();
                // 1000 is the success code; any other result keeps the screen open with the text
                // intact.
                if (_JsonModel.get_resultCode() == 1000){
                    //请求成功
                    MessageShow("提交成功!");
                    finish();
                }else{
                    MessageShow("提交失败");
                }
            }
        });
        // Transport errors show the same message as a server refusal, without the exception text.
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String _ExString) {
                RoundProcessDialog.dismissRoundProcessDialog();
                MessageShow("提交失败");
            }
        });
        netUtil.TransferData_Get(ctx,jsonDataUrl);

    }

}
