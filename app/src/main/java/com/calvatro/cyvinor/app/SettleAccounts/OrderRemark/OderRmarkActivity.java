/*
 * Shows a screen where the user edits an order remark of at most 150 characters and confirms it. A
 * remark passed in under the extra "OrderRemarkText" is preloaded with the cursor at its end. The
 * presenter built in onCreate installs the length cap and the live counter, and on confirm it
 * saves the remark and returns it as the activity result. The getters let the presenter reach the
 * widgets through OrderRmarkView.
 */
package com.calvatro.cyvinor.app.SettleAccounts.OrderRemark;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;

public class OderRmarkActivity extends BaseActivity implements OrderRmarkView, View.OnClickListener {
    @InjectView(R.id.OderRmarkPresenter_back)
    ImageView OderRmarkPresenter_back;
    @InjectView(R.id.OderRmarkPresenter_confirm)
    TextView OderRmarkPresenter_confirm;
    @InjectView(R.id.OderRmarkPresenter_edit)
    EditText OderRmarkPresenter_edit;
    @InjectView(R.id.OderRmarkPresenter_edit_text)
    TextView OderRmarkPresenter_edit_text;
    OderRmarkPresenter mPresenter;
    /**
     * The presenter reads this limit for both the input filter and the remaining-count label; e.g.
     * 150 minus a 20-character remark shows 130.
     */
    int editmaxlenght=150;

    @Override
    public ImageView getOderRmarkPresenter_back() {
        return OderRmarkPresenter_back;
    }
    @Override
    public EditText getOderRmarkPresenter_edit() {
        return OderRmarkPresenter_edit;
    }

    @Override
    public TextView getOderRmarkPresenter_edit_text() {
        return OderRmarkPresenter_edit_text;
    }

    @Override
    public TextView getOderRmarkPresenter_confirm() {
        return OderRmarkPresenter_confirm;
    }

    @Override
    public int editMaxLenght() {
        return editmaxlenght;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oder_rmark);
        super.onCreate(savedInstanceState);
        mPresenter=new OderRmarkPresenterImpl(OderRmarkActivity.this,this);
        String OrderRemarkText=getIntent().getStringExtra("OrderRemarkText");
        if (OrderRemarkText!=null&&OrderRemarkText.toString().length()>0){
            OderRmarkPresenter_edit.setText(OrderRemarkText);
            OderRmarkPresenter_edit.setSelection(OrderRemarkText.length());
            // The text watcher is not attached yet, so the label for preloaded text has to be
            // computed here by hand.
            int number=editmaxlenght-getOderRmarkPresenter_edit().getText().length();
            getOderRmarkPresenter_edit_text().setText("还可以输入"+number+"个字");
        }
        // Runs after the preload, so the presenter's length filter and watcher act only on later
        // edits.
        initdata();
    }

    @Override
    public void initdata() {
        OderRmarkPresenter_back.setOnClickListener(this);
        OderRmarkPresenter_confirm.setOnClickListener(this);
        mPresenter.editChange();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.OderRmarkPresenter_back:
                finish();
                break;
            case R.id.OderRmarkPresenter_confirm:
                // An empty remark never reaches the presenter; a toast saying the information
                // cannot be empty is shown instead.
                if (OderRmarkPresenter_edit.getText()!=null&&OderRmarkPresenter_edit.getText().toString().length()>0){
                    mPresenter.saveOrderRmark();
                }else {
                    Toast.makeText(this,"信息不能为空",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}
