/*
 * Lists the user's orders, one So_Info per row. Each row shows a status label from the status
 * code, the update time, the balance price, the total item count and a grid of the order's items.
 * Each bind builds a fresh So_Deliver_ItemAdapter for that order's items and hands it to the row's
 * GridView. setDatas swaps the list and redraws, and getCount is zero while no list is set.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;

import java.util.List;

/**
 * 我的订单
 * 
 */
public class SeparateOrder_Adapter extends BaseAdapter {

	private Context context;
	private List<So_Info> mList;

	public SeparateOrder_Adapter(Context context) {
		this.context = context;
	}

	public SeparateOrder_Adapter(Context context, List<So_Info> datas) {
		this.context = context;
		this.mList = datas;
	}

	// 设置数据与刷新
	public void setDatas(List<So_Info> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_my_separate_order, null);
			holder = new ViewHolder();
			holder.status = (TextView) convertView
					.findViewById(R.id.listview_myorder_status);
			holder.time = (TextView) convertView
					.findViewById(R.id.listview_myorder_time);
			holder.soItems = (GridView) convertView
					.findViewById(R.id.lv_so_item);
			holder.money = (TextView) convertView
					.findViewById(R.id.listview_myorder_money);
			holder.num = (TextView) convertView
					.findViewById(R.id.listview_myorder_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		So_Info so = mList.get(position);
		Integer status = so.getStatus();
		// Only codes 2, 3, 4, 5 and -1 set a status text; any other code clears the text the
		// view already had.
		switch (status) {
		case 2:
			holder.status.setText("待支付");
			break;
		case 3:
			holder.status.setText("待配送");
			break;
		case 4:
			holder.status.setText("送货中");
			break;
		case 5:
			holder.status.setText("已完成");
			break;
		case -1:
			holder.status.setText("已取消");
			break;
		default:
			holder.status.setText("");
			break;
		}
		
		holder.time.setText(so.getUpdate_at());
		holder.money.setText("¥" + so.getBalance_price());
		// The count is the sum of item quantities, not the number of items. Quantities 2 and 3
		// give "共5件", and an empty item list gives "共0件".
		int num = 0;
		List<Product_Info> soItems = so.getSoItems();
		for (Product_Info so_Item_Info : soItems) {
			num = num + so_Item_Info.getQuantity();
		}
		holder.num.setText("共" + num + "件");
		
		// A new item adapter is made on each bind because a recycled row's grid must show the
		// current order's items.
		So_Deliver_ItemAdapter adapter = new So_Deliver_ItemAdapter(context, soItems);
		// The nested grid is made non-clickable, disabled and non-focusable so it does not take
		// clicks or focus inside the row.
		holder.soItems.setClickable(false);
		holder.soItems.setEnabled(false);
		holder.soItems.setFocusable(false);
		holder.soItems.setFocusableInTouchMode(false);
		holder.soItems.setAdapter(adapter);
		return convertView;
	}

	class ViewHolder {
		TextView status;
		TextView money;
		TextView time;
		TextView num;
		GridView soItems;
	}
}
