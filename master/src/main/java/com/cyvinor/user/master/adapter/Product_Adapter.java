/*
 * Binds each Product_Info of an order being submitted to an item_commit_order row, with name,
 * quantity, price and an activity label from ViewEvent. The price shown depends on the payment
 * mode the adapter holds. setDatas stores the list and the mode together, and setPayment redraws
 * only when the mode actually changes.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.Product_Info;

import java.util.List;

public class Product_Adapter extends BaseAdapter {

	private Context context;
	private List<Product_Info> mList;

	private int payment;

	public Product_Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_commit_order, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.txt_active_type = (TextView) convertView
					.findViewById(R.id.txt_active_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product_Info cartProduct = mList.get(position);
		
		holder.name.setText(cartProduct.getProduct_name());
		holder.num.setText("X" + cartProduct.getQuantity());
		
		String money = "";
		// The active price wins whenever it is zero or more and payment is not 2; otherwise the
		// shop price is shown. Example: active 8.0 and shop 10.0 give "¥ 8.0" under payment 1 but
		// "¥ 10.0" under payment 2. An active price of exactly 0.0 still counts as set.
		if (cartProduct.getActive_price() >= 0 && payment != 2) {
			money = String.valueOf(cartProduct.getActive_price());
		} else {
			money = String.valueOf(cartProduct.getShop_price());
		}
		
		// Checked after the price branches, so it overrides both of them.
		if (cartProduct.getType() == 1) {// 赠品
			money = "0.0";
		}
		
		holder.price.setText("¥ " + money);
		// 显示是否为活动商品
		ViewEvent.getInstance().showOrderDetailActive(cartProduct,
				holder.txt_active_type);

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView price;
		TextView num;
		TextView txt_active_type; // 是否为活动商品显示
	}

	// 初始化数据
	public void setDatas(List<Product_Info> mList, int payment) {
		this.mList = mList;
		this.payment = payment;
		notifyDataSetChanged();
	}

	public void setPayment(int payment) {
		if (this.payment != payment) {
			this.payment = payment;
			notifyDataSetChanged();
		}

	}

}
