/*
 * Coupon list screen with two modes, chosen by the "useCoupon" intent extra. With 200 it hides the
 * ALL/CAN/NO tab header and loads choosable coupons through chooseCoupon; tapping a row, or a
 * row's checkbox, then sends that coupon id to useCoupon. With any other value it starts on the
 * ALL tab, and the tabs switch the filter through SelectType. changeTitle restyles the tabs,
 * getAdapter hands the list adapter to the presenter, and hiedListTitle ends pull-to-refresh.
 * Binding a typed code goes through bindingCoupon, and clearEditText empties the box and reloads
 * the current mode's list.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.util.OdyUtil;

/**
 * Implements CouponView for the presenter, GetCouponsId for checkbox taps from the adapter, and
 * OnClickListener for the tabs, back key, bind button and empty-state image.
 */
public class CouponActivity extends BaseActivity implements CouponView, CouponAdapter.GetCouponsId, View.OnClickListener {

    @InjectView(R.id.vLineOne)
    View viewOne;                             //第一个线

    @InjectView(R.id.vLineTwo)
    View viewTwo;                             //第二个线

    @InjectView(R.id.vLineThree)
    View viewThree;                          //第三个线

    @InjectView(R.id.tvOne)
    TextView tvOne;                            //第一个textview

    @InjectView(R.id.tvTwo)
    TextView tvTwo;                            //第二个textview

    @InjectView(R.id.tvThree)
    TextView tvThree;                          //第三个textview

    @InjectView(R.id.layoutOne)
    RelativeLayout layoutOne;                //第一个Rl布局

    @InjectView(R.id.layoutTwo)
    RelativeLayout layoutTwo;                //第二个Rl布局

    @InjectView(R.id.layoutThree)
    RelativeLayout layoutThree;              //第三个Rl布局

    @InjectView(R.id.ivCouponBack)
    ImageView ivCouponBack;                  //返回键

    @InjectView(R.id.layoutTitle)
    LinearLayout layoutTitle;                //listView头部控制

    @InjectView(R.id.lvYhj)
    PullToRefreshListView lvYhj;

    @InjectView(R.id.btnBinding)
    Button btnBinding;                        //绑定按钮

    @InjectView(R.id.etCoupon)
    EditText etCoupon;                        //编辑框

    @InjectView(R.id.coupin_null)
    TextView coupin_null;

    @InjectView(R.id.liner_false_conpuon)
    LinearLayout liner_false_conpuon;

    @InjectView(R.id.img_coupons_false)
    ImageView img_coupons_false;

    /**
     * Created in initClick and handed to the presenter through getAdapter.
     */
    CouponAdapter adapter;

    CouponPresenter couponPresenter;

    /**
     * Stays -1 until onCreate reads the intent; only the value 200 changes behaviour, switching
     * the screen to choose mode.
     */
    int userNumber = -1;

    /**
     * Getters that expose the empty-state views through CouponView.
     */
    @Override
    public LinearLayout getliner_false_conpuon() {
        return liner_false_conpuon;
    }

    @Override
    public TextView getCoupin_null() {
        return coupin_null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initClick runs last because it uses the
        // injected view fields and needs couponPresenter and userNumber already set.
        setContentView(R.layout.activity_coupon);
        super.onCreate(savedInstanceState);
        couponPresenter = new CouponPresenterImpl(this);
        userNumber = getIntent().getIntExtra("useCoupon", -1);
        initClick();
    }

    @Override
    public void initClick() {
        btnBinding.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        ivCouponBack.setOnClickListener(this);
        img_coupons_false.setOnClickListener(this);

        // The adapter is created before the first load below, since the presenter reaches it
        // through getAdapter.
        adapter = new CouponAdapter();
        lvYhj.setAdapter(adapter);
        // 200 is the choose-mode value passed in by the caller; any other value, including the -1
        // default, shows the tabbed ALL list.
        if (userNumber == 200) {
            layoutTitle.setVisibility(View.GONE);
            couponPresenter.chooseCoupon();
        } else {
            couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.ALL);
        }
        adapter.setGetCouponidListener(this);

        lvYhj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row taps only act in choose mode. They pass the tapped row's coupon id; the
                // list view counts its header in i.
                if (userNumber == 200){
                couponPresenter.useCoupon(((SuperCanUseCouponListEntity) adapterView.getItemAtPosition(i)).getCouponId());}
            }
        });
        // Only pull-down is enabled, so onPullUpToRefresh below is never triggered; a pull repeats
        // the same mode-dependent load as startup.
        lvYhj.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvYhj.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (userNumber == 200) {
                    layoutTitle.setVisibility(View.GONE);
                    couponPresenter.chooseCoupon();
                } else {
                    couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.ALL);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    /**
     * 隐藏下拉刷新加载更多视图
     */
    @Override
    public void hiedListTitle() {
        // Ends the pull-to-refresh indicator that onPullDownToRefresh started.
        lvYhj.onRefreshComplete();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public Context getContext() {
        return mActivity;
    }


    /**
     * changeTitle:改变 显示什么类型选择的优惠卷
     *
     * @param type 改变的索引
     * @param couponCallBack
     */
    @Override
    public void changeTitle(CouponPresenterImpl.ChangeTitleType type, SelectCouponCallBack couponCallBack) {
        // Each case underlines one tab and colours its text through the callback, and passes the
        // other two tabs to the hide methods, so exactly one tab looks active; for example, CAN
        // shows viewTwo and tvTwo and hides the first and third.
        switch (type) {
            case ALL:
                couponCallBack.showLine(viewOne);
                couponCallBack.hideLine(viewTwo, viewThree);
                couponCallBack.showTexColor(tvOne);
                couponCallBack.hideTexColor(tvTwo, tvThree);
                break;
            case CAN:
                couponCallBack.showLine(viewTwo);
                couponCallBack.hideLine(viewOne, viewThree);
                couponCallBack.showTexColor(tvTwo);
                couponCallBack.hideTexColor(tvOne, tvThree);
                break;
            case NO:
                couponCallBack.showLine(viewThree);
                couponCallBack.hideLine(viewTwo, viewOne);
                couponCallBack.showTexColor(tvThree);
                couponCallBack.hideTexColor(tvTwo, tvOne);
                break;
        }

    }


    @Override
    public CouponAdapter getAdapter() {
        return adapter;
    }

    /**
     * clearEditText:初始化或者点击  输入绑定卷操作成功后 则 清空输入框数据 ，重新加载优惠卷列表
     */
    @Override
    public void clearEditText() {
        // Clears the typed code, then reloads with the same branch as startup: choose mode stays
        // in choose mode, and otherwise the list returns to the ALL tab.
        etCoupon.setText("");
        if (userNumber == 200) {
            layoutTitle.setVisibility(View.GONE);
            couponPresenter.chooseCoupon();
        } else {
            couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.ALL);
        }
    }

    @Override
    public void onClick(View view) {
        // The tab layouts map to the ALL, CAN and NO filters in that order.
        switch (view.getId()) {
            case R.id.ivCouponBack:                          //返回键
                finish();
                break;

            case R.id.layoutOne:                            //全部优惠卷
                couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.ALL);
                break;

            case R.id.layoutTwo:                            //可用优惠卷
                couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.CAN);
                break;

            case R.id.layoutThree:                           //不可用的优惠卷
                couponPresenter.SelectType(CouponPresenterImpl.ChangeTitleType.NO);
                break;

            case R.id.btnBinding:                             //绑定按钮
                // The code is trimmed before the emptiness check and before it is sent, so
                // surrounding spaces never reach bindingCoupon.
                String couponStr = etCoupon.getText().toString().trim();
                if (OdyUtil.isEmpty(couponStr)) {
                    Toast.makeText(getContext(), "优惠券不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    couponPresenter.bindingCoupon(couponStr);
                }
                break;
            case R.id.img_coupons_false:
                Toast.makeText(mActivity,"未走接口",Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * Entry point for the adapter's checkbox taps; the id goes to the same useCoupon call as a row
     * tap.
     */
    @Override
    public void getCoupId(int Coupons) {
        couponPresenter.useCoupon(Coupons);
    }
}
