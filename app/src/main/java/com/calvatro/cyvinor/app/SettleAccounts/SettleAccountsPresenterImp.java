/*
 * Backs the checkout screen by loading the pending order, building and saving a delivery-time
 * choice, changing the payment method and submitting the order. InitOrder and settleShowOrder both
 * store the server's order in allData and fill the view from it. toPay, setlistenerGift and
 * SaveDeliveryMode read allData, so one of those loads must have succeeded first. initDialog
 * fetches business hours for showDialog, which fills the parallel lists mData, thisTimeList and
 * nextTimeList. saveTime, reached from a row click or directly, reads all three lists at the same
 * index. The context is cast to Activity for navigation, so it must be one.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.MyCustomDialog;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity;
import com.calvatro.cyvinor.app.my.card.GoldCardActivity;
import com.calvatro.cyvinor.app.my.coupon.CouponActivity;
import com.calvatro.cyvinor.app.my.orderlistinfo.OrderListInfoActivity;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettleAccountsPresenterImp implements SettleAccountsPresenter, AdapterView.OnItemClickListener {
    Context context;

    SettleAccountsView settleAccountsView;
    ShowOrderBean allData;
    /**
     * Shared by the delivery-time dialog and the gift-card notice; saveTime dismisses whichever
     * one was assigned last.
     */
    MyCustomDialog dialog;
    /**
     * Rows for the delivery-time dialog, each a map with a single title entry; position i here
     * matches position i in thisTimeList and nextTimeList.
     */
    List<Map<String, String>> mData;
    /**
     * Start time sent for each row, as a yyyy-MM-dd date, a space and the hour without a leading
     * zero, e.g. "9:00"; empty for the as-soon-as-possible row.
     */
    List<String> thisTimeList;
    /**
     * End time for each row, one hour after the matching start time; also empty for the
     * as-soon-as-possible row.
     */
    List<String> nextTimeList;
    Map<String, String> item;
    SimpleAdapter dialogAdapter;
    //是不是尽快送达的标志
    int deliveryNumber = 1;

    public SettleAccountsPresenterImp(Context context, SettleAccountsView settleAccountsView) {
        this.context = context;
        this.settleAccountsView = settleAccountsView;
    }

    /**
     * 支付界面接口
     */
    @Override
    public void InitOrder() {
        RequestParams params = new RequestParams();
        params.put("v", 1.1);
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("initOrder"), true, true, params, ShowOrderBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                allData = (ShowOrderBean) data;
                // onCheckedChange runs before the merchant and receiver checks, so the view sees
                // the new order even when there is no product list.
                settleAccountsView.onCheckedChange(allData);
                // Only the first merchant's product list is shown, and initSettle is skipped when
                // that merchant has none.
                if (allData.getData().getMerchantList() != null && allData.getData().getMerchantList().size() > 0) {
                    if (allData.getData().getMerchantList().get(0).getProductList() != null) {
                        settleAccountsView.initSettle(allData);
                        SettleProductListAdapter listViewAdapter = new SettleProductListAdapter(allData.getData().getMerchantList().get(0).getProductList(), context);
                        settleAccountsView.getSettle_productList().setAdapter(listViewAdapter);
                    }
                }
                if (allData.getData().getReceiver() != null) {
                    settleAccountsView.initAddress(allData.getData().getReceiver());
                } else {
                    // With no receiver on the order, the view is asked for an address instead of
                    // showing one.
                    settleAccountsView.addressDialog();
                }
                if (allData.getData().getPayments() != null && allData.getData().getPayments().size() > 0) {
                    settleAccountsView.huodaoFalse(allData.getData().getPayments());
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

            }

            @Override
            public boolean onRedirect(String msg) {
                // On redirect the view is notified first, then the message is shown; the base
                // listener's result is what gets returned.
                settleAccountsView.getReide();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                return super.onRedirect(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // After this failure the pay button, time chooser and remark field stop responding
                // to clicks, so checkout cannot continue on an order that failed to load.
                settleAccountsView.getAffirm_pay().setClickable(false);
                settleAccountsView.getSettle_choosetime().setClickable(false);
                settleAccountsView.getSettleAccounts_order_remark().setClickable(false);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    @Override
    public void initDialog(final int flage) {
        RequestParams params = new RequestParams();
        // Business hours are fetched anew on every call; flage goes unchanged to showDialog, which
        // either shows the dialog or saves the first row.
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("businessHours"), true, true, params, businessHoursBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                businessHoursBean timeBean = (businessHoursBean) data;
                if (timeBean != null) {
                    showDialog(timeBean, flage);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 显示dialog
     *
     * @param timeBean
     */
    @Override
    public void showDialog(final businessHoursBean timeBean, int falge) {
//        这一段代码是生成截停时间
        mData = new ArrayList<Map<String, String>>();
        thisTimeList = new ArrayList<String>();
        nextTimeList = new ArrayList<>();
        String endtime = timeBean.getData().getBusinessHoursEndStr().toString();
        String startime = timeBean.getData().getBusinessHoursStartStr().toString();
        try {
            // Times are read as HH:mm by fixed positions, so "21:30" gives hour 21 and minute 30.
            // A shorter or non-numeric string throws; the exception is printed and the dialog is
            // still built, with empty lists.
            String endTimet = endtime.substring(0, 2);
            String stratTime = startime.substring(0, 2);

            String endTimeFen = endtime.substring(3, 5);
            String starTimeFen = startime.substring(3, 5);

            int endtime2 = Integer.parseInt(endTimet);
            int starttime2 = Integer.parseInt(stratTime);

            int endFen = Integer.parseInt(endTimeFen);
            int startFen = Integer.parseInt(starTimeFen);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, +1);

            Date nextAdDate = new Date(cal.getTimeInMillis());


            int hourTime = date.getHours();
            int minTime = date.getMinutes();

            // hourTime is the first whole hour at least one hour from now: 14:20 gives 16, and
            // 14:00 gives 15.
            hourTime++;
            if (minTime > 0) {
                hourTime++;
            }
            // An end time with minutes puts the last slot's end two hours past the end hour, and
            // one on the hour: 21:30 gives 23, 21:00 gives 22. The start offset below works the
            // same way, so a start of 08:00 makes 9 the first slot.
            int endfen = 0;
            if (endFen > 0) {
                endfen = endfen + 2;
            } else {
                endfen++;
            }
            int startfen = 0;
            if (startFen > 0) {
                startfen = startfen + 2;
            } else {
                startfen++;
            }

            // When the earliest slot reaches the end bound, today has no slots and tomorrow's are
            // listed instead. With hours 08:00-21:30 at 22:10, hourTime 24 reaches 23, giving rows
            // 明天9:00-10:00 through 明天22:00-23:00 dated tomorrow.
            if (hourTime >= endtime2 + endfen) {
                String nextday = sdf.format(nextAdDate);

                for (int i = starttime2 + startfen; i < endtime2 + endfen; i++) {
                    int j = i + 1;
                    item = new HashMap<String, String>();
                    if (i < endtime2 + endfen) {
                        item = new HashMap<String, String>();
                        item.put("title", "明天" + i + ":00-" + j + ":00");
                        mData.add(item);
                        thisTimeList.add(nextday + " " + i + ":00");
                        nextTimeList.add(nextday + " " + j + ":00");
                    }
                }

            } else {
                item = new HashMap<String, String>();
                // Otherwise an as-soon-as-possible row with empty times comes first, but only when
                // hourTime is past the start hour. At 14:20 with the same hours, that row is
                // followed by slots 16:00-17:00 through 22:00-23:00.
                if (hourTime > starttime2) {
                    item.put("title", "尽快送达");
                    mData.add(item);
                    thisTimeList.add("");
                    nextTimeList.add("");
                }
                // Before opening hours, slots begin at the adjusted start: at 05:00, hourTime 6
                // becomes 9 and no as-soon-as-possible row is added. When hourTime equals the
                // start hour, as at 07:00 with a start of 08:00, neither branch applies and slots
                // begin at 8.
                if (hourTime < starttime2) hourTime = starttime2 + startfen;
                for (int i = hourTime; i < endtime2 + endfen; i++) {
                    int j = i + 1;
                    item = new HashMap<String, String>();
                    if (i < endtime2 + endfen) {
                        item = new HashMap<String, String>();
                        item.put("title", i + ":00-" + j + ":00");
                        mData.add(item);
                        thisTimeList.add(sdf.format(date).toString() + " " + i + ":00");
                        nextTimeList.add(sdf.format(date).toString() + " " + j + ":00");
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each row's title is bound into the item layout. This presenter is passed to the dialog
        // as its OnItemClickListener, and the clicked position feeds saveTime.
        dialogAdapter = new SimpleAdapter(context, mData,
                R.layout.item_devlitry_time, new String[]{"title"},
                new int[]{R.id.itme_devlitry_time_text});
        dialog = new MyCustomDialog(context, this, R.layout.dialog_layout_delivery_time, dialogAdapter);


        // With falge 1 the dialog toggles between shown and dismissed. Any other value saves row 0
        // without showing anything, which needs at least one row, since mData.get(0) throws on an
        // empty list.
        if (falge == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        } else {
            saveTime(0);
        }
    }

    /**
     * dialog中选中的选项
     * api请求 saveDeliveryTime
     * ut
     * deliveryTimeStartStr
     * deliveryTimeEndStr
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes mData, thisTimeList and nextTimeList directly, which holds because
        // the dialog's adapter is built on mData.
        saveTime(i);
    }

    void saveTime(final int i) {

        // The title decides the delivery type: the as-soon-as-possible row sends 1 with empty
        // start and end strings, and an hour slot sends 0 with its two times.
        if (mData.get(i).get("title").equals("尽快送达")) {
            deliveryNumber = 1;
        } else {
            deliveryNumber = 0;
        }

        RequestParams params = new RequestParams();
        // A missing token is sent as the text "null".
        params.put("ut", OdyApplication.getValueByKey("token", "null"));
        params.put("deliveryTimeStartStr", thisTimeList.get(i).toString());
        params.put("deliveryTimeEndStr", nextTimeList.get(i).toString());
        params.put("deliveryTimeType", deliveryNumber);
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("saveDeliveryTime"), false, true, params, SettleAccpuntsBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // The label shows the chosen title and the dialog closes only after the server
                // accepts the time; a failure leaves both as they were.
                settleAccountsView.getSettle_devlitry_choosetime().setText(mData.get(i).get("title"));
                dialog.dismiss();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });


    }

    /**
     * 提交订单
     */
    @Override
    public void toPay() {
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("submitOrder"), true, true, params, generateOrderBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // The branch is picked from the order loaded earlier, not from the submit reply. A
                // zero amount opens the order details, and a first payment entry marked selected
                // (1) opens the payment chooser with the whole order object. Anything else opens
                // the order details, and each path finishes this screen.
                generateOrderBean da = (generateOrderBean) data;


                if (allData.getData().getAmount() == 0) {
                    Intent intent = new Intent(context, OrderListInfoActivity.class);
                    intent.putExtra("ordercode", da.data.orderCode);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else if (allData.getData().getPayments().get(0).getSelected() == 1) {
                    Intent intent = new Intent(context, ChoosePayWayActivity.class);
                    intent.putExtra("order", da.data);
                    intent.putExtra("OrderWebStatus", da.data.getOrderWebStatus());
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    Intent intent = new Intent(context, OrderListInfoActivity.class);
                    intent.putExtra("ordercode", da.data.orderCode);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 使用优惠券
     */
    @Override
    public void useCoupon() {
        Intent intent = new Intent(context, CouponActivity.class);
        // Extra useCoupon is 200; the coupon screen is started for a result with request code 6.
        intent.putExtra("useCoupon", 200);
        ((Activity) context).startActivityForResult(intent, 6);
    }

    /**
     * 设置礼金卡监听
     */
    @Override
    public void setlistenerGift() {
        // The gift-card screen opens, for request code 4, only when a gift card exists and its
        // availability flag is 1, and it carries the current selection. Otherwise a notice dialog
        // is shown that only dismisses itself on click.
        if (allData != null && allData.getData().getGiftCard() != null && allData.getData().getGiftCard().getIsAvailable() == 1) {
            Intent intent = new Intent(context, GoldCardActivity.class);
            intent.putExtra("BooleanNumber", allData.getData().getGiftCard().getSelected());
            ((Activity) context).startActivityForResult(intent, 4);
        } else {
            dialog = new MyCustomDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, R.layout.dialog_settle_lijinak_false);
            dialog.show();
        }
    }

    /**
     * 更换支付方式
     */
    @Override
    public void SaveDeliveryMode(int paymentId) {
        if (allData != null && allData.getData() != null && allData.getData().getPayments() != null) {
            // paymentId is 1-based, so paymentId 1 reads payments.get(0). Choosing the already
            // selected method sends nothing, and a method with isAvailable 0 only shows a toast.
            if (allData.getData().getPayments().get(paymentId - 1).getSelected() == 1) {
                return;
            } else {
                if (allData.getData().getPayments().get(paymentId - 1).getIsAvailable() == 0) {
                    Toast.makeText(context, "存在商品不支持此支付方式", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    RequestParams params = new RequestParams();
                    params.put("ut", OdyApplication.getValueByKey("token", "null"));
                    params.put("paymentId", paymentId);
                    ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("savePayment"), true, true, params, BaseRequestBean.class, new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);
                            // After the server saves the method, the whole order is reloaded so
                            // allData and the view reflect the server's new state.
                            settleShowOrder();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            super.onError(code, msg);
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }


        }

    }

    /**
     * 支付展示界面
     */
    @Override
    public void settleShowOrder() {
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", "null"));
        ODYHttpClient.getInstance().postResponseInfo(context, OdyApplication.getUrl("showOrder"), true, true, params, ShowOrderBean.class, new RequsetBackListener() {
            @Override
            public void onSuccess(BaseRequestBean data) {
                super.onSuccess(data);
                // Replaces allData, which toPay and the other readers use from now on.
                allData = (ShowOrderBean) data;
                if (allData.getData() != null) {
                    if (allData.getData().getReceiver() != null) {
                        settleAccountsView.initAddress(allData.getData().getReceiver());
                    } else {
                        // Unlike InitOrder, a missing receiver here is reported as out of range
                        // rather than prompting for an address.
                        settleAccountsView.addressOutOfRange();
                    }
                    settleAccountsView.initSettle(allData);
                    if (allData.getData().getMerchantList() != null && allData.getData().getMerchantList().size() > 0) {
                        if (allData.getData().getMerchantList().get(0).getProductList() != null) {
                            SettleProductListAdapter listViewAdapter = new SettleProductListAdapter(allData.getData().getMerchantList().get(0).getProductList(), context);
                            settleAccountsView.getSettle_productList().setAdapter(listViewAdapter);
                        }
                    }

                    if (allData.getData().getPayments() != null && allData.getData().getPayments().size() > 0) {
                        settleAccountsView.huodaoFalse(allData.getData().getPayments());
                    }
                    // onCheckedChange runs last here, after initSettle and the product list,
                    // whereas InitOrder calls it first.
                    settleAccountsView.onCheckedChange(allData);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // Error code "117" additionally asks the view for an address, after the message
                // has been shown.
                if (code.equals("117")) {
                    settleAccountsView.addressDialog();
                }


            }
        });
    }
}
