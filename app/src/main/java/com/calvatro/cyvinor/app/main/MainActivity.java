/*
 * Builds the tab screen: it colors the tab buttons, listens on the bus for cart changes and checks
 * the start tab, after which each tab check runs changeFragment. The cart badge is refreshed from
 * the server on every resume and on each "cartNumChanged" post, and onDestroy unregisters that
 * subject. selectTab is the way to change tabs from outside, since checking a button is what
 * triggers the fragment switch.
 */
package com.calvatro.cyvinor.app.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.bean.CartCountBean;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.main.fragment.classify.TypeFragment;
import com.calvatro.cyvinor.app.main.fragment.home.HomeFragment;
import com.calvatro.cyvinor.app.main.fragment.shoppingCart.ShoppingCartFragment;
import com.calvatro.cyvinor.app.my.fragment.MyFragment;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.loopj.android.http.RequestParams;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Main frame: the tabs home, classify, cart and my, each a fragment added on first use and then
 * shown or hidden. The int extra "id" (a tab id) or the stored "come" value picks the tab; the
 * cart badge asks the server's count whenever "cartNumChanged" is posted.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Every tab fragment class. changeFragment hides any of these it finds by class-name tag, so a
     * new tab's fragment class must be added here.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, TypeFragment.class, ShoppingCartFragment.class, MyFragment.class};

    private RadioGroup mTabs;
    private View mButtom;
    private View mNoButtom;
    private TextView mCartCount;
    private Observable<String> mCartNumChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_frame);
        super.onCreate(savedInstanceState);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mButtom = findViewById(R.id.main_buttom);
        mNoButtom = findViewById(R.id.main_no_buttom);
        mCartCount = (TextView) findViewById(R.id.main_cart_count);
        // The checked state picks the "on" color and every other state falls back to the empty
        // set's "off" color; the first matching state set wins, so this order matters.
        ColorStateList tabText = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.main_frame_tab_on), getResources().getColor(R.color.main_frame_tab_off)});
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((RadioButton) mTabs.getChildAt(i)).setTextColor(tabText);
        }
        mTabs.setOnCheckedChangeListener(this);

        mCartNumChanged = RxBus.get().register("cartNumChanged", String.class);
        // post calls onNext on the posting thread, and observeOn moves the refresh to the main
        // thread, where mCartCount may be touched.
        mCartNumChanged.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                getCartCount();
            }
        });
        selectTab(getTabId(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(getTabId(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCartCount();
    }

    @Override
    protected void onDestroy() {
        // Removes the subject from the bus so that later posts no longer reach this finished
        // activity.
        RxBus.get().unregister("cartNumChanged", mCartNumChanged);
        super.onDestroy();
    }

    /**
     * The "id" extra wins; otherwise "come" = "searchToProductDetail" opens the cart, anything else
     * home. "come" is used once.
     */
    private int getTabId(Intent intent) {
        // 0 means there is no "id" extra; resource ids are never 0, so 0 falls through to the
        // "come" check. Example: no extra and come = "searchToProductDetail" gives R.id.cart.
        int id = intent.getIntExtra("id", 0);
        String come = OdyApplication.getValueByKey("come", "");
        OdyApplication.putValueByKey("come", "");
        if (id == 0) {
            id = "searchToProductDetail".equals(come) ? R.id.cart : R.id.home;
        }
        return id;
    }

    public void selectTab(int viewId) {
        // RadioGroup.check does nothing when viewId is already checked, so onCheckedChanged and
        // the fragment switch run only on a real change.
        mTabs.check(viewId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new fragment is built on every switch but used only the first time; after that it just
        // names the class whose existing instance is shown. Any unknown id lands on home.
        if (checkedId == R.id.classify) {
            changeFragment(new TypeFragment());
        } else if (checkedId == R.id.cart) {
            changeFragment(new ShoppingCartFragment());
        } else if (checkedId == R.id.my) {
            changeFragment(new MyFragment());
        } else {
            changeFragment(new HomeFragment());
        }
    }

    /**
     * Shows the tab fragment of the given one's class (the given one is added if there is none
     * yet) and hides the other tabs.
     */
    public void changeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        // The tag is the class name, so this method keeps at most one fragment per tab class.
        Fragment target = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        for (Class<?> tab : TABS) {
            Fragment shown = fm.findFragmentByTag(tab.getName());
            if (shown != null && shown != target) {
                ft.hide(shown);
            }
        }
        if (target == null) {
            ft.add(R.id.main_container, fragment, tag);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        // Runs the transaction at once, so a quick second switch finds the just-added fragment by
        // its tag instead of adding a second one.
        fm.executePendingTransactions();
    }

    /**
     * Window position of the cart tab, where added products fly to.
     */
    public int[] getCartViewLocation() {
        View cart = findViewById(R.id.cart);
        int[] location = new int[2];
        cart.getLocationInWindow(location);
        // Only x moves, to the button's horizontal center; y stays at its top edge. Example: left
        // 300 and width 180 give x 390.
        location[0] += cart.getWidth() / 2;
        return location;
    }

    /**
     * VISIBLE puts the empty bar in place of the tabs (no merchant here).
     */
    public void setNoButtom(int visibility) {
        mNoButtom.setVisibility(visibility);
        // The two bars never show together: making one VISIBLE hides the other, while INVISIBLE or
        // GONE changes only the one named.
        if (visibility == View.VISIBLE) {
            mButtom.setVisibility(View.GONE);
        }
    }

    public void setButtomVisibility(int visibility) {
        mButtom.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mNoButtom.setVisibility(View.GONE);
        }
    }

    private void getCartCount() {
        RequestParams params = new RequestParams();
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        ODYHttpClient.getInstance().postResponseInfo(mActivity, OdyApplication.getUrl("count"), false, true, params,
                CartCountBean.class, new RequsetBackListener() {
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        int count = ((CartCountBean) data).data;
                        // A count of zero or below hides the badge instead of showing 0.
                        if (count > 0) {
                            mCartCount.setVisibility(View.VISIBLE);
                            mCartCount.setText(String.valueOf(count));
                        } else {
                            mCartCount.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
