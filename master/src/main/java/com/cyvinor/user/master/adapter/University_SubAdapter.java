/*
 * Lists the shops of a campus, one name per row. It reuses the grouped campus row layout and
 * always hides its letter header.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Shop_Info;

import java.util.List;

/**
 * 校区下的楼层（店铺）列表，每行一个店铺名
 */
public class University_SubAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; null gives an empty list.
	 */
	private List<Shop_Info> mList;

	public University_SubAdapter(Context context, List<Shop_Info> list) {
		this.context = context;
		this.mList = list;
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
			// Shares the campus row layout, so it also holds txt_letter.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chooseschool_sublist, null);
			holder = new ViewHolder();
			holder.txt_letter = (TextView) convertView
					.findViewById(R.id.txt_letter);
			holder.txt_sub_area = (TextView) convertView
					.findViewById(R.id.txt_sub_area);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Always hidden: shops are not grouped by letter, and recycled rows lose any old header.
		holder.txt_letter.setVisibility(View.GONE);
		holder.txt_sub_area.setText(mList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView txt_letter;
		TextView txt_sub_area;
	}
}
