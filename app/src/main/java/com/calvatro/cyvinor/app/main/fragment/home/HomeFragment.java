/*
 * Runs the home screen: a rotating banner, channel and sale grids, an advertisement list and a
 * recommended-product grid, all inside a pull-to-refresh scroll view. HomePresenterImpl is created
 * with this fragment, and data flows back through the HomeView callbacks such as showRecommends,
 * showLunbo and refreshCartNum(JSONObject). The chosen address and coordinates go through
 * OdyApplication's key-value store: onActivityResult writes them after SelectAddressActivity
 * returns, and onViewCreated reads them back for getAreaInfo. Adding a recommended product draws
 * its image on a full-window overlay and flies it toward the cart tab of the host MainActivity.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.Promotion.PromotionActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.Search.SearchActivity;
import com.calvatro.cyvinor.app.base.BaseFragment;
import com.calvatro.cyvinor.app.bean.Product;
import com.calvatro.cyvinor.app.main.MainActivity;
import com.calvatro.cyvinor.app.main.MainPresenter;
import com.calvatro.cyvinor.app.main.MainPresenterImpl;
import com.calvatro.cyvinor.app.main.MainView;
import com.calvatro.cyvinor.app.main.activity.Poi;
import com.calvatro.cyvinor.app.main.activity.SelectAddressActivity;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment;
import com.calvatro.cyvinor.app.utils.JumpUtil;
import com.calvatro.library.widget.AddOrSubView;
import com.calvatro.library.widget.NoScrollGridView;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Implements MainView as well so that MainPresenterImpl can use this fragment to switch to the
 * cart tab after a product-detail result.
 */
public class HomeFragment extends BaseFragment implements HomeView, MainView {
    @InjectView(R.id.RecommendRec)
    NoScrollGridView mRecommendRecV;
    @InjectView(R.id.remen_lv)
    NoScrollListview mRemenGv;
    @InjectView(R.id.channel_gv)
    NoScrollGridView mChannelGv;
    @InjectView(R.id.sale_gv)
    NoScrollGridView mSaleGv;
    @InjectView(R.id.RefreshLy)
    PullToRefreshScrollView mRefreshPull;
    @InjectView(R.id.lunboView)
    ConvenientBanner mLunBoView;
    @InjectView(R.id.address)
    TextView mAddress;
    @InjectView(R.id.search)
    TextView search;
    @InjectView(R.id.noMerchant)
    LinearLayout noMerchant;

    /**
     * Created in onViewCreated, so the listeners and onResume that call it must not run before the
     * view exists.
     */
    private HomePresenter mHomePresenter;
    private MainPresenter mainPresenter;
    private RecommendAdapter mAdapter;
    private ChannelAdapter mChannelAdapter;
    private RemenAdapter mRemenAdapter;
    private SaleAdapter mSaleAdapter;
    private AdvertisementAdapter advertisementAdapter;
    /**
     * Request code that routes the SelectAddressActivity result to the address branch of
     * onActivityResult.
     */
    private static final int GET_POI_REQUEST = 10000;

    /**
     * Banner height divided by screen width; on a 1080-pixel-wide screen the banner is (int)(1080
     * * 0.376) = 406 pixels tall.
     */
    private final float LUNBO_IMG_RATE=0.376f;
    /**
     * Milliseconds between banner page turns, passed to startTurning in onResume.
     */
    private final int LUNBO_INTERVAL_TIME=3000;

    @InjectView(R.id.change_receive_address)
    Button changeReceiveAddress;
    @InjectView(R.id.no_more_item)
    TextView noMoreItem;
    /**
     * Link of the first search word from showSearhWord; the search box opens it instead of
     * SearchActivity when it is longer than ten characters.
     */
    String linkurl;//跳转链接


    /**
     * Transparent overlay attached to the window's decor view in init; fly-to-cart images are
     * added to it and removed from it.
     */
    private FrameLayout mViewGroup;

    /**
     * Request code for product detail; a RESULT_OK answer switches the main screen to the shopping
     * cart tab.
     */
    public static final int TO_PRODUCT_DETAIL = 110;

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init runs before initListeners because the listeners attach to adapters, including
        // mAdapter's animation hook, that init creates.
        super.onViewCreated(view, savedInstanceState);
        init();
        initListeners();
        mHomePresenter = new HomePresenterImpl(this);//真正的业务模型
        mainPresenter = new MainPresenterImpl(this);
        mHomePresenter.onStart();
        // Only when no merchant id is stored yet: the saved "lng,lat" location, defaulting to
        // "0,0", is split and, if it has exactly two parts, used to look up the area.
        if (OdyUtil.isEmpty(OdyApplication.getValueByKey("merchantId", ""))) {
            String[] locs = OdyApplication.getValueByKey("location", "0,0").split(",");
            if (locs != null && locs.length == 2) {//根据经纬度获取区域位置
                mHomePresenter.getAreaInfo(locs[0], locs[1]);
            }
        }
    }




    /**
     * Sets the stored address name, attaches an adapter to each grid and list, builds the
     * animation overlay, enables pull in both directions and sizes the banner from the screen
     * width.
     */
    private void init() {
        mAddress.setText(OdyApplication.getValueByKey("poiName", ""));
        mAdapter = new RecommendAdapter(this);
        mChannelAdapter = new ChannelAdapter();
        mChannelGv.setAdapter(mChannelAdapter);
        mRemenAdapter = new RemenAdapter();
        mRemenGv.setAdapter(mRemenAdapter);
        mSaleAdapter = new SaleAdapter();
        mSaleGv.setAdapter(mSaleAdapter);
        advertisementAdapter=new AdvertisementAdapter();
        mRemenGv.setAdapter(advertisementAdapter);
        mViewGroup = createAnimLayout();
        mRefreshPull.setMode(PullToRefreshBase.Mode.BOTH);
        mRecommendRecV.setAdapter(mAdapter);

        // Full width, with a height scaled by LUNBO_IMG_RATE so the banner keeps its proportions
        // on any screen width.
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (OdyUtil.getScreenWidth(getActivity())*LUNBO_IMG_RATE));
        mLunBoView.setLayoutParams(params);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshCartNum();
        mLunBoView.startTurning(LUNBO_INTERVAL_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLunBoView.stopTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCartNum();
        }
    }

    /**
     * Wires pull-to-refresh to the presenter, both address views to SelectAddressActivity, and the
     * item clicks of the list and grids to their links or promotion pages.
     */
    private void initListeners() {
        // With Mode.BOTH set in init, pulling down reloads everything and pulling up asks the
        // presenter for the next page.
        mRefreshPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mHomePresenter.refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mHomePresenter.loadMore();
            }
        });
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, SelectAddressActivity.class);
                startActivityForResult(intent, GET_POI_REQUEST);
            }
        });
        changeReceiveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, SelectAddressActivity.class);
                startActivityForResult(intent, GET_POI_REQUEST);
            }
        });
        // throttleFirst handles the first tap and drops any further taps in the next 300 ms, so a
        // double tap opens one promotion page.
        RxAdapterView.itemClickEvents(mRemenGv)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<AdapterViewItemClickEvent>() {
                    @Override
                    public void call(AdapterViewItemClickEvent adapterViewItemClickEvent) {
                        JSONObject params=new JSONObject();
                        try {
                            // The first static-data value of the tapped advertisement becomes
                            // "url". If putting it fails, the error is only logged and the page
                            // still opens with empty params.
                            params.put("url",((AdvertisementBean.DataEntity) advertisementAdapter.getItem(adapterViewItemClickEvent.position())).getStaticData().get(0).getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(mActivity, PromotionActivity.class);
                        intent.putExtra("params", params.toString());
                        HomeFragment.this.startActivity(intent);
                    }
                });
        mAdapter.setOnAnimationListener(new RecommendAdapter.OnLoadAnimationListener() {
            @Override
            public void onStartAnim(Drawable drawable, int[] start_location, int width, int height) {
                startAnim(drawable, start_location, width, height);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a link of 8 characters falls back to the plain search screen.
                if (linkurl!=null&&linkurl.length()>10){
                    JumpUtil.startActivity(mActivity,linkurl);
                }else{
                    startActivity(new Intent(mActivity, SearchActivity.class));
                }

            }
        });

        mChannelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on an entry without a linkUrl do nothing.
                if(mChannelAdapter.getItem(position)!=null && !OdyUtil.isEmpty(((DolphinBean.Popular) mChannelAdapter.getItem(position)).linkUrl)){
                    JumpUtil.startActivity(mActivity,((DolphinBean.Popular) mChannelAdapter.getItem(position)).linkUrl);
                }
            }
        });

        mSaleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mSaleAdapter.getItem(position)!=null && !OdyUtil.isEmpty(((DolphinBean.Popular) mSaleAdapter.getItem(position)).linkUrl)){
                    JumpUtil.startActivity(mActivity,((DolphinBean.Popular) mSaleAdapter.getItem(position)).linkUrl);
                }
            }
        });
    }

    public boolean getUrlBoolean(String url) {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == GET_POI_REQUEST && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The chosen poi is shown and saved under the keys that init and onViewCreated
                    // read later: poiName, city, location, provinceName and regionName.
                    Poi poi = (Poi) data.getSerializableExtra("poi");
                    mAddress.setText(poi.getName());
                    OdyApplication.putValueByKey("poiName", poi.getName());
                    OdyApplication.putValueByKey("city", poi.getCityname());
                    OdyApplication.putValueByKey("location", poi.getLocation());
                    OdyApplication.putValueByKey("provinceName", poi.getPname());
                    OdyApplication.putValueByKey("regionName", poi.getAdname());
                    // The location string is split as longitude first and latitude second,
                    // matching getAreaInfo(lng, lat); when it does not have exactly two parts, no
                    // lookup is made.
                    String[] locs = poi.getLocation().split(",");
                    if (locs.length == 2) {
                        if (!OdyUtil.isEmpty(locs[0]) && !OdyUtil.isEmpty(locs[0])) {
                            mHomePresenter.getAreaInfo(locs[0], locs[1]);
                        } else {
                            mHomePresenter.getAreaInfo("0", "0");
                        }
                    }
                }
            }else if (requestCode == TO_PRODUCT_DETAIL && resultCode == Activity.RESULT_OK) {
                // Asks the main presenter to show a new cart fragment and to mark the cart tab
                // selected.
                mainPresenter.changeFragment(new ShoppingCartFragment());
                mainPresenter.tabSelectChanged(R.id.cart);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * @Description: 创建动画层
     */
    private FrameLayout createAnimLayout() {
        // The overlay sits on top of the whole window, so views placed by screen coordinates can
        // move over the bottom tabs while the fragment's own layout scrolls.
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将View添加到动画层
     * @param vg 动画层
     * @param view 要移动的view
     * @param location view的坐标
     * @return 返回移动的view
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location, int width, int height) {
        // location holds x at index 0 and y at index 1. They become the left and top margins
        // inside the overlay, so the copy appears exactly over the original image.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Animates a copy of the tapped product image toward the cart on the overlay. Only y is
     * animated; scale, rotation and x are all derived from how far y has travelled.
     */
    private void startAnim(Drawable drawable, int[] start_location, final int width, final int height) {
        ImageView iview = new ImageView(mViewGroup.getContext());
        iview.setImageDrawable(drawable);
        final View view=addViewToAnimLayout(mViewGroup, iview, start_location, width, height);
        // The host activity must be a MainActivity, since the cart icon's screen position comes
        // from it.
        int[] end_location = ((MainActivity) mViewGroup.getContext()).getCartViewLocation();
        final int x1 = start_location[0];
        final int x2 = end_location[0];
        final int y1 = start_location[1];
        // The target is 30 pixels below the cart icon's top edge.
        final int y2 = end_location[1]+30;

        // For example, with y1 = 400 and a cart at 1800, y2 is 1830. At y = 1115 the fraction
        // travelled is (1115 - 400) / 1430 = 0.5, so the image is drawn at half size.
        ValueAnimator animY = ValueAnimator.ofFloat(y1, y2);
        animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                // Updates within 10 pixels of the start are skipped, which leaves the image
                // unscaled and in place for the first frames.
                if (Math.abs(y - y1) < 10) {
                    return;
                }
                ViewHelper.setScaleX(view, (y2 - y) / (y2 - y1));
                ViewHelper.setScaleY(view, (y2 - y) / (y2 - y1));
                // The rotation in degrees equals the current y, so the image spins faster over
                // longer drops.
                ViewHelper.setRotation(view, y);

                // x moves linearly from x1 toward x2 and is shifted left by half the width times
                // the fraction to stay centred while shrinking. For example, with x1 = 100, x2 =
                // 900, width 200 and fraction 0.5, x is 100 + 400 - 50 plus 5 dp.
                ViewHelper.setX(view, x1 + (y - y1) / (y2 - y1)
                        * (x2 - x1) - (y - y1) / (y2 - y1)*width/2 + OdyUtil.dip2px(mViewGroup.getContext(),5));
                ViewHelper.setY(view, y - (y - y1) / (y2 - y1)
                        * height / 2);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animY);
        // The duration in milliseconds equals the vertical distance in pixels: 1430 ms in the
        // example above.
        animatorSet.setDuration(y2 - y1);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed from the overlay when the flight ends, so copies do not pile
                // up.
                mViewGroup.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * A view-animation variant of the flight: over 800 ms the copy rotates twice and moves by the
     * offset between start and cart, while shrinking to nothing over 1000 ms. setFillAfter keeps
     * the final state.
     */
    private void setAnim(Drawable drawable, int[] start_location, int width, int height) {
        // Scaling from 1 to 0 around a pivot at 10% of the width and height makes the image
        // collapse toward its top-left area.
        Animation mScaleAnimation = new ScaleAnimation(1f,0,1f,0, Animation.RELATIVE_TO_SELF,0.1f,Animation.RELATIVE_TO_SELF,0.1f);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setFillAfter(true);
        mScaleAnimation.setFillBefore(false);
        ImageView iview = new ImageView(mActivity);
        iview.setImageDrawable(drawable);
        View view=addViewToAnimLayout(mViewGroup, iview, start_location, width, height);
        view.setAlpha(1);
        int[] end_location = ((MainActivity) mActivity).getCartViewLocation();
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];
        Animation mTranslateAnimation = new TranslateAnimation(0.0f,endX ,
                0.0f,endY);
        Animation mRotateAnimation = new RotateAnimation(0.0f, 360 *2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(800);
        mTranslateAnimation.setDuration(800);
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setFillBefore(false);
        mAnimationSet.addAnimation(mRotateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mAnimationSet);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mViewGroup.removeAllViews();
    }

    @Override
    public void showRecommends(List<Product> products) {
        mAdapter.setDatas(products);
    }

    @Override
    public void loadMoreRecommends(List<Product> products) {
        mAdapter.addDatas(products);
    }

    @Override
    public void showLunbo(final List<DolphinBean.Popular> lunbo) {
        if (mLunBoView != null) {
            mLunBoView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, lunbo).setPageIndicator(new int[]{R.drawable.dit_blur, R.drawable.dot_focus}).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The click position indexes the same list that built the pages. Entries
                    // without a linkUrl are ignored.
                    DolphinBean.Popular popular=lunbo.get(position);
                    if(popular!=null && !OdyUtil.isEmpty(popular.linkUrl)){
                        JumpUtil.startActivity(mActivity,popular.linkUrl);
                    }
                }
            });
        }
    }

    @Override
    public void setAddress(AMapLocation aMapLocation) {
        mAddress.setTag(aMapLocation);
        mAddress.setText(aMapLocation.getPoiName());
    }

    @Override
    public void showChannel(List<DolphinBean.Popular> list) {
        mChannelAdapter.setDatas(list);
    }

    @Override
    public void showSale(List<DolphinBean.Popular> list) {
        mSaleAdapter.setData(list);
    }

    @Override
    public void showMoreItem(boolean isMore) {
        if (isMore){
            noMoreItem.setVisibility(View.VISIBLE);
        }else{
            noMoreItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearhWord(List<DolphinBean.SearchWord> list) {
        if(search!=null && list!=null && list.size()>0){
            search.setTag(list.get(0));
            search.setText(list.get(0).name);
            linkurl=list.get(0).linkUrl;
        }
    }

    @Override
    public void refreshCartNum(JSONObject numsJson) {
        for (int i = 0; mRecommendRecV != null && i < mRecommendRecV.getChildCount(); i++) {
            View view = mRecommendRecV.getChildAt(i);
            if (view != null) {
                AddOrSubView addSub = (AddOrSubView) view.findViewById(R.id.add_or_sub);
                Product p = (Product) addSub.getTag();
                // optInt yields 0 for a product missing from the JSON, so such rows show a count
                // of zero.
                addSub.setNum(numsJson.optInt(p.mpId));
            }
        }
    }

    @Override
    public void refreshCartNum() {
        mHomePresenter.refreshCartNum(mAdapter.getAllItems());
    }

    @Override
    public void hideMerchantData(boolean hidden) {
        if(noMerchant !=null && mRefreshPull!=null){
            if(hidden){
                this.noMerchant.setVisibility(View.VISIBLE);
                mRefreshPull.setVisibility(View.GONE);
                ((MainActivity)getActivity()).setNoButtom(View.VISIBLE);
            }else{
                this.noMerchant.setVisibility(View.GONE);
                mRefreshPull.setVisibility(View.VISIBLE);
                ((MainActivity)getActivity()).setButtomVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showReMen(List<DolphinBean.Popular> list) {
        mRemenAdapter.setDatas(list);
    }

    /**
     * 刷新完毕
     */
    @Override
    public void onLoadFinish() {
        // Ends the pull-to-refresh spinner. The null check covers a load that finishes after the
        // view has been reset.
        if (mRefreshPull != null) {
            mRefreshPull.onRefreshComplete();
        }
    }

    @Override
    public void addRecommends(List<Product> products) {
        mAdapter.addDatas(products);
    }

    @Override
    public void updateAdvertMentListView(List<AdvertisementBean.DataEntity> allAdvertisement) {
        if (allAdvertisement == null)
            advertisementAdapter.setData(new ArrayList<AdvertisementBean.DataEntity>());
        else
            advertisementAdapter.setData(allAdvertisement);
    }


    @Override
    public Activity getContext() {
        return mActivity;
    }

    /**
     * 显示选中的商家id
     */
    @Override
    public void showMerchantId(String id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
