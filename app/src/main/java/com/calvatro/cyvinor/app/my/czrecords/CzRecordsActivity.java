/*
 * Screen that lists earlier card bindings and offers a form to bind a new card by number and
 * password. onCreate builds a CzPresenterImpl on itself, wires the listeners and the list adapter,
 * then asks the presenter for the bind flag and for the records. The presenter calls back into the
 * CzView methods here to fill the adapter, reveal the form, hide the records line or reset after a
 * successful bind. One TextWatcher serves both inputs and toggles whether the bind button is
 * clickable.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.my.card.GoldBalance;
import com.calvatro.cyvinor.app.my.card.GoldCardPresenterImpl;
import com.calvatro.library.widget.NoScrollListview;

public class CzRecordsActivity extends BaseActivity implements CzView, View.OnClickListener, TextWatcher {
    @InjectView(R.id.ivCzRecords)
    NoScrollListview ivCzRecords;
    @InjectView(R.id.ivCzBack)
    ImageView ivCzBack;
    @InjectView(R.id.gift_lin_card)
    LinearLayout gift_lin_card;
    @InjectView(R.id.etGoldCartNum)
    EditText etGoldCartNum;
    @InjectView(R.id.etGoldCartPassWord)
    EditText etGoldCartPassWord;
    @InjectView(R.id.btnGoldCartbangding)
    Button btnGoldCartbangding;
    @InjectView(R.id.bindcard_line)
    RelativeLayout bindcard_line;
    CzPresenter czPresenter;
    /**
     * * 用于将Data 的数据，转化成adaper 数据,并在CzView 中引入该子类
     */
    CzRecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cz_records);
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initClick and the requests, since both requests are
        // made through it.
        czPresenter = new CzPresenterImpl(this);
        // initClick creates and attaches the adapter before any request is sent, because the
        // records response writes into getCurrentAdapter().
        initClick();
        czPresenter.getGiftFlag();
        getGoldCardnumber();
    }

    @Override
    public void initClick() {
        ivCzBack.setOnClickListener(this);

        adapter = new CzRecordsAdapter();
        ivCzRecords.setAdapter(adapter);
        btnGoldCartbangding.setOnClickListener(this);
        etGoldCartNum.addTextChangedListener(this);
        etGoldCartPassWord.addTextChangedListener(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public Context getContext() {
        // mActivity comes from BaseActivity, and the presenter uses it for requests and toasts.
        return mActivity;
    }

    @Override
    public CzRecordsAdapter getCurrentAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCzBack:
                finish();
                break;
            case R.id.btnGoldCartbangding:
                // Both fields need at least one character before a bind request is sent. Otherwise
                // a fixed format message is shown and nothing is sent.
                if (etGoldCartPassWord.getText().length() >= 1 && etGoldCartNum.getText().length() >= 1) {
                    czPresenter.bindGiftCard(etGoldCartNum.getText().toString(), etGoldCartPassWord.getText().toString());
                } else {
                    showToast("卡号或密码格式不正确");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for edits in either field, so it checks both: the button is clickable only while
        // both fields are non-empty.
        if (etGoldCartNum.getText().length() > 0 &&
                etGoldCartPassWord.getText().length() > 0) {
            btnGoldCartbangding.setClickable(true);
        } else {
            btnGoldCartbangding.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void bindOK() {
        // After a successful bind the records are reloaded and both inputs cleared. Clearing fires
        // onTextChanged, which makes the button unclickable again.
        getGoldCardnumber();
        etGoldCartPassWord.setText("");
        etGoldCartNum.setText("");
    }

    @Override
    public void giftCardFlag() {
        // Reveals both the form and the bind button. Within these files it is called only when the
        // flag equals 1.
        gift_lin_card.setVisibility(View.VISIBLE);
        btnGoldCartbangding.setVisibility(View.VISIBLE);
    }

    @Override
    public void getGoldCardnumber() {
        // The callback body is empty; the records reach the screen through getCurrentAdapter()
        // inside the presenter.
        czPresenter.getGoldCardData(new GoldCardPresenterImpl.GetGoldBalanceCallBack() {
            @Override
            public void getGoldBalance(GoldBalance goldBalance) {
            }
        });
    }

    @Override
    public void bundLine() {
        // Called by the presenter when the records request returns an empty list.
        bindcard_line.setVisibility(View.GONE);
    }
}
