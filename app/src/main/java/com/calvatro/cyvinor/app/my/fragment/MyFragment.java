/*
 * Shows the account screen and routes each tap on it to another activity. onCreateView inflates
 * R.layout.fragment_my, and onViewCreated registers this fragment as click listener on thirteen
 * views and creates a MyPresenterImpl. onResume asks that presenter to switch the header between
 * logged-in and logged-out views. onClick decides by view id: most entries first check for a
 * stored token and open LoginActivity when it is missing, and the order-status entries open
 * OrderListActivity with a numeric type. onDestroy tells the presenter to drop its reference to
 * this fragment.
 */
package com.calvatro.cyvinor.app.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.Login.Register.RegisterActivity;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseFragment;
import com.calvatro.cyvinor.app.my.card.GoldCardActivity;
import com.calvatro.cyvinor.app.my.coupon.CouponActivity;
import com.calvatro.cyvinor.app.my.custom.ImageButtonTxt;
import com.calvatro.cyvinor.app.my.orderlist.OrderListActivity;
import com.calvatro.cyvinor.app.my.setting.SettingActivity;
import com.calvatro.cyvinor.app.my.shippingaddress.ShippingAddressActivity;

public class MyFragment extends BaseFragment implements MyView, View.OnClickListener {

    @InjectView(R.id.layoutMyOrderForm)
    RelativeLayout layoutMyOrderForm;
    @InjectView(R.id.layoutMyAddress)
    RelativeLayout layoutMyAddress;
    @InjectView(R.id.layoutMyDiscountCoupon)
    RelativeLayout layoutMyDiscountCoupon;
    @InjectView(R.id.layoutMyGiftCardsGold)
    RelativeLayout layoutMyGiftCardsGold;
    @InjectView(R.id.layoutMySetting)
    RelativeLayout layoutMySetting;
    @InjectView(R.id.layoutMyShare)
    RelativeLayout layoutMyShare;
    @InjectView(R.id.layoutObligation)
    ImageButtonTxt layoutObligation;
    @InjectView(R.id.layoutForTheShipping)
    ImageButtonTxt layoutForTheShipping;
    @InjectView(R.id.layoutInTheDelivery)
    ImageButtonTxt layoutInTheDelivery;
    @InjectView(R.id.layoutOk)
    ImageButtonTxt layoutOk;
    @InjectView(R.id.layoutCancel)
    ImageButtonTxt layoutCancel;
    @InjectView(R.id.tvMobilePhone)
    TextView tvMobilePhone;
    @InjectView(R.id.layoutLoginRegister)
    LinearLayout layoutLoginRegister;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.ivMyNoLoginIcon)
    ImageView ivMyNoLoginIcon;
    @InjectView(R.id.ivMyLoginIcon)
    ImageView ivMyLoginIcon;

    /**
     * Created in onViewCreated; onResume and onClick dereference it, so both rely on onViewCreated
     * having run first.
     */
    private MyPresenter myPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_my,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initClick reads the injected fields, so injection must already have happened here or it
        // throws NullPointerException.
        initClick();
        myPresenter =new MyPresenterImpl(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not once, so coming back from LoginActivity or RegisterActivity
        // refreshes the header from the stored token.
        myPresenter.checkIsVisibite( tvMobilePhone,layoutLoginRegister,ivMyNoLoginIcon,ivMyLoginIcon);
    }



    @Override
    public void initClick() {
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        layoutMyOrderForm.setOnClickListener(this);
        layoutMyAddress.setOnClickListener(this);
        layoutMyDiscountCoupon.setOnClickListener(this);
        layoutMyGiftCardsGold.setOnClickListener(this);
        layoutMySetting.setOnClickListener(this);
        layoutMyShare.setOnClickListener(this);
        layoutObligation.setOnClickListener(this);
        layoutForTheShipping.setOnClickListener(this);
        layoutInTheDelivery.setOnClickListener(this);
        layoutOk.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached; both the
     * presenter and skipActivity start activities through it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed do nothing. For the five order-status entries the type extra is 1 for
        // layoutObligation, 2 for layoutForTheShipping, 3 for layoutInTheDelivery, 4 for layoutOk
        // and 5 for layoutCancel; tapping layoutInTheDelivery with a token stored starts
        // OrderListActivity with type 3.
        switch (v.getId())
        {
            case R.id.tv_login://跳转到登录界面
                skipActivity(LoginActivity.class);
            break;
            case R.id.tv_register://跳转注册界面
                skipActivity(RegisterActivity.class);
            break;
            case R.id.layoutObligation://我的待付款

                // Returning here skips skipOrderListActivity, so a logged-out tap only opens the
                // login screen.
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                skipOrderListActivity(1);
            break;
            case R.id.layoutForTheShipping://我的待发货

                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                skipOrderListActivity(2);
            break;
            case R.id.layoutInTheDelivery://我的待收货
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                skipOrderListActivity(3);


            break;
            case R.id.layoutOk:// 交易成功
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                skipOrderListActivity(4);
            break;
            case R.id.layoutCancel:// 交易关闭
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                skipOrderListActivity(5);
            break;
            case R.id.layoutMyOrderForm://我的订单
                // 判断是否登陆了
                if (isLogin()){
                    // Goes through the presenter and carries no type extra, unlike the five status
                    // entries.
                    myPresenter.skipActivity(OrderListActivity.class);
                }else{
                    skipActivity(LoginActivity.class);
                }

            break;
            case R.id.layoutMyAddress://我的地址
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                myPresenter.skipActivity(ShippingAddressActivity.class);
            break;
            case R.id.layoutMyDiscountCoupon://优惠券
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                myPresenter.skipActivity(CouponActivity.class);
            break;
            case R.id.layoutMyGiftCardsGold://礼品卡，金币
                if (!isLogin()){
                    skipActivity(LoginActivity.class);
                    return;
                }
                myPresenter.skipActivity(GoldCardActivity.class);
            break;
            case R.id.layoutMySetting://设置
                // Apart from login, register and share, settings is the only listed entry that
                // opens without a login check.
                myPresenter.skipActivity(SettingActivity.class);
            break;
            case R.id.layoutMyShare://分享

                // Only shows a short toast; no activity is started.
                Toast.makeText(getContext(),"敬请期待",Toast.LENGTH_SHORT).show();

            break;
        }
    }

    /** 判断是否登陆了 */
    private boolean isLogin()
    {
        // A missing key falls back to the empty default, so only a non-null, non-empty token
        // counts as logged in.
        boolean isLogin =false;
        String ut = OdyApplication.getValueByKey("token", "");
        if(ut != null && !"".equals(ut)) {
            isLogin=true;
        }
        return isLogin;
    }
    public void skipActivity( Class<?> cla  ){

        // Starts the given activity with no extras; used for login and register and for every
        // login redirect.
        Intent intent=new Intent();
        intent.setClass(getContext(), cla);
        startActivity(intent);

    }

    /**
     * 跳转到对应的订单界面
     * @param isWaitPayment 订单类型
     */
    private void skipOrderListActivity(int isWaitPayment)
    {
        Intent intent=new Intent();
        intent.setClass(getContext(), OrderListActivity.class);
        // The order type goes under the extra key "type" as an int, for example 3 after a tap on
        // layoutInTheDelivery.
        intent.putExtra("type",isWaitPayment);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter clears its view reference here, so no presenter navigation may happen
        // after this.
        myPresenter.onDestroy();
    }
}
