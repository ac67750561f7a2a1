/*
 * Shows a completed order from the So_Info passed in the launching Intent under "toOrderDetail".
 * It fills the same receiver, courier, price and product views as the delivery screen, plus a
 * delivery time and the status labels. Only the header's back and home buttons respond. No request
 * is sent and the order cannot be changed here. onCreate runs initView first so that every widget
 * field is set before initEvent and initData write to them.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Order_Product_Adapter;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.MyListView;

import java.text.DecimalFormat;
import java.util.List;

public class To_OrderDetail_Finish_Activity extends BaseActivity
{
	private Context ctx;

	private MyListView lvProduct;
	private Button callPhone;
	private Button btnConfirm, btnRemind, btnCancel, btnRefuse;
	private PopupWindow popWindow;
	private ImageView progress;
	private TextView statusBegin, statusDeliver, statusFinish;
	private int tag;
	private TextView footNumber;
	private ImageView image_order_wzf;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_finish);
		ctx = this;
		initBase(ctx);
		showHead(2);
		showOther("首页");
		initView();
		initEvent();
		initListener();
		initData();

	}

	private void initListener()
	{
		// Back closes this screen. Home sets fragment index 0, starts Index_Activity, then
		// finishes.
		setCallBack_Return(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		setCallBack_Other(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ctx, Index_Activity.class);
				setFragmentIndex(0);// 首页fragment
				startActivity(intent);
				finish();
			}
		});

	}

	private void initData()
	{
		// The order object here is a local. Nothing outside initData reads it, and it must be
		// present in the Intent since it is used without a null check.
		So_Info info = (So_Info) getIntent()
				.getSerializableExtra("toOrderDetail");
		info.getStatus();

		txt_order_name.setText(info.getReceiver());
		txt_order_phone.setText(info.getReceiver_phone());
		txt_order_address.setText(info.getAddress_name()
				+ info.getAddress_detail());

		deliver_name.setText("配送人:" + info.getExpress_name());
		deliver_phone.setText("电话:" + info.getExpress_mobile());
		txt_order_time_value.setText(info.getCreate_at());
		txt_order_id_value.setText(String.valueOf(info.getSo_number()));
		txt_order_deliver_requre.setText(info.getSo_note());
		txt_order_deliver_remark.setText(info.getSo_note());

		txt_so_balance.setText("¥" + info.getBalance_price());
		txt_so_total.setText("¥" + info.getTotal_price());
		// Discount and coupon amounts are summed and shown with one decimal, so a sum of 5 reads
		// "-¥5.0".
		txt_so_discount.setText("-¥"
				+ new DecimalFormat("######0.0").format(
						info.getDiscount_amount() + info.getCoupon_amount()));

		txt_so_freight.setText("¥" + info.getFreight());
		// The delivery time shown is the order's update_at value.
		txt_receiver_time.setText("送达时间:" + info.getUpdate_at());
		txt_so_card.setText("-¥" + info.getBalance_amount());

		txt_so_instead.setText("¥" + info.getInstead_amount());

		// The instead-delivery views are only made visible here, when the amount is above zero.
		// Otherwise the layout decides their visibility.
		if (info.getInstead_amount() > 0)
		{
			txt_so_instead.setVisibility(View.VISIBLE);
			txt_so_instead_0.setVisibility(View.VISIBLE);
		}

		// Any payment value other than 1 hides the badge.
		if (info.getPayment() == 1)
		{// 如果是货到付款的的订单 展示出来
			image_order_wzf.setVisibility(View.VISIBLE);
		}
		else
		{
			image_order_wzf.setVisibility(View.GONE);
		}

		List<Product_Info> soITems = info.getSoItems();
		int prodNum_sum = 0;

		// Adds up item quantities, so quantities 1 and 4 show 共计5件商品.
		for (Product_Info item : soITems)
		{
			prodNum_sum = prodNum_sum + item.getQuantity();
		}
		txt_so_quantity_0.setText("共计" + prodNum_sum + "件商品");

		Order_Product_Adapter adapter = new Order_Product_Adapter(ctx);
		adapter.setDatas(soITems);
		lvProduct.setAdapter(adapter);

	}

	private void initEvent()
	{
		SetTitle("订单详情");
		lvProduct.setFocusable(false);

		// Sets fixed text on the progress labels: the deliver step shows 15:00 and the finish step
		// is cleared.
		statusDeliver.setText("15:00");
		statusFinish.setText("");

	}

	private void initView()
	{
		// Looks up views in activity_order_finish, including the delivery-time label and the three
		// status labels.
		txt_receiver_time = (TextView) findViewById(R.id.txt_receiver_time);

		lvProduct = (MyListView) findViewById(R.id.mylistview_order_product);
		image_order_wzf = (ImageView) findViewById(R.id.image_order_wzf);
		statusBegin = (TextView) findViewById(R.id.txt_order_begin);
		statusDeliver = (TextView) findViewById(R.id.txt_order_deliver);
		statusFinish = (TextView) findViewById(R.id.txt_order_finish);

		txt_order_deliver_requre = (TextView) findViewById(R.id.txt_order_deliver_requre);
		txt_order_deliver_remark = (TextView) findViewById(R.id.txt_order_deliver_remark);
		txt_order_id_value = (TextView) findViewById(R.id.txt_order_id_value);
		txt_order_time_value = (TextView) findViewById(R.id.txt_order_time_value);

		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);

		deliver_name = (TextView) findViewById(R.id.deliver_name);
		deliver_phone = (TextView) findViewById(R.id.deliver_phone);

		txt_so_quantity_0 = (TextView) findViewById(R.id.txt_so_quantity_0);

		txt_so_balance = (TextView) findViewById(R.id.txt_so_balance);// 商品金额
		txt_so_total = (TextView) findViewById(R.id.txt_so_total);// 实付款
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);// 运费
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);// 折扣金额
		txt_so_card = (TextView) findViewById(R.id.txt_so_card);// 储值卡
		txt_so_instead = (TextView) findViewById(R.id.txt_so_instead);// 代配送
		txt_so_instead_0 = (TextView) findViewById(R.id.txt_so_instead_0);// 代配送

	}

	/**
	 * Java allows fields to follow the methods. Each of these is assigned in initView.
	 */
	private TextView txt_order_deliver_requre;
	private TextView txt_order_deliver_remark;
	private TextView txt_order_id_value;
	private TextView txt_order_time_value;
	private TextView txt_order_name;
	private TextView txt_order_phone;
	private TextView txt_order_address;
	private TextView txt_so_quantity_0;
	private TextView txt_so_discount, txt_so_card, txt_so_balance, txt_so_total,
			txt_so_freight;

	private TextView txt_so_instead;
	private TextView txt_so_instead_0;

	private TextView deliver_name;
	private TextView deliver_phone;
	private TextView txt_receiver_time;

}
