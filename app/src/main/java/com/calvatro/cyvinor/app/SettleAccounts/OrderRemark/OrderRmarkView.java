/*
 * Widget getters and the length limit the presenter needs from the remark screen, plus the setup
 * hook that wires its listeners.
 */
package com.calvatro.cyvinor.app.SettleAccounts.OrderRemark;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public interface OrderRmarkView {
    void initdata();


    ImageView getOderRmarkPresenter_back();
    EditText getOderRmarkPresenter_edit();
    TextView getOderRmarkPresenter_edit_text();
    TextView getOderRmarkPresenter_confirm();
    int editMaxLenght();//留言最大字数

}
