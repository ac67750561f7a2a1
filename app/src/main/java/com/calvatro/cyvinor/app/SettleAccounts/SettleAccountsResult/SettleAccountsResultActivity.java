/*
 * Shows the outcome of a payment, chosen by the integer extra "payResult". A value of 0 gives the
 * success view, with buttons to open the order list or return home; any other value gives the
 * failure view, with a pay-again button. onCreate injects the views, reads the extra and only then
 * calls initListenter, which attaches the click listeners and picks the view state. Going back, by
 * the on-screen button or the back key, starts MainActivity.
 */
package com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.my.orderlist.OrderListActivity;

public class SettleAccountsResultActivity extends BaseActivity implements SettleAccountsResultView,View.OnClickListener {
    /**
     * Defaults to 1, so a missing extra shows the failure state.
     */
    int number=1;
    @InjectView(R.id.settle_pay_resulet_title)
    TextView settle_pay_resulet_title;
    @InjectView(R.id.settle_pay_resulet_img)
    ImageView settle_pay_resulet_img;
    @InjectView(R.id.settle_pay_resulet_text)
    TextView settle_pay_resulet_text;
    @InjectView(R.id.settle_pay_resulet_showOrder)
    Button settle_pay_resulet_showOrder;
    @InjectView(R.id.settle_pay_resulet_showagain)
    Button settle_pay_resulet_showagain;
    @InjectView(R.id.settle_pay_resulet_payagain)
    Button settle_pay_resulet_payagain;
    @InjectView(R.id.settle_result_back_button)
    ImageView settleResultBackButton;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settle_accounts_result);
        // Injection must come before initListenter, which dereferences the bound widgets.
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        // Same default as the field: without a "payResult" extra, number stays 1 and payDefeated
        // runs.
        number = getIntent().getIntExtra("payResult",1);
        initListenter();
    }

    @Override
    public void initListenter() {
        settle_pay_resulet_showOrder.setOnClickListener(this);
        settle_pay_resulet_showagain.setOnClickListener(this);
        settle_pay_resulet_payagain.setOnClickListener(this);
        settleResultBackButton.setOnClickListener(this);
        // Only exactly 0 counts as success; e.g. 1 or -1 both show the failure screen.
        if (number==0){
            paySueecss();
        }else {
            payDefeated();
        }
    }

    @Override
    public void paySueecss() {
        settle_pay_resulet_img.setImageResource(R.drawable.settle_suceess);
        settle_pay_resulet_text.setText("支付成功！");
        settle_pay_resulet_title.setText("支付成功");
        settle_pay_resulet_showOrder.setVisibility(View.VISIBLE);
        settle_pay_resulet_showagain.setVisibility(View.VISIBLE);
        // Success hides the pay-again button, while payDefeated does the opposite, so the two
        // button sets are never visible together.
        settle_pay_resulet_payagain.setVisibility(View.GONE);
    }

    @Override
    public void payDefeated() {
        settle_pay_resulet_img.setImageResource(R.drawable.settle_faile);
        settle_pay_resulet_text.setText("支付未完成，请尽快完成支付！");
        settle_pay_resulet_title.setText("支付失败");
        settle_pay_resulet_showOrder.setVisibility(View.GONE);
        settle_pay_resulet_showagain.setVisibility(View.GONE);
        settle_pay_resulet_payagain.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.settle_result_back_button:
                Intent intent1=new Intent(mActivity, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.settle_pay_resulet_showOrder:
                intent=new Intent(this, OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.settle_pay_resulet_showagain:
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it; the "id" extra carries R.id.home to MainActivity.
                intent=new Intent(this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id",R.id.home);
                startActivity(intent);
                break;
            case R.id.settle_pay_resulet_payagain:
                // Closing this screen returns to the previous screen in the back stack.
                finish();
                break;
        }

    }
    @Override
    public void onBackPressed() {
        Intent intent1=new Intent(mActivity, MainActivity.class);
        startActivity(intent1);
        // Unlike the on-screen back button, the back key also finishes this activity, because
        // super.onBackPressed runs after MainActivity is started.
        super.onBackPressed();
    }
}
