/*
 * Drives the remark screen through OrderRmarkView: it caps the remark length, keeps the
 * remaining-count label current while the user types, and posts the remark to the server. After a
 * successful save it closes the keyboard and finishes the activity, returning the remark as its
 * result.
 */
package com.calvatro.cyvinor.app.SettleAccounts.OrderRemark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class OderRmarkPresenterImpl implements OderRmarkPresenter {

    OrderRmarkView mView;
    Context context;

    public OderRmarkPresenterImpl(Context context, OrderRmarkView v) {
        this.mView = v;
        // Used for the HTTP call and also, by cast, as the Activity to finish, so an Activity must
        // be passed here.
        this.context = context;
    }

    @Override
    public void editChange() {
        // setFilters replaces any filters the field already had with this single length cap, so
        // typing or pasting stops at editMaxLenght characters.
        mView.getOderRmarkPresenter_edit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(mView.editMaxLenght())});
        mView.getOderRmarkPresenter_edit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change; e.g. with 150 allowed and 3 characters typed, the
                // label shows 147.
                int number = mView.editMaxLenght() - mView.getOderRmarkPresenter_edit().getText().length();
                mView.getOderRmarkPresenter_edit_text().setText("还可以输入" + number + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void saveOrderRmark() {
        RequestParams params = new RequestParams();
        params.put("companyId", 4);
        // Sends the field's text as it is at call time; the activity only calls this method when
        // that text is non-empty.
        params.put("remark", mView.getOderRmarkPresenter_edit().getText().toString());
        params.put("ut", OdyApplication.getValueByKey("token"));
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("saveRemark"), true, true, params,
                BaseRequestBean.class, new RequsetBackListener() {
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        Intent intent = new Intent();
                        // Same key the activity reads from its intent when it opens.
                        intent.putExtra("OrderRemarkText", mView.getOderRmarkPresenter_edit().getText().toString());
                        OdyUtil.closeKeyboard(context); //关闭软键盘
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // On failure the activity stays open, so the user can try again.
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });

    }
}
