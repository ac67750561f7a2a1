/*
 * Shows product search results for the query passed in the "Search_TEXT" intent extra. onCreate
 * binds the views, creates the presenter and then runs initData and initListener. The presenter
 * loads pages and calls back into showSearchResult, setSearchnull and getProductNum. getProductNum
 * fills the adapter, replacing its data for page 1 and appending for later pages. A cart badge is
 * kept current through the "cartNumChanged" RxBus topic, which this activity subscribes to,
 * triggers once at start and unregisters in onDestroy. A popup menu and the cart button lead to
 * MainActivity.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.bean.CartCountBean;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.utils.AnimationUtil;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchResultActivity extends BaseActivity implements SearchResultView,View.OnClickListener {
    @InjectView(R.id.serach_toShopCard)
    FrameLayout serach_toShopCard;
    @InjectView(R.id.searchResult_list)
    PullToRefreshListView searchResult_list;
    @InjectView(R.id.count)
    TextView mCartCount;
    @InjectView(R.id.tv_search_word)
    TextView tv_search_word;
    @InjectView(R.id.searchpopupwind)
    ImageView searchpopupwind;
    @InjectView(R.id.csearchResult_back)
    LinearLayout csearchResult_back;
    @InjectView(R.id.search_null)
    LinearLayout search_null;
    /**
     * Page number of the last result delivered by the presenter; getProductNum uses it to choose
     * between replacing and appending.
     */
    int pageNumber;
    private SearchResultAdapter mAdapter;
    /**
     * Page counter for requests: pull-down resets it to 1, pull-up increments it, for example 1
     * then 2 then 3 on successive pull-ups.
     */
    int number=1;
    private Observable<String> addOb;
    Intent intent;
    PopupWindow mpopup;
    String Search_TEXT;
    SearchResultPresenter mPresenter;
    @Override
    public PullToRefreshListView getSearchResult_list() {
        return searchResult_list;
    }

    @Override
    public void showSearchResult(List<SearchResultBean.Product> datas, int pageNo) {
        pageNumber = pageNo;
        // A page of fewer than 10 products allows only pull-down, so no further page can be
        // requested; 10 or more also enables pull-up loading.
        if(datas.size()<10){
            searchResult_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            searchResult_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public LinearLayout getCsearchResult_back() {
        return csearchResult_back;
    }

    @Override
    public LinearLayout getSearch_null() {
        return search_null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so the fields are already set when the base
        // class's onCreate executes.
        setContentView(R.layout.activity_search_result);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        Search_TEXT = getIntent().getStringExtra("Search_TEXT");
        // Must be created before initData, which requests page 1 and builds the cart-count stream
        // through mPresenter.
        mPresenter= new SearchResultPresenterImpl(this,this);
        tv_search_word.setText(Search_TEXT);
        initData();
        initListener();
    }

    @Override
    public String getSearch_TEXT() {
        return Search_TEXT;
    }

    @Override
    public void initData() {
        // Inflated without a parent; both menu entries route to this activity's onClick.
        View viewList = LayoutInflater.from(mActivity).inflate(R.layout.search_pop_window, null);
        viewList.findViewById(R.id.popupwind_shopcard).setOnClickListener(this);
        viewList.findViewById(R.id.popupwind_main).setOnClickListener(this);
        mpopup = new PopupWindow();
        mpopup.setContentView(viewList);
        mpopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mpopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable set, so the popup can receive focus and be
        // dismissed by touches outside it.
        mpopup.setFocusable(true);
        mpopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        serach_toShopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(SearchResultActivity.this, MainActivity.class);
                OdyApplication.putValueByKey("come","searchToProductDetail");
                startActivity(intent);

            }
        });
        mAdapter=new SearchResultAdapter();
        searchResult_list.setAdapter(mAdapter);

        // Initial request for page 1; later pages come only from the refresh listener below.
        mPresenter.getSearchResult(number);
        searchResult_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                number=1;
                mPresenter.getSearchResult(number);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                number++;
                mPresenter.getSearchResult(number);

            }
        });

        //RxBus设置
        addOb = RxBus.get().register("cartNumChanged",String.class);
        // switchMap drops an unfinished cart-count request when a newer event arrives, so only the
        // latest count reaches the badge. The event string is ignored; every event just triggers a
        // refetch. Errors are turned into an empty stream so one failed request does not end the
        // subscription.
        addOb.switchMap(new Func1<String, Observable<CartCountBean>>() {

            @Override
            public Observable<CartCountBean> call(String s) {

                // Defaults are "10" for provinceId and empty strings for the other keys when
                // nothing is stored.
                return mPresenter.getCartCount(OdyApplication.getValueByKey("provinceId", "10"),
                        OdyApplication.getValueByKey("sessionId", ""),
                        OdyApplication.getValueByKey("token", ""),
                        OdyApplication.getValueByKey("merchantId", ""))
                        .onErrorResumeNext(Observable.<CartCountBean>empty());



            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CartCountBean>() {
                    @Override
                    public void call(CartCountBean cartCountBean) {

                        // A count of 0 or less hides the badge; a positive count shows it, sets
                        // the number and plays the scale animation.
                        if (cartCountBean.data> 0) {
                            mCartCount.setVisibility(View.VISIBLE);
                            mCartCount.setText(String.valueOf(cartCountBean.data));
                            AnimationUtil.cartScaleAnim(mCartCount);
                        } else {
                            mCartCount.setVisibility(View.GONE);
                        }
                    }
                });
        // Fires one event 500 ms after setup so the badge is loaded when the screen opens without
        // waiting for a cart change.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RxBus.get().post("cartNumChanged","1");
            }
        }, 500);
    }

    @Override
    public void initListener() {
        csearchResult_back.setOnClickListener(this);
        searchpopupwind.setOnClickListener(this);
    }

    @Override
    public void setSearchnull() {
        search_null.setVisibility(View.GONE);
        searchResult_list.setVisibility(View.VISIBLE);

    }

    @Override
    public void getProductNum(JSONObject numsJosn, List<SearchResultBean.Product> datas) {
        // optInt gives 0 for a product whose mpId key is missing from the JSON, so such products
        // show an empty cart count.
        for (int i = 0; i < datas.size(); i++) {
            Log.d("......numsJosn...",numsJosn.toString());
            datas.get(i).setCountInCart(numsJosn.optInt(String.valueOf(datas.get(i).getMpId())));
        }
        // Relies on pageNumber having been set by showSearchResult for the same page.
        if (pageNumber == 1) {
            mAdapter.setDatas(datas);
        } else {
            mAdapter.addDatas(datas);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //RxBus销毁方法
        RxBus.get().unregister("cartNumChanged", addOb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.csearchResult_back:
                finish();
                break;
            case R.id.searchpopupwind:
                mpopup.showAsDropDown(v);
                break;
            case R.id.popupwind_shopcard:
                intent=new Intent(SearchResultActivity.this, MainActivity.class);
                // The shop-card entry stores "searchToProductDetail" under "come" before opening
                // MainActivity, as the cart button does; the main entry below stores an empty
                // string.
                OdyApplication.putValueByKey("come","searchToProductDetail");
                startActivity(intent);
                break;
            case R.id.popupwind_main:
                intent=new Intent(SearchResultActivity.this,MainActivity.class);
                OdyApplication.putValueByKey("come","");
                startActivity(intent);
                break;
        }
    }
}
