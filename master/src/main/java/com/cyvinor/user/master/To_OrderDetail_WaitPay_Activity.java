/*
 * Shows the details of an order awaiting payment and lets the user pay for it or cancel it. The
 * order arrives as a serialized So_Info under the intent extra "toOrderDetail". onCreate binds
 * views and registers listeners before initData reads the order, so the click handlers only use
 * info once the screen is filled. Paying first checks how old the order is. Cancelling opens a
 * popup to pick a reason, sends it by GET, and on success posts sticky refresh events and closes.
 * The overridden finish sends the user to My_Order_Activity when they came from order submission,
 * unless they pressed the home button.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Order_Product_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.DateUtil;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.event.Event_Cancel_List;
import com.cyvinor.user.master.event.Event_Order_List;
import com.cyvinor.user.master.event.Event_WaitPay_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.MyListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待付款--订单详情
 */
public class To_OrderDetail_WaitPay_Activity extends BaseActivity {

    /**
     * Order being shown. It is set once in initData, then read by the pay button and by
     * commitReason for so_id.
     */
    private So_Info info;

    private Context ctx;

    private MyListView lvProduct;

    private TextView
            txt_order_deliver_requre,   //配送要求
            txt_order_deliver_remark,   //订单备注
            txt_order_id_value,            //订单编号的值（单号）
            txt_order_time_value,       //创建时间的值
            txt_order_foot_type,        //状态--待付款 的金额（支付金额）
            txt_order_foot_allnum2,     //状态--待付款 的件数（合计 ）
            txt_order_name,     //联系人
            txt_order_phone, //联系电话
            txt_order_address, //收货地址
            txt_so_instead, //代收物流费
            txt_so_instead_0, //代收物流费
            txt_so_balance, //应付金额
            txt_so_total, //应付金额合计
            txt_so_card, //余额抵现
            txt_so_freight, //运费
            txt_so_discount, //优惠
            txt_so_quantity_0; //件商品

    private ImageView
            image_order_wzf;

    /**
     * Launching intent, kept so finish can read its "fromCommitOrder" extra.
     */
    private Intent intent; //由哪个页面跳转而来


    //取消popwindow
    /**
     * 取消订单--对话框
     */
    private PopupWindow popWindow;

    /**
     * Set by the home button just before finish, so the finish override skips its
     * My_Order_Activity redirect.
     */
    private boolean toIndex;

    private Button button_order_confirm, //付款
            button_order_cancel; //取消订单

    /**
     * edit_reason, radiogroup and vPopWindow are replaced each time showPopWindow runs, so they
     * always refer to the latest popup.
     */
    private EditText edit_reason; //其他的理由
    private String reason; //选择的取消理由
    private View vPopWindow;
    private RadioGroup radiogroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_waitpay);
        this.ctx = this;
        initBase(ctx);

        // Header mode and the second header button's label. The button's click handler, set in
        // initListener, opens Index_Activity.
        showHead(2);
        showOther("首页");

        initView();
        initEvent();
        initListener();
        initData();
    }

    private void initView() {
        lvProduct = (MyListView) findViewById(R.id.mylistview_order_product);
        txt_order_deliver_requre = (TextView) findViewById(R.id.txt_order_deliver_requre);
        txt_order_deliver_remark = (TextView) findViewById(R.id.txt_order_deliver_remark);
        txt_order_id_value = (TextView) findViewById(R.id.txt_order_id_value);
        txt_order_time_value = (TextView) findViewById(R.id.txt_order_time_value);
        txt_order_foot_type = (TextView) findViewById(R.id.txt_order_foot_type);
        txt_order_foot_allnum2 = (TextView) findViewById(R.id.txt_order_foot_allnum2);
        txt_order_name = (TextView) findViewById(R.id.txt_order_name);
        txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
        txt_order_address = (TextView) findViewById(R.id.txt_order_address);
        txt_so_instead = (TextView) findViewById(R.id.txt_so_instead);
        txt_so_instead_0 = (TextView) findViewById(R.id.txt_so_instead_0);
        txt_so_quantity_0 = (TextView) findViewById(R.id.txt_so_quantity_0);
        txt_so_balance = (TextView) findViewById(R.id.txt_so_balance);
        txt_so_total = (TextView) findViewById(R.id.txt_so_total);
        txt_so_card = (TextView) findViewById(R.id.txt_so_card);
        txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);
        txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);
        image_order_wzf = (ImageView) findViewById(R.id.image_order_wzf);
        button_order_confirm = (Button) findViewById(R.id.button_order_confirm);
        button_order_cancel = (Button) findViewById(R.id.button_order_cancel);
    }

    private void initEvent() {
        SetTitle("订单详情");
        lvProduct.setFocusable(false);
    }

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Home button: opens Index_Activity and closes this screen.
        setCallBack_Other(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, Index_Activity.class);
                setFragmentIndex(0);
                startActivity(intent);
                // Must be set before finish, because finish checks it to decide whether to also
                // open My_Order_Activity.
                toIndex = true;
                finish();
            }
        });


        /**
         * 取消订单
         */
        button_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(button_order_cancel);
            }
        });

        /**
         * 付款
         */
        button_order_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the order's creation time so its age in milliseconds can be measured
                // against the clock.
                String dateStr = info.getCreate_at();
                Date date = DateUtil.ToDate(dateStr);
                RequestDataUtil dataUtil = new RequestDataUtil(ctx);
                LogTM.I("相差时间=" + (System.currentTimeMillis() - date.getTime()));
                // The limit is 59*60*1000 = 3,540,000 ms. An order created 70 minutes ago
                // (4,200,000 ms) goes to checkSoStatus, and one created 30 minutes ago goes
                // straight to toPay.
                if ((System.currentTimeMillis() - date.getTime()) > 59 * 60 * 1000) {
                    dataUtil.checkSoStatus(info);
                } else {
                    dataUtil.toPay(info);
                }
            }
        });
    }


    private void initData() {
        intent = getIntent();
        // The caller must put a So_Info under "toOrderDetail". Every line below reads from it.
        info = (So_Info) intent.getSerializableExtra("toOrderDetail");
        txt_order_name.setText(info.getReceiver());  //联系人
        txt_order_phone.setText(info.getReceiver_phone());  //联系电话
        txt_order_address.setText(info.getAddress_name() + info.getAddress_detail()); //收货地址
        txt_order_time_value.setText(info.getCreate_at()); //订单时间
        txt_order_id_value.setText(info.getSo_number() + ""); //订单编号
        txt_order_deliver_requre.setText(info.getSo_note()); //配送要求
        // The delivery requirement and the order remark both show so_note.
        txt_order_deliver_remark.setText(info.getSo_note()); //订单备注
        // The pattern "######0.0" keeps at least one integer digit and exactly one decimal, so
        // 12.34 shows as "¥12.3" and 0.06 as "¥0.1".
        txt_so_balance.setText("¥" + (new DecimalFormat("######0.0"))
                .format(info.getBalance_price()));

        txt_so_total.setText("¥" + (new DecimalFormat("######0.0"))
                .format(info.getTotal_price()));

        // The shown discount is discount_amount plus coupon_amount, so 5.0 and 3.0 give "-¥8.0".
        txt_so_discount.setText("-¥" + (new DecimalFormat("######0.0"))
                .format(info.getDiscount_amount() + info.getCoupon_amount()));

        // Freight, the footer amount, the card balance and the collected logistics fee are
        // concatenated unformatted, unlike the DecimalFormat amounts above.
        txt_so_freight.setText("¥" + info.getFreight());

        txt_order_foot_type.setText("¥" + info.getBalance_price());

        txt_so_card.setText("-¥" + info.getBalance_amount());

        txt_so_instead.setText("¥" + info.getInstead_amount());
        // The logistics-fee rows are only switched to visible here, when the amount is positive.
        // Otherwise they keep the visibility set in the layout.
        if (info.getInstead_amount() > 0d) {
            txt_so_instead.setVisibility(View.VISIBLE);
            txt_so_instead_0.setVisibility(View.VISIBLE);
        }


        // A payment value of 1 shows image_order_wzf, and any other value hides it.
        if (info.getPayment() == 1) {
            image_order_wzf.setVisibility(View.VISIBLE);
        } else {
            image_order_wzf.setVisibility(View.GONE);
        }

        List<Product_Info> soItems = info.getSoItems();
        // Adds up item quantities, not rows. Items with quantities 2 and 3 give "(共5件)" and
        // "共计5件商品", and an empty list gives 0.
        int allNum = 0;
        for (Product_Info pInfo : soItems) {
            allNum += pInfo.getQuantity();
        }

        txt_order_foot_allnum2.setText("(共" + allNum + "件)"); //合计
        txt_so_quantity_0.setText("共计" + allNum + "件商品");

        //商品列表
        Order_Product_Adapter adapter = new Order_Product_Adapter(ctx);
        adapter.setDatas(soItems);
        lvProduct.setAdapter(adapter);
    }

    //显示选择取消订单理由的对话框
    private void showPopWindow(View v) {
        // Inflates a new layout on every call, so each popup starts with fresh views and
        // listeners.
        vPopWindow = getLayoutInflater().inflate(R.layout.popwindow_cancel_order, null);

        // The popup is 360×315 dip, converted to pixels. Passing true makes it focusable so the
        // reason field can receive typing.
        popWindow = new PopupWindow(vPopWindow, dip2px(ctx, 360), dip2px(ctx, 315), true);
        TextView txt_pop_finish = (TextView) vPopWindow.findViewById(R.id.txt_pop_finish);
        TextView txt_pop_cancel = (TextView) vPopWindow.findViewById(R.id.txt_pop_cancel);
        radiogroup = (RadioGroup) vPopWindow.findViewById(R.id.radiogroup);
        edit_reason = (EditText) vPopWindow.findViewById(R.id.edit_reason);
        RadioButton rb_other_reason = (RadioButton) vPopWindow.findViewById(R.id.rb_other_reason);

        // Preselects a default reason, so confirming right away submits that reason's label.
        radiogroup.check(R.id.rb_choose_wrong);

        // The free-text field is enabled and focusable only while "other" is checked. Its state
        // before any change comes from the layout.
        rb_other_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edit_reason.setFocusable(true);
                    edit_reason.setFocusableInTouchMode(true);
                    edit_reason.setEnabled(true);
                } else {
                    edit_reason.setEnabled(false);
                    edit_reason.setFocusable(false);
                }
            }
        });


        txt_pop_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = radiogroup.getCheckedRadioButtonId();
                // A negative id means no radio button is checked. The popup stays open.
                if (id < 0) { //RadioButton没有选中的
                    MessageShow("请选择取消原因!");
                } else {
                    RadioButton checkButton =
                            (RadioButton) vPopWindow.findViewById(id);
                    // The reason sent is the checked button's trimmed label text.
                    reason = checkButton.getText().toString().trim();
                    // For the "其他" option the typed text replaces the label. If it is empty after
                    // trimming, a prompt is shown and the popup stays open.
                    if ("其他".equals(reason)) {
                        reason = edit_reason.getText().toString().trim();
                        if (reason == null || reason.length() == 0) {
                            MessageShow("请输入原因!");
                            return;
                        }
                    }

                    commitReason(reason);
                    // The popup closes right after the request starts, before any reply. Results
                    // are reported through MessageShow.
                    popWindow.dismiss();
                }
            }
        });


        txt_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // Lets a touch outside the popup close it.
        popWindow.setOutsideTouchable(true);

        // Resizes the popup when the keyboard appears, so the reason field stays visible.
        popWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored to the bottom of the window that holds the cancel button.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 取消订单
     */
    void commitReason(String content) {

        // Both callbacks below dismiss this progress dialog, on success, on a failure code and on
        // a network error.
        RoundProcessDialog.showRoundProcessDialog(ctx);

        Map<String, Object> maps = new HashMap<>();
        // Request parameters come from the shared login and shop info in KApplication, plus this
        // order's id.
        maps.put("anycode", KApplication.loginInfo.getAnycode());
        maps.put("shop_id", KApplication.shopInfo.getShop_id());
        maps.put("so_id", info.getId());
        maps.put("user_id", KApplication.loginInfo.getUser_id());
        try {
            // The reason is URL-encoded because it goes into a GET query. If encoding throws, the
            // "content" key is left out.
            maps.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetUtil netUtil = new NetUtil();
        // Builds the request URL from the json_root and json_so_cancel string resources plus the
        // parameter map.
        String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root,
                R.string.json_so_cancel, maps);

        LogTM.I("TAG", "拒单提交的接口=" + jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {

            @Override
            public void postExec(JsonModel _JsonModel) {
                // Result code 1000 counts as success. Any other code shows the server's error text
                // and leaves the screen open.
                if (_JsonModel.get_resultCode() == 1000) {
                    RoundProcessDialog.dismissRoundProcessDialog();
                    MessageShow("取消成功!");
                    // The events are posted sticky, so the wait-pay, cancelled and all-orders list
                    // screens receive them even if they register later. finish may then redirect.
                    EventBus.getDefault().postSticky(new Event_WaitPay_List());
                    EventBus.getDefault().postSticky(new Event_Cancel_List());
                    EventBus.getDefault().postSticky(new Event_Order_List());
                    finish();
                } else {
                    RoundProcessDialog.dismissRoundProcessDialog();
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
            }
        });

        // Transport failures report the exception text and leave the screen open for another try.
        netUtil.setCallBack_Error(new INetCallBack_Error() {

            @Override
            public void postExec(String exString) {
                RoundProcessDialog.dismissRoundProcessDialog();
                MessageShow("操作失败：" + exString);
            }
        });
        // Both callbacks are registered before the request is sent.
        netUtil.TransferData_Get(ctx, jsonDataUrl);
    }


    @Override
    public void finish() {
        // The condition reads the launch intent field. The local intent declared inside only
        // shadows it after that check. A "fromCommitOrder" launch opens My_Order_Activity with
        // "toMyOrder" set to 1, unless the home button set toIndex.
        if (!toIndex) {
            if (intent.getBooleanExtra("fromCommitOrder", false)) { //是提交订单页面过来的
                Intent intent = new Intent(ctx, My_Order_Activity.class);
                intent.putExtra("toMyOrder", 1);
                startActivity(intent);
            }
        }
        super.finish();
    }
}
