/*
 * Shows the user's coupons in two pages, valid and invalid, that can be switched by swiping or by
 * tapping the tab bar. When started with "toCoupon" set to 1, the screen becomes a picker. It
 * hides the code-binding panel and tells the valid-coupon fragment to allow choosing. chooseCoupon
 * then returns the chosen coupon to the caller as the result. The tab highlight follows the pager
 * through onPageSelected.
 */
package com.cyvinor.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.FragmentAdapter;
import com.cyvinor.user.master.icallBack.OnChooseCouponListener;
import com.cyvinor.user.master.model.Coupon_Item_Info;

import java.util.ArrayList;
import java.util.List;

public class My_Coupon_Activity extends BaseActivity implements
		ViewPager.OnPageChangeListener, OnChooseCouponListener {

	private Context ctx;
	private ViewPager vp;
	private TextView valid;
	private TextView invalid;
	private View indicator0;
	private View indicator1;
	private TextView title;
	private EditText couponCode;
	private Button btnBind;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;
	private LinearLayout layoutBar;
	private LinearLayout bindResult;
	private TextView txtResult;
	private TextView btnSure;
	private String result;
	private List<Fragment> list;
	private My_ValidCoupon_Fragment validFrag;
	private My_InValidCoupon_Fragment invalidFrag;
	private RelativeLayout bindCoupon;
	/**
	 * The "toCoupon" extra; 1 means picker mode and anything else, or a missing extra, means
	 * browsing mode.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		ctx = this;
		initBase(ctx);

		showHead(2);
		initView();
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.txt_title_common);
		couponCode = (EditText) findViewById(R.id.edit_coupon);
		vp = (ViewPager) findViewById(R.id.viewpager_coupon);
		valid = (TextView) findViewById(R.id.txt0_coupon);
		invalid = (TextView) findViewById(R.id.txt1_coupon);
		indicator0 = (View) findViewById(R.id.indicator0_coupon);
		indicator1 = (View) findViewById(R.id.indicator1_coupon);
		layoutBar = (LinearLayout) findViewById(R.id.layout_coupon_bar);
		bindCoupon = (RelativeLayout) findViewById(R.id.layout_coupon_bind);
		btnBind = (Button) findViewById(R.id.button_coupon_bind);
		bindResult = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_of_coupon, null);
	}

	private void initEvent() {
		btnBind.setEnabled(false);
		// This must be read before initData, which uses it to build the valid-coupon fragment.
		tag = getIntent().getIntExtra("toCoupon", 0);
		if (tag == 1) {
			title.setText("选择优惠券");
			bindCoupon.setVisibility(View.GONE);
		} else {
			title.setText("我的优惠券");
			bindCoupon.setVisibility(View.VISIBLE);
		}
		builder = new AlertDialog.Builder(ctx);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		// Each tab in the bar is tagged with its index, so tapping it moves the pager to the
		// matching page. Every child of the bar must be a RelativeLayout, or the cast fails.
		int count = layoutBar.getChildCount();
		for (int i = 0; i < count; i++) {
			RelativeLayout child = (RelativeLayout) layoutBar.getChildAt(i);
			child.setTag(i);
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (Integer) v.getTag();
					vp.setCurrentItem(tag);
				}
			});
		}
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				My_Coupon_Activity.this.finish();
			}
		});
	}

	/**
	 * Page order is fixed: index 0 is valid coupons and index 1 is invalid ones. chooseTab and the
	 * tab-bar indices rely on this order.
	 */
	private void initData() {
		list = new ArrayList<Fragment>();
		if (tag == 1) {
			validFrag = new My_ValidCoupon_Fragment(true);
		} else {
			validFrag = new My_ValidCoupon_Fragment(false);
		}
		invalidFrag = new My_InValidCoupon_Fragment();
		list.add(validFrag);
		list.add(invalidFrag);
		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager(), list);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		// chooseTab is called directly because selecting the page that is already current does not
		// raise onPageSelected, so the first tab would stay uncoloured.
		vp.setCurrentItem(0);
		chooseTab(0);
	}

	protected void resetTabBtn() {
		valid.setTextColor(Color.BLACK);
		indicator0.setBackgroundColor(Color.WHITE);
		invalid.setTextColor(Color.BLACK);
		indicator1.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Both tabs are reset to black and white, then the chosen one is coloured red. Any position
	 * other than 0 or 1 leaves the colours unchanged.
	 */
	private void chooseTab(int position) {
		switch (position) {
		case 0:
			resetTabBtn();
			valid.setTextColor(Color.RED);
			indicator0.setBackgroundColor(Color.RED);
			break;
		case 1:
			resetTabBtn();
			invalid.setTextColor(Color.RED);
			indicator1.setBackgroundColor(Color.RED);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		chooseTab(position);
	}

	@Override
	public void chooseCoupon(Coupon_Item_Info info) {
		Intent intent = getIntent();
		intent.putExtra("coupon", info);
		setResult(1, intent);
		finish();
	}
}
