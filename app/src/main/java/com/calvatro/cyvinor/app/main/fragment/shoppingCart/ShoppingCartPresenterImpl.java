/*
 * Drives the shopping-cart screen. The constructor casts the given view to ShoppingCartFragment,
 * and most methods then show, hide, enable or fill that fragment's widgets directly.
 * getBusinessHours instead posts a request and hands the parsed result back through the
 * ShoppingCartView interface. Every widget method needs a non-null view, because a null view
 * leaves the fragment field unset.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.SettleAccounts.businessHoursBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

public class ShoppingCartPresenterImpl implements ShoppingCartPresenter {
    private ShoppingCartView mShoppingCartView;
    private ShoppingCartFragment mShoppingCartFragment;

    public ShoppingCartPresenterImpl(ShoppingCartView mShoppingCartView) {
        this.mShoppingCartView = mShoppingCartView;
        if (mShoppingCartView!=null) {
            // The cast throws ClassCastException unless the view is a ShoppingCartFragment, so no
            // other ShoppingCartView implementation can be used here.
            mShoppingCartFragment= (ShoppingCartFragment) mShoppingCartView;
        }
    }

    @Override
    public void shopShow() {
        // shopShow and noShopShow mirror each other, so after either call exactly one of the two
        // layouts is visible.
        mShoppingCartFragment.rl_no_data_show.setVisibility(View.GONE);
        mShoppingCartFragment.rl_have_data_show.setVisibility(View.VISIBLE);
    }

    @Override
    public void noShopShow(){
        mShoppingCartFragment.rl_no_data_show.setVisibility(View.VISIBLE);
        mShoppingCartFragment.rl_have_data_show.setVisibility(View.GONE);
    }

    @Override
    public void none() {
        mShoppingCartFragment.tv_to_pay.setEnabled(false);
    }

    @Override
    public void enableJieSuan() {
        mShoppingCartFragment.tv_to_pay.setEnabled(true);
    }

    @Override
    public void showTotalAmount(double amountAll, float totalDeliveryFee, double beforeAmount) {
        mShoppingCartFragment.tv_real_total_price.setText(OdyUtil.getMoney(mShoppingCartView.getContext(), amountAll));
        mShoppingCartFragment.tv_original_total_price.setText("原价"+OdyUtil.getDouble(beforeAmount));
        // ORing the strike-through flag into the existing paint flags keeps the other flags, and
        // repeated calls change nothing.
        mShoppingCartFragment.tv_original_total_price.getPaint().setFlags(mShoppingCartFragment.tv_original_total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mShoppingCartFragment.tv_send_fee.setText(totalDeliveryFee + "元");
        // Example: amountAll 80 and beforeAmount 100 show the struck-through original price. Equal
        // amounts of 100 hide it.
        if (amountAll < beforeAmount) {
            mShoppingCartFragment.tv_original_total_price.setVisibility(View.VISIBLE);
        } else {
            mShoppingCartFragment.tv_original_total_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToCouDan(float totalDeliveryFee, float freeShipping) {
        // Example: a fee of 5 with freeShipping 49 shows the banner with "满49.0元免配送费", because
        // float concatenation prints 49.0. A fee of exactly 0 hides it.
        if (totalDeliveryFee != 0) {
            mShoppingCartFragment.rl_baoyou_and_coudan.setVisibility(View.VISIBLE);
            mShoppingCartFragment.tv_bao_you.setText("满" + freeShipping + "元免配送费");
        } else {
            mShoppingCartFragment.rl_baoyou_and_coudan.setVisibility(View.GONE);
        }
    }


    /**
     * 获取营业时间
     */
    @Override
    public void getBusinessHours() {
        RequestParams params =new RequestParams();
        // Posts empty params to the URL stored under "businessHours" and asks the client to parse
        // the reply into businessHoursBean.
        ODYHttpClient.getInstance().postResponseInfo(mShoppingCartView.getContext(), OdyApplication.getUrl("businessHours"), true,true,params, businessHoursBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // The cast works because businessHoursBean.class was passed to the client as the
                // response type.
                businessHoursBean timeBean=(businessHoursBean)data;
                mShoppingCartView.getTimeDialog(timeBean);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // A failed request shows the server's message as a long toast, and no dialog is
                // opened.
                Toast.makeText(mShoppingCartView.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
