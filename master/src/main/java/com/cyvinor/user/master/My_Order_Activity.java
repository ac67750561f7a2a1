/*
 * Hosts five order-list fragments in a ViewPager with a matching tab bar and keeps the selected
 * tab in step with the visible page. A tab click moves the pager to that tab's index, and each
 * page change moves the selected state from prePosition to the new tab. The toMyOrder intent extra
 * picks the starting page, and finishing opens Index_Activity after calling setFragmentIndex(3).
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvinor.user.master.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Activity
 */
public class My_Order_Activity extends BaseActivity implements ViewPager.OnPageChangeListener
{
	private ViewPager vp;
	private LinearLayout layoutBar;
	private int prePosition;
	// 页卡内容
	private List<Fragment> list;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		ctx = this;
		initBase(ctx);
		showHead(2);
		initView();
		initEvent();
	}

	private void initEvent()
	{
		SetTitle("我的订单");
		setCallBack_Return(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				My_Order_Activity.this.finish();
			}
		});
		list = new ArrayList<Fragment>();
		Fragment allFragment = new My_Order_Fragment();
		Fragment waitPayFragment = new My_WaitPay_Fragment();
		Fragment waitDeliverFragment = new My_WaitDeliver_Fragment();
		Fragment deliverFragment = new My_Deliver_Fragment();
		Fragment finishFragment = new My_Finish_Fragment();
		// The insertion order sets the page indexes 0 to 4. This order must match the order of the
		// tab children in layoutBar, because tabs are mapped to pages by position.
		list.add(allFragment);
		list.add(waitPayFragment);
		list.add(waitDeliverFragment);
		list.add(deliverFragment);
		list.add(finishFragment);
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		// With five pages, a limit of 5 keeps every page alive once it is created, so switching
		// tabs does not rebuild the lists.
		vp.setOffscreenPageLimit(5);
		// 注册TAB事件
		int count = layoutBar.getChildCount();
		for (int i = 0; i < count; i++)
		{
			// Every tab child must be a RelativeLayout. Its index is stored as its tag and used as
			// the target page.
			RelativeLayout child = (RelativeLayout) layoutBar.getChildAt(i);
			child.setTag(i);
			child.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int tag = (Integer) v.getTag();
					vp.setCurrentItem(tag);
				}
			});
		}
		vp.setCurrentItem(0);

		// 判断打开列表
		int tag = getIntent().getIntExtra("toMyOrder", 0);
		vp.setCurrentItem(tag);
		layoutBar.getChildAt(tag).setSelected(true);
	}

	@Override
	public void finish()
	{
		// Every finish, including the title-bar return button, goes back through Index_Activity
		// after setFragmentIndex(3).
		Intent intent = new Intent(ctx, Index_Activity.class);
		setFragmentIndex(3);
		startActivity(intent);
		super.finish();
	}

	// 初始化控件
	private void initView()
	{
		vp = (ViewPager) findViewById(R.id.viewpager_myorder);
		layoutBar = (LinearLayout) findViewById(R.id.layout_myorder_bar);
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{}

	@Override
	public void onPageSelected(int position)
	{
		// 取消选中
		layoutBar.getChildAt(prePosition).setSelected(false);
		// 选中当前TAB
		layoutBar.getChildAt(position).setSelected(true);
		// 更新位置
		prePosition = position;
	}
}
