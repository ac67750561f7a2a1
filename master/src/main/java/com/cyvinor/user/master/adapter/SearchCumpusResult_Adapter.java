/*
 * Shows the results of a campus search, one campus name per row. It reuses the grouped campus row
 * layout but never shows its letter header. setDatas replaces the results.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Campus_Info;

import java.util.ArrayList;

/**
 * 校区搜索结果列表，每行一个校区名
 */
public class SearchCumpusResult_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Campus_Info> mList;

	public SearchCumpusResult_Adapter(Context context, ArrayList<Campus_Info> list) {
		this.context = context;
		this.mList = list;
	}

	public void setDatas(ArrayList<Campus_Info> list) {
		this.mList = list;
		// Redraws the list with the new results; null empties it.
		notifyDataSetChanged();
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
			// Same row layout as the grouped campus list, so it also holds txt_letter.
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
		// Search results are not grouped, so the header is always hidden, and recycled rows lose
		// any old one.
		holder.txt_letter.setVisibility(View.GONE);
		holder.txt_sub_area.setText(mList.get(position).getCampus_name());
		return convertView;
	}

	class ViewHolder {
		TextView txt_letter;
		TextView txt_sub_area;
	}
}
