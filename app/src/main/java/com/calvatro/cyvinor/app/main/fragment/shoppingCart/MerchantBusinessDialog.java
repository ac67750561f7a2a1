/*
 * Dialog that shows a start–end time range and, when confirm is tapped, closes itself and calls
 * the presenter's none(). The times and the presenter come only through the four-argument
 * constructor.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;

public class MerchantBusinessDialog extends Dialog implements View.OnClickListener {

    private String startTime;
    private String endTime;
    private ShoppingCartPresenter shoppingCartPresenter;

    public MerchantBusinessDialog(Context context) {
        super(context);
    }

    public MerchantBusinessDialog(Context context, String startTime, String endTime, ShoppingCartPresenter shoppingCartPresenter) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
        this.shoppingCartPresenter = shoppingCartPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopping_cart_merchant_business_dialog);

        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_line2 = (TextView) findViewById(R.id.tv_line2);

        // Start and end are joined with " - ", for example "09:00 - 21:00" for those two values.
        tv_line2.setText(startTime + " - " +endTime);

        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the presenter is called.
        this.dismiss();
        shoppingCartPresenter.none();
    }


}
