/*
 * Runs the personal-center tab. It swaps between a logged-in and a logged-out layout, loads the
 * gift-card balance and per-status order counts from the server, sends taps to the order, address,
 * coupon, card, password, call and about screens, and performs logout. onCreateView inflates the
 * layout, subscribes to balance events and wires the views and listeners; onResume then re-checks
 * login on every return to the tab, which redraws the layout and, when logged in, refetches data
 * through initData. The balance comes back as a sticky EventBus event handled by bind_cash_card,
 * while order counts go through info_List into bindData. Login state is read from static
 * KApplication fields, and isLogin caches it for the click handlers.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.MyInfo_DataManager;
import com.cyvinor.user.master.data.User_DataManager;
import com.cyvinor.user.master.event.Event_Bind_CashCard;
import com.cyvinor.user.master.event.Event_Index_Finish;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.My_Info;
import com.loopj.android.image.CircleSmartImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class MainTab_My extends BaseFragment {
    
    /**
     * Host activity, set in onCreateView; it is the context for every Intent and network call
     * here.
     */
    Context ctx;
    
    // 自定义的标题相关的对象
    private RelativeLayout layoutTitle;
    private LinearLayout layoutReturn;
    private LinearLayout layoutOther;
    private TextView title;
    
    // 布局文件的视图对象
    View rootView;
    private CircleSmartImageView image_my_head;
    
    private LinearLayout layout_my_bar;
    private Button exit;
    private Button btnLogin;
    private Button btnRegist;
    
    private TextView txt_money;
    private TextView txt_wait_pay;
    private TextView txt_wait_deliver;
    private TextView txt_deliver;
    private TextView txt_finish;
    private TextView txt_cancel;
    private TextView txt_coupon_num;
    private TextView txt_my_telephone;
    private View offLogin;
    private View onLogin;
    private ImageView img_my_order;
    private ImageView img_my_address;
    private ImageView img_my_cheap;
    private ImageView image_my_card;
    private ImageView img_my_changepwd;
    
    /**
     * Cached result of the last checkIsLogin or logoutSuccess; skipListener reads it to decide
     * whether to open a feature screen or the login screen.
     */
    private boolean isLogin = false;
    
    private LinearLayout ll_my_order;
    private LinearLayout ll_my_address;
    private LinearLayout ll_my_cheap;
    private LinearLayout ll_my_card;
    private LinearLayout ll_my_changepwd;
    private LinearLayout ll_my_call;
    private LinearLayout ll_my_about;
    
    private RelativeLayout layout_my_waitpay;
    private RelativeLayout layout_my_waitdeliver;
    private RelativeLayout layout_my_deliver;
    private RelativeLayout layout_my_finish;
    private RelativeLayout layout_my_cancel;
    
    /**
     * Per-status order counts from the last successful initData response, read only by bindData.
     */
    private List<My_Info> info_List;
    
    /**
     * Cancelled-order count seen at the previous bindData; it starts at 0, so the cancel badge
     * shows on the first load whenever any cancelled orders exist.
     */
    private int preCancel;

    /**
     *  更新余额
     * @param event
     */
    public void bind_cash_card(Event_Bind_CashCard event){
        // Receives the sticky event posted by getBalance; a null or empty amount leaves the
        // previous balance text in place.
        if(event.money!=null&&!"".equals(event.money)){
            txt_money.setText(String.valueOf(event.money));
        }
    }

    /**
     * Registration must happen before onResume, because getBalance (reached via onResume) posts
     * the balance event that bind_cash_card listens for.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化主界面主体内容
        View view = inflater.inflate(R.layout.view_main_my, container, false);
        ctx = getActivity();
        rootView = view;
        
        // Subscribes by method name for this one event type; onDestroyView unregisters it so a
        // destroyed view is not updated.
        EventBus.getDefault().register(this,"bind_cash_card",Event_Bind_CashCard.class);

        initView();
        initEvent();
        initListener();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the tab reflects a login or logout done on another screen.
        checkIsLogin();
    }
    
    /**
     * Looks up every view once; every later method depends on these fields being non-null, so this
     * must run before initEvent and initListener.
     */
    private void initView(){
        // 加载标题部分
        layoutTitle = (RelativeLayout)rootView.findViewById(R.id.layout_include_title_main_common);
        layoutReturn = (LinearLayout)rootView.findViewById(R.id.layout_return_common);
        layoutOther = (LinearLayout)rootView.findViewById(R.id.layout_other_common);
        title = (TextView)rootView.findViewById(R.id.txt_title_common);
        txt_my_telephone = (TextView)rootView.findViewById(R.id.txt_my_telephone);
        
        exit = (Button) rootView.findViewById(R.id.button_my_exit);
        offLogin = rootView.findViewById(R.id.layout_off_login);
        onLogin = rootView.findViewById(R.id.layout_is_login);
        btnLogin = (Button) rootView.findViewById(R.id.btn_my_login);
        btnRegist = (Button) rootView.findViewById(R.id.btn_my_regist);
        
        layout_my_waitpay = (RelativeLayout)rootView.findViewById(R.id.layout_my_waitpay);
        layout_my_waitdeliver = (RelativeLayout)rootView.findViewById(R.id.layout_my_waitdeliver);
        layout_my_deliver = (RelativeLayout)rootView.findViewById(R.id.layout_my_deliver);
        layout_my_finish = (RelativeLayout)rootView.findViewById(R.id.layout_my_finish);
        layout_my_cancel = (RelativeLayout)rootView.findViewById(R.id.layout_my_cancel);
        
        layout_my_bar = (LinearLayout) rootView.findViewById(R.id.layout_my_bar);

        ll_my_order = (LinearLayout)rootView.findViewById(R.id.ll_my_order);
        ll_my_address = (LinearLayout)rootView.findViewById(R.id.ll_my_address);
        ll_my_cheap = (LinearLayout)rootView.findViewById(R.id.ll_my_cheap);
        ll_my_card = (LinearLayout)rootView.findViewById(R.id.ll_my_card);
        ll_my_changepwd = (LinearLayout)rootView.findViewById(R.id.ll_my_changepwd);
        ll_my_call = (LinearLayout)rootView.findViewById(R.id.ll_my_call);
        ll_my_about = (LinearLayout)rootView.findViewById(R.id.ll_my_about);

        img_my_order = (ImageView)rootView.findViewById(R.id.img_my_order);
        img_my_address = (ImageView)rootView.findViewById(R.id.img_my_address);
        img_my_cheap = (ImageView)rootView.findViewById(R.id.img_my_cheap);
        image_my_card = (ImageView)rootView.findViewById(R.id.img_my_card);
        img_my_changepwd = (ImageView)rootView.findViewById(R.id.img_my_changepwd);

        image_my_head = (CircleSmartImageView)rootView.findViewById(R.id.image_my_head);


        txt_money = (TextView)rootView.findViewById(R.id.txt_money);
        txt_wait_pay = (TextView)rootView.findViewById(R.id.txt_wait_pay);
        txt_wait_deliver = (TextView)rootView.findViewById(R.id.txt_wait_deliver);
        txt_deliver = (TextView)rootView.findViewById(R.id.txt_deliver);
        txt_finish = (TextView)rootView.findViewById(R.id.txt_finish);
        txt_cancel = (TextView)rootView.findViewById(R.id.txt_cancel);
        txt_coupon_num = (TextView)rootView.findViewById(R.id.txt_coupon_num);
        txt_my_telephone = (TextView)rootView.findViewById(R.id.txt_my_telephone);



    }

    /**
     * Shows the shared title bar with its return and extra slots hidden, since this is a top-level
     * tab.
     */
    private void initEvent() {
        layoutTitle.setVisibility(View.VISIBLE);

        layoutReturn.setVisibility(View.INVISIBLE);
        layoutOther.setVisibility(View.INVISIBLE);
        
        title.setText("个人中心");
    }

    /**
     *  判断是否已经登录，更新UI
     */
    private void checkIsLogin() {
        // A user counts as logged in only when login info exists and its user id is positive; data
        // is fetched only in that case.
        if (KApplication.loginInfo != null && KApplication.loginInfo.getUser_id() > 0) {
            isLogin = true;
            switchModel();
            initData();
        } else {
            isLogin = false;
            switchModel();
        }
    }
    
    /**
     * Registers all click handlers; the feature rows share skipListener and the order-status tiles
     * share orderInfoListener, each branching on the clicked view id.
     */
    private void initListener() {
        
        /*退出登录*/
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        
        /*登录*/
        btnLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, User_Login_Activity.class);
                intent.putExtra("toLogin", 1);
                // Request code 1 with the toLogin flag; when the user returns, onResume
                // re-evaluates login state.
                startActivityForResult(intent, 1);
            }
        });
        
        /*注册*/
        btnRegist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, User_Register_Activity.class);
                startActivity(intent);
            }
        });
        
        /*呼叫*/
        ll_my_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000123456"));
                startActivity(intent);
            }
        });

        /*关于我们*/
        ll_my_about.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, To_AboutUs_Activity.class);
                startActivity(intent);
            }
        });

        /**
         *  跳转到各功能页面，未登录时跳转到登录
         */
        OnClickListener skipListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each feature row sets its target class and extras first; without login the class
                // is replaced by the login screen but the extras stay on the intent.
                Intent intent = new Intent();
                if(v.getId()==R.id.ll_my_order){        //我的订单
                    intent.setClass(ctx, My_Order_Activity.class);
                    intent.putExtra("toMyOrder", 0);
                }else if(v.getId()==R.id.ll_my_address){//收货地址
                    intent.setClass(ctx, My_Address_Activity.class);
                }else if(v.getId()==R.id.ll_my_cheap){  // 我的优惠券
                    intent.setClass(ctx, To_MyCoupon_Activity.class);
                }else if(v.getId()==R.id.ll_my_changepwd){
                    intent.setClass(ctx, User_ChangePwdFinish_Activity.class);
                    intent.putExtra("Mode", 0);
                }else if(v.getId()==R.id.ll_my_card){
                    intent.setClass(ctx, To_MyCard_Activity.class);
                }
                // Uses the cached flag rather than re-reading KApplication, so it reflects the
                // last checkIsLogin or logout.
                if (isLogin) {
                    startActivity(intent);
                } else {
                    intent.setClass(ctx, User_Login_Activity.class);
                    startActivity(intent);
                }
                

            }
        };
        ll_my_order.setOnClickListener(skipListener);
        ll_my_address.setOnClickListener(skipListener);
        ll_my_cheap.setOnClickListener(skipListener);
        ll_my_changepwd.setOnClickListener(skipListener);
        ll_my_card.setOnClickListener(skipListener);
        
        
        /**
         * 跳转到订单查询相关
         */
        OnClickListener orderInfoListener = new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // toMyOrder selects the order tab: 1 unpaid, 2 awaiting delivery, 3 delivering, 4
                // finished, while the all-orders row uses 0.
                if(v.getId()==R.id.layout_my_waitpay){          //跳到未付款
                    intent.setClass(ctx, My_Order_Activity.class);
                    intent.putExtra("toMyOrder", 1);
                }else if(v.getId()==R.id.layout_my_waitdeliver){//跳到待配送
                    intent.setClass(ctx, My_Order_Activity.class);
                    intent.putExtra("toMyOrder", 2);
                }else if(v.getId()==R.id.layout_my_deliver){    //跳到配送中
                    intent.setClass(ctx, My_Order_Activity.class);
                    intent.putExtra("toMyOrder", 3);
                }else if(v.getId()==R.id.layout_my_finish){     //已完成
                    intent.setClass(ctx, My_Order_Activity.class);
                    intent.putExtra("toMyOrder", 4);
                }else if(v.getId()==R.id.layout_my_cancel){     //已取消
                    intent.setClass(ctx, To_CancelOrder_Activity.class);
                    // Opening the cancelled list clears the new-cancellation badge; bindData shows
                    // it again only if the count rises later.
                    txt_cancel.setVisibility(View.GONE);
                }
                startActivity(intent);
            }
        };
        layout_my_waitpay.setOnClickListener(orderInfoListener);
        layout_my_waitdeliver.setOnClickListener(orderInfoListener);
        layout_my_deliver.setOnClickListener(orderInfoListener);
        layout_my_finish.setOnClickListener(orderInfoListener);
        layout_my_cancel.setOnClickListener(orderInfoListener);
        
    }
    
    /**
     * Toggles the two header layouts, the exit button, the order bar and the normal or _off icon
     * set; the logged-out branch does not touch loginInfo, so it is still valid after
     * KApplication.resetData.
     */
    private void switchModel() {
        if (isLogin) {
            txt_my_telephone.setText(KApplication.loginInfo.getMobile());
            onLogin.setVisibility(View.VISIBLE);
            offLogin.setVisibility(View.GONE);

            exit.setVisibility(View.VISIBLE);
            layout_my_bar.setVisibility(View.VISIBLE);
            
            img_my_order.setImageResource(R.drawable.ico_my_order);
            img_my_address.setImageResource(R.drawable.ico_my_address);
            img_my_cheap.setImageResource(R.drawable.ico_my_cheap);
            img_my_changepwd.setImageResource(R.drawable.ico_my_password);
            image_my_card.setImageResource(R.drawable.ico_my_card);
        } else {
            onLogin.setVisibility(View.GONE);
            offLogin.setVisibility(View.VISIBLE);

            exit.setVisibility(View.GONE);
            layout_my_bar.setVisibility(View.GONE);
            
            img_my_order.setImageResource(R.drawable.ico_my_order_off);
            img_my_address.setImageResource(R.drawable.ico_my_address_off);
            img_my_cheap.setImageResource(R.drawable.ico_my_cheap_off);
            img_my_changepwd.setImageResource(R.drawable.ico_my_password_off);
            image_my_card.setImageResource(R.drawable.ico_my_card_off);
        }
    }

    /**
     *  初始化个人中心
     */
    private void initData() {
        // The balance request goes out even when the shop check below fails, since getBalance does
        // its own null checks.
        getBalance();
        // The order-count request needs a known shop; with no shop info, the counts from the last
        // load are left on screen.
        if(KApplication.shopInfo!=null&&KApplication.shopInfo.getShop_id()>=0){
            Map<String,Object> maps = new HashMap<String,Object>();
            maps.put("anycode", KApplication.loginInfo.getAnycode());
            maps.put("shop_id", KApplication.shopInfo.getShop_id());
            maps.put("user_id", KApplication.loginInfo.getUser_id());
            String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_so_user, maps);
            LogTM.I("TAG", "个人中心的接口="+jsonDataUrl);
            netUtil.setCallBack(new INetCallBack() {
                @Override
                public void postExec(JsonModel _JsonModel) {
                    // 1000 is the success code used by every request in this class; any other code
                    // shows the server error text.
                    if (_JsonModel.get_resultCode() == 1000) {
                        info_List = MyInfo_DataManager.getInstanct().get_Info_List(_JsonModel.get_data());
                        bindData();
    
                    } else {
                        MessageShow("操作失败：" + _JsonModel.get_error());
                    }
                }
            });
            // Sent through the shared netUtil, whose callback was set just above; the response
            // arrives later through postExec.
            netUtil.TransferData_Get(ctx,jsonDataUrl);
        }
    }
    /**
     *  登出app
     */
    private void logout() {
        
        // The progress dialog blocks the screen until the server replies; both callbacks below
        // dismiss it.
        RoundProcessDialog.showRoundProcessDialog(ctx);
        
        Map<String,Object> maps = new HashMap<String,Object>();
        maps.put("anycode", KApplication.loginInfo.getAnycode());
        maps.put("user_id", KApplication.loginInfo.getUser_id());
        
        String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_user_logout, maps);
        LogTM.I("TAG", "退出登录的接口="+jsonDataUrl);
        
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                // Dismissed before checking the result, so it closes on both success and
                // server-reported failure.
                RoundProcessDialog.dismissRoundProcessDialog();
                if (_JsonModel.get_resultCode() == 1000) {
                    logoutSuccess();
                } else {
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
            }

        });

        // A transport error only closes the dialog; the user stays logged in and no message is
        // shown.
        netUtil.setCallBack_Error(new INetCallBack_Error() {

            @Override
            public void postExec(String exString) {
                RoundProcessDialog.dismissRoundProcessDialog();
            }

        });
        
        netUtil.TransferData_Get(ctx,jsonDataUrl);
    }

    /**
     * 退出应用 数据清除
     */
    private void logoutSuccess() {
        //发布登出成功的粘性事件
        EventBus.getDefault().postSticky(new Event_Index_Finish());
        //清除到数据库记录
        User_DataManager.getInstanct().cleanToAppDB();
        //清除到KAppLication里面记录
        KApplication.resetData();
        // Reset after KApplication.resetData so the next switchModel shows the logged-out layout
        // and skipListener redirects to login.
        isLogin = false;
        switchModel();
    }
    /**
     * Fetches the gift-card balance, caches it in KApplication.cardMoney and posts it as a sticky
     * event that bind_cash_card (and any other subscriber) uses to show the amount.
     */
    public void getBalance() {
        // Needs both login and shop info for the query parameters; without either, nothing is
        // requested and the displayed balance is unchanged.
        if(KApplication.shopInfo==null||KApplication.loginInfo==null){
            return;
        }
        Map<String,Object> maps = new HashMap<String,Object>();
        maps.put("anycode",KApplication.loginInfo.getAnycode());
        maps.put("shop_id",KApplication.shopInfo.getShop_id());
        maps.put("user_id",KApplication.loginInfo.getUser_id());
        // Uses its own NetUtil instance instead of the shared netUtil, whose callback initData
        // sets right after this call.
        NetUtil netUtil = new NetUtil();
        String jsonDataUrl = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_balance_getbalance,maps);
        LogTM.I("TAG", "礼金卡余额的接口="+jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                if (_JsonModel.get_resultCode() == 1000) {
                    // A missing balance field reads as 0 instead of failing.
                    double cardMoney = JsonUtil.getInstance().getDouble((JSONObject) _JsonModel.get_data(), "balance", 0);
                    KApplication.cardMoney = cardMoney;
                    //pubevent
                    EventBus.getDefault().postSticky( new Event_Bind_CashCard(cardMoney));
                } else {
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
    
            }
        });
        netUtil.TransferData_Get(ctx,jsonDataUrl);
    }

    /**
     * 显示状态栏上的订单数字
     */
    void bindData(){
        // The three counters are reset to 0 first, so a status missing from the response ends up
        // hidden by setViewVisiable.
        txt_wait_pay.setText(String.valueOf(0));
        txt_wait_deliver.setText(String.valueOf(0));
        txt_deliver.setText(String.valueOf(0));
        for(My_Info info:this.info_List){
            Integer status = info.getStatus();
            Integer count = info.getCount();
            // Status codes map to tiles: 2 unpaid, 3 awaiting delivery, 4 delivering and -1
            // cancelled; other statuses are ignored.
            if(status==2){
                txt_wait_pay.setText(String.valueOf(count));
            }else if(status==3){
                txt_wait_deliver.setText(String.valueOf(count));
            }else if(status ==4){
                txt_deliver.setText(String.valueOf(count));
            }else if(status ==-1){
                // The cancel badge shows only when the count grew since the last load; for
                // example, a previous count of 2 and a new count of 3 gives 1 > 0, so it shows,
                // and a repeated 3 hides it.
                if(count-preCancel>0){
                    txt_cancel.setVisibility(View.VISIBLE);
                }else{
                    txt_cancel.setVisibility(View.GONE);
                }
                // Stored for the next comparison, so each increase lights the badge once.
                preCancel = count;
            }
        }
        // Hides any counter whose text is "0", so only tiles with pending orders show a number.
        setViewVisiable(txt_wait_pay);
        setViewVisiable(txt_wait_deliver);
        setViewVisiable(txt_deliver);
    }
    /**
     * 设置views的visiable属性
     * @param v
     */
    private void setViewVisiable(TextView v){
        // Compares the trimmed text, so a counter set to "0" by bindData counts as empty.
        if("0".equals(getStringFromView(v))){
            v.setVisibility(View.GONE);
        }else{
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将textview的内容转换为字符串内容
     * @param v
     * @return
     */
    private String getStringFromView(TextView v){
        // Trims surrounding whitespace so the "0" comparison in setViewVisiable is not thrown off
        // by padding.
        return v.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView; the balance event then stops reaching views of
        // a destroyed layout.
        EventBus.getDefault().unregister(this);
    }
}
