/*
 * Shows the shopping cart and starts checkout. Each time the fragment resumes or is shown again,
 * getShoppingData posts the user token to the cart-list endpoint. On success it fills the list
 * with ShoppingCartAdapter, sends totals and delivery fee to the presenter, and shows either a
 * minimum-order shortfall label or the pay button, based on the first merchant's
 * sendOutMoneyUpFlag. A pay tap while logged in asks the presenter for business hours.
 * getTimeDialog then opens SettleAccountsActivity, or shows a dialog whose confirm button returns
 * to onClick. The adapter can post message 2 to shopCartHandler to reload the cart.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.Login.LoginActivity;
import com.calvatro.cyvinor.app.MyCustomDialog;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.SettleAccountsActivity;
import com.calvatro.cyvinor.app.SettleAccounts.businessHoursBean;
import com.calvatro.cyvinor.app.base.BaseFragment;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.main.MainPresenter;
import com.calvatro.cyvinor.app.main.MainPresenterImpl;
import com.calvatro.cyvinor.app.main.MainView;
import com.calvatro.cyvinor.app.main.fragment.home.HomeFragment;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements ShoppingCartView, MainView, View.OnClickListener {

    /**
     * Merchant list from the last successful load with at least one merchant. It stays null until
     * then, and compareTime reads its size.
     */
    private List<ShoppingBean.ProductInfo> allDatas;
    @InjectView(R.id.rl_baoyou_and_coudan)
    LinearLayout rl_baoyou_and_coudan;
    @InjectView(R.id.tv_bao_you)
    TextView tv_bao_you;  //包邮
    @InjectView(R.id.lv_shopping_cart)
    ListView lv_shopping_cart;
    @InjectView(R.id.rl_total_count)
    LinearLayout rl_total_count;  //底部工具栏
    @InjectView(R.id.tv_real_total_price)
    TextView tv_real_total_price; //购物车总价
    @InjectView(R.id.tv_original_total_price)
    TextView tv_original_total_price; //划除价格
    @InjectView(R.id.tv_send_fee_title)
    TextView tv_send_fee_title;  //配送费标题
    @InjectView(R.id.tv_send_fee)
    TextView tv_send_fee;   //配送费
    @InjectView(R.id.tv_to_pay)
    TextView tv_to_pay;   //结算
    @InjectView(R.id.rl_have_data_show)
    RelativeLayout rl_have_data_show;
    @InjectView(R.id.rl_no_data_show)
    RelativeLayout rl_no_data_show;  //无数据时 显示
    @InjectView(R.id.tv_qisongjia)
    TextView tv_qisongjia;
    @InjectView(R.id.bt_no_data)
    Button bt_no_data;
    private ShoppingCartPresenter mShoppingCartPresenter;
    private SharedPreferences mSharedPreferences;
    private MainPresenter mainPresenter;
    /**
     * Cart amount from the last loaded summary. The shortfall shown under the minimum order is
     * computed from it.
     */
    private double allAmount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is handed this fragment as its view, and the fragment calls it while
        // rendering the cart and on checkout.
        mShoppingCartPresenter = new ShoppingCartPresenterImpl(this);
        mSharedPreferences = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
        mainPresenter = new MainPresenterImpl(this);

        initListener();
    }

    @Override
    public void initListener() {
        bt_no_data.setOnClickListener(this);
        tv_to_pay.setOnClickListener(this);
        rl_baoyou_and_coudan.setOnClickListener(this);
    }


    /**
     * Showing or hiding a fragment does not call onResume, so the cart is reloaded here when the
     * fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getShoppingData();
        }
    }

    public void getShoppingData() {
        RequestParams params = new RequestParams();

        // The token comes from app storage with an empty default, so a logged-out user still sends
        // the request with an empty ut.
        params.put("ut",OdyApplication.getValueByKey("token", ""));

        ODYHttpClient.getInstance().postResponseInfo(mActivity, OdyApplication.getUrl("cartlist"), false, params, ShoppingBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                ShoppingBean bean = (ShoppingBean) data;

                // A null data object, a null merchant list or an empty merchant list all lead to
                // the empty-cart display through noShopShow.
                if (bean.getData()!=null&&bean.getData().getMerchantList()!=null&&bean.getData().getMerchantList().size()>0) {
                    allDatas = bean.getData().getMerchantList();
                    // The minimum-order amount and its flag are taken from the first merchant
                    // only, even when the cart holds several.
                    sendOutMoneyUp = allDatas.get(0).sendOutMoneyUp;
                    sendOutMoneyUpFlag = allDatas.get(0).sendOutMoneyUpFlag;

                    if (allDatas.size()>0){
                        // A total item count of zero goes to none(). Any other count enables
                        // checkout through enableJieSuan.
                        if (bean.getData().getSummary().getTotalNum()==0) {
                            mShoppingCartPresenter.none();
                        }else {
                            mShoppingCartPresenter.enableJieSuan();
                        }
                        rl_total_count.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load and given shopCartHandler, so a row
                        // change can send message 2 to reload.
                        ShoppingCartAdapter scAdapter = new ShoppingCartAdapter(mActivity, allDatas,shopCartHandler);
                        lv_shopping_cart.setAdapter(scAdapter);

                        // The arguments are, in order, the payable amount, the delivery fee and
                        // the amount before discounts.
                        mShoppingCartPresenter.showTotalAmount(bean.getData().getSummary().getAmount(),bean.getData().getSummary().totalDeliveryFee,bean.getData().getSummary().beforeAmount);
                        allAmount = bean.getData().getSummary().getAmount();
                        // With flag 0 the shortfall is the threshold minus the amount. For
                        // example, 30 − 22.5 gives 7.5, which "#0.00" formats as "7.50". The pay
                        // button is then hidden and made unclickable, so checkout cannot start. A
                        // flag other than 0 or 1 changes neither view.
                        if (sendOutMoneyUpFlag==0){
                            double shortageMoney = (sendOutMoneyUp - allAmount);
                            DecimalFormat df=new DecimalFormat("#0.00");
                            String moeny=df.format(shortageMoney);
                            tv_qisongjia.setBackgroundColor(Color.WHITE);
                            tv_qisongjia.setText("还差"+moeny+"元起送");
                            tv_qisongjia.setTextSize(14);
                            tv_qisongjia.setTextColor(Color.parseColor("#ff3a1d"));
                            tv_to_pay.setClickable(false);
                            tv_to_pay.setVisibility(View.GONE);
                            tv_qisongjia.setVisibility(View.VISIBLE);
                        }else if (sendOutMoneyUpFlag==1){
                            // With flag 1 the label is hidden and the pay button is shown and
                            // clickable. onClick also checks this flag before asking for business
                            // hours.
                            tv_to_pay.setBackgroundColor(Color.parseColor("#ff3a1d"));
                            tv_qisongjia.setVisibility(View.GONE);
                            tv_to_pay.setVisibility(View.VISIBLE);
                            tv_to_pay.setText("去支付");
                            tv_to_pay.setTextSize(21);
                            tv_to_pay.setTextColor(Color.WHITE);
                            tv_to_pay.setClickable(true);
                        }
                        // The delivery fee is passed together with the first merchant's
                        // freeShipping value.
                        mShoppingCartPresenter.showToCouDan(bean.getData().getSummary().totalDeliveryFee,bean.getData().getMerchantList().get(0).freeShipping);
                        mShoppingCartPresenter.shopShow();
                    }else {
                        mShoppingCartPresenter.noShopShow();
                    }
                } else {
                    mShoppingCartPresenter.noShopShow();
                }
            }
        });
    }

    /**
     * These are set only in the success callback of getMerchantBusinessTime. compareTime and
     * showTimeDialog read them.
     */
    private String businessHoursStart;
    private String businessHoursEnd;
    /**
     * Sends a GET with the merchant id and a fixed companyId of 4. A success stores the start and
     * end strings, and an error shows the message as a toast.
     */
    public void getMerchantBusinessTime(long merchantId){
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("companyId",4);
        String url = "http://shop-api.example/api/shop/businessHours";
        ODYHttpClient.getInstance().getResponseInfo(mActivity, url, true, params, MerchantBusinessTimeBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                MerchantBusinessTimeBean bean = (MerchantBusinessTimeBean) data;
                businessHoursStart = bean.data.businessHoursStart;
                businessHoursEnd = bean.data.businessHoursEnd;
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OdyUtil.showToast(mActivity, msg);

            }
        });

    }

    boolean[] flags;
    /**
     * Formats the current time as zero-padded "HH:mm", so string order matches clock order. For
     * example, "09:30" lies between "09:00" and "21:00". For each merchant it requests hours, then
     * compares the time with the businessHoursStart and businessHoursEnd values those fields hold
     * when the comparison runs. The first closed merchant opens the hours dialog and stops the
     * loop. If no flag is false, including when allDatas is empty, settlement starts.
     */
    public void compareTime(){
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String nowTime = sdf.format(date);
        flags = new boolean[allDatas.size()];
        for (int i = 0; i < allDatas.size(); i++) {
            int merchantId = allDatas.get(i).getMerchantId();
            getMerchantBusinessTime(merchantId);
            flags[i] = (nowTime.compareTo(businessHoursStart) >= 0 && nowTime.compareTo(businessHoursEnd) <= 0);
        }
        boolean allOpen = true;
        for (boolean flag : flags) {
            if (!flag) {
                allOpen = false;
                showTimeDialog();
                break;
            }
        }
        if (allOpen) {
            Intent intent = new Intent(mActivity, SettleAccountsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The dialog receives the presenter along with the stored hour strings.
     */
    private void showTimeDialog() {
        MerchantBusinessDialog dialog = new MerchantBusinessDialog(mActivity,businessHoursStart,businessHoursEnd,mShoppingCartPresenter);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // This id comes from the dialog built in getTimeDialog, which takes this fragment as
            // its click listener. The code starts settlement and then dismisses that dialog, which
            // is stored in the dialog field.
            case R.id.dialog_shopcard_time_confirm:
                 intent = new Intent(mActivity, SettleAccountsActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            // The free-shipping banner and the empty-cart button both switch to HomeFragment and
            // select the home tab.
            case R.id.rl_baoyou_and_coudan:
                mainPresenter.changeFragment(new HomeFragment());
                mainPresenter.tabSelectChanged(R.id.home);
                break;
            case R.id.tv_to_pay:
                // login_state defaults to false, so a missing value sends the user to
                // LoginActivity.
                boolean isLogin = OdyApplication.getValueByKey("login_state", false);
                if (isLogin) {
                    //判断是否起送
                    if (sendOutMoneyUpFlag==1){
                        mShoppingCartPresenter.getBusinessHours();
                    }
                }else {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_no_data:
                mainPresenter.changeFragment(new HomeFragment());
                mainPresenter.tabSelectChanged(R.id.home);
                break;
        }
    }

    @Override
    public Activity getContext() {
        return mActivity;
    }

    boolean isCloseView =false;
    /**
     * Only message 2 has an action, which is to reload the whole cart. Other message codes are
     * ignored.
     */
    Handler shopCartHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    getShoppingData();

                    break;

            }
        }
    };
    private float sendOutMoneyUp;
    private int sendOutMoneyUpFlag;
    /**
     * Set in getTimeDialog when the current time falls outside business hours, and dismissed by
     * its confirm button.
     */
    MyCustomDialog  dialog;


    /**
     * Reloads the cart on every resume and posts the string "0" under the "cartNumChanged" tag on
     * RxBus.
     */
    @Override
    public void onResume() {
        super.onResume();
        getShoppingData();
        RxBus.get().post("cartNumChanged",String.valueOf(0));
    }

    /**
     * Compares the current time, formatted "HH:mm:ss", with the bean's start and end strings as
     * text. The bean values must use the same zero-padded format, such as "14:05:00" falling
     * between "08:30:00" and "22:00:00". Inside the range, settlement starts directly. Outside it,
     * a dialog shows the first five characters of each bound, such as "08:30～22:00".
     * Integer.parseInt throws if the end string does not begin with two digits.
     */
    @Override
    public void getTimeDialog(businessHoursBean timeBean) {
        String endTimet = timeBean.getData().getBusinessHoursEndStr().toString().substring(0, 2);

        String startTime = timeBean.getData().getBusinessHoursStartStr();
        String endTime = timeBean.getData().getBusinessHoursEndStr();
        int endTimeHours = Integer.parseInt(endTimet);
        //获取当前时间
        Date date = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String currentTime = format.format(date);
        Date tomorrwoDate = new Date(calendar.getTimeInMillis());

        int nowHours = date.getHours();
        int nowMinutes = date.getMinutes();

        if (currentTime.compareTo(startTime) >= 0 && currentTime.compareTo(endTime) <= 0) {

            Intent intent  = new Intent(mActivity, SettleAccountsActivity.class);
            startActivity(intent);

        }else {
            dialog = new MyCustomDialog(mActivity,this,R.layout.dialog_shopcard_time);
            TextView timeText = (TextView) dialog.getWindow().findViewById(R.id.yinyetime);
            timeText.setText("商家的营业时间为"+timeBean.getData().getBusinessHoursStartStr().toString().substring(0,5) +"～"+ timeBean.getData().getBusinessHoursEndStr().toString().substring(0,5)+"\n请预约配送");

            dialog.show();

        }
    }
}
