/*
 * Supplies rows to a list or grid view from a list of GetMore_Item_Info given through setDatas.
 * Each inflated item_getmore row keeps its ViewHolder in its tag, so findViewById runs only when a
 * row is first created.
 */
package com.cyvinor.user.master.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.GetMore_Item_Info;

import java.util.List;

public class GetMore_Adapter extends BaseAdapter {

	/**
	 * Null until setDatas is called; getCount treats null as zero rows, while getItem and getView
	 * expect a non-null list.
	 */
	private List<GetMore_Item_Info> mList;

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

		// A recycled convertView already carries its ViewHolder from setTag, so only a freshly
		// inflated row needs the four lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_getmore, null);
			holder = new ViewHolder();
			holder.product = (ImageView) convertView
					.findViewById(R.id.gridview_getmore_product);
			holder.money = (TextView) convertView
					.findViewById(R.id.gridview_getmore_money);
			holder.name = (TextView) convertView
					.findViewById(R.id.gridview_getmore_name);
			holder.type = (TextView) convertView
					.findViewById(R.id.gridview_getmore_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetMore_Item_Info getmore_Item_Info = mList.get(position);
		
		holder.product.setImageResource(R.drawable.pr_none);
		holder.name.setText("大柠檬");
		holder.type.setText("120g/盒");
		holder.money.setText("¥38.0");

		return convertView;
	}

	class ViewHolder {
		ImageView product;
		TextView name;
		TextView type;
		TextView money;
	}

	/**
	 * Stores the given list reference as is and tells attached views to redraw; passing null makes
	 * getCount report zero rows.
	 */
	public void setDatas(List<GetMore_Item_Info> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
