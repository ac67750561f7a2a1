/*
 * Displays the details of a cancelled order, passed in as a serialized So_Info under the intent
 * extra toOrderDetail. onCreate must run initView before initEvent and initData, since both write
 * to the views it looks up. initData fills the text views from the order fields, shows a combined
 * discount, counts the items and feeds them to a product list adapter. The header's second button
 * returns to Index_Activity.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Order_Product_Adapter;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;
import com.cyvinor.user.master.view.MyListView;

import java.text.DecimalFormat;
import java.util.List;

//订单被取消
public class To_OrderDetail_Cancel_Activity extends BaseActivity {

	/**
	 * Shown only when the order's payment value is 1, and gone otherwise.
	 */
	private ImageView image_order_wzf;
	private TextView txt_order_title1_info,txt_order_deliver_requre,txt_order_deliver_remark,txt_order_id_value;
	private TextView txt_order_time_value,txt_order_name,txt_order_phone,txt_order_address,txt_so_quantity_0;
	private TextView txt_so_balance,txt_so_total,txt_so_freight,txt_so_discount,txt_so_card,txt_so_instead,txt_so_instead_0;
	private Context ctx;
	private MyListView lvProduct;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancel);
		ctx=this;
		initBase(ctx);
		showHead(2);
		showOther("首页");
		initView();
		initEvent();
		initListener();
		initData();
	}
	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sets fragment index 0 before starting Index_Activity, then finishes this screen so that
		// back does not return to it.
		setCallBack_Other(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ctx,Index_Activity.class);
				setFragmentIndex(0);
				startActivity(intent);
				finish();
			}
		});
	}
	private void initData() {
		So_Info soinfo =(So_Info)getIntent().getSerializableExtra("toOrderDetail");
		// A reason containing the timeout-unpaid phrase is shown as it is; any other reason gets
		// the cancel-reason label in front of it.
		if (soinfo.getCancel_reason().contains("超时未支付")) {
			txt_order_title1_info.setText(soinfo.getCancel_reason());
		}else{
			txt_order_title1_info.setText("取消原因:"+soinfo.getCancel_reason());
		}
		
		txt_order_name.setText(soinfo.getReceiver());
		txt_order_phone.setText(soinfo.getReceiver_phone());
		txt_order_address.setText(soinfo.getAddress_name()+soinfo.getAddress_detail());
		txt_order_time_value.setText(soinfo.getCreate_at());
		txt_order_id_value.setText(String.valueOf(soinfo.getSo_number()));
		// The requirement field and the remark field both show the same so_note value.
		txt_order_deliver_requre.setText(soinfo.getSo_note());
		txt_order_deliver_remark.setText(soinfo.getSo_note());
		txt_so_balance.setText("¥"+soinfo.getBalance_price());
		txt_so_total.setText("¥"+soinfo.getTotal_price());
		// The order discount and the coupon amount are summed into one line with one decimal
		// digit: 2.0 plus 1.5 shows as -¥3.5, and zero shows as -¥0.0.
		double totalD = soinfo.getDiscount_amount()+soinfo.getCoupon_amount();
		DecimalFormat df = new DecimalFormat("######0.0");
		txt_so_discount.setText("-¥"+df.format(totalD));
		txt_so_freight.setText("¥"+soinfo.getFreight());
		// These amounts are appended in their raw string form, without the one-decimal formatting
		// used for the discount.
		txt_so_card.setText("-¥"+soinfo.getBalance_amount());
		txt_so_instead.setText("¥"+soinfo.getInstead_amount());
		// The instead amount and its label are only made visible here, when the amount is
		// positive; this method never hides them.
		if (soinfo.getInstead_amount()>0.) {
			txt_so_instead.setVisibility(View.VISIBLE);
			txt_so_instead_0.setVisibility(View.VISIBLE);
	    }
		if (soinfo.getPayment()==1) {
			image_order_wzf .setVisibility(View.VISIBLE);
		}else{
			image_order_wzf .setVisibility(View.GONE);
		}
		List<Product_Info> list = soinfo.getSoItems();
		int num = 0 ;
		// Sums the quantities across all order items, so items with quantities 2 and 3 show a
		// total of 5, not 2.
		for (Product_Info info : list) {
			num += info.getQuantity();
		}
		txt_so_quantity_0.setText("共计"+num+"件商品");
		Order_Product_Adapter adapter = new Order_Product_Adapter(ctx);
		adapter.setDatas(list);
		lvProduct.setAdapter(adapter);
		}
	
	
	private void initEvent() {
		SetTitle("订单详情");
		// Makes the product list non-focusable.
		lvProduct.setFocusable(false);
	}
	
	private void initView() {
		lvProduct=(MyListView)findViewById(R.id.mylistview_order_product);
		image_order_wzf=(ImageView)findViewById(R.id.image_order_wzf);
		txt_order_title1_info=(TextView) findViewById(R.id.txt_order_title1_info);
		txt_order_deliver_requre=(TextView) findViewById(R.id.txt_order_deliver_requre);
		txt_order_deliver_remark=(TextView) findViewById(R.id.txt_order_deliver_remark);
		txt_order_id_value=(TextView) findViewById(R.id.txt_order_id_value);
		txt_order_time_value=(TextView) findViewById(R.id.txt_order_time_value);
		txt_order_name=(TextView) findViewById(R.id.txt_order_name);
		txt_order_phone=(TextView) findViewById(R.id.txt_order_phone);
		txt_order_address=(TextView) findViewById(R.id.txt_order_address);
		txt_so_quantity_0=(TextView) findViewById(R.id.txt_so_quantity_0);
		txt_so_balance =(TextView) findViewById(R.id.txt_so_balance);
		txt_so_total =(TextView) findViewById(R.id.txt_so_total);
		txt_so_freight =(TextView) findViewById(R.id.txt_so_freight);
		txt_so_discount =(TextView) findViewById(R.id.txt_so_discount);
		txt_so_card =(TextView) findViewById(R.id.txt_so_card);
		txt_so_instead =(TextView) findViewById(R.id.txt_so_instead);
		txt_so_instead_0 =(TextView) findViewById(R.id.txt_so_instead_0);
		
	}
}
