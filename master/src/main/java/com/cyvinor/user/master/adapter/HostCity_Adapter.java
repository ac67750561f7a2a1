/*
 * Shows a grid of hot cities, each cell holding one city name from the list given at construction.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.HotCityRegion_Info;

import java.util.ArrayList;

/**
 * 热门城市网格，每格显示一个城市名
 */
public class HostCity_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<HotCityRegion_Info> mList;

	/**
	 * The list is kept by reference; a null list gives an empty grid.
	 */
	public HostCity_Adapter(Context context, ArrayList<HotCityRegion_Info> list) {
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
		// Inflate and look up the text view once per new cell; recycled cells get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_province_city, null);
			holder = new ViewHolder();
			holder.txt_host_city = (TextView) convertView
					.findViewById(R.id.txt_host_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the name is shown; the rest of the item stays reachable through getItem.
		holder.txt_host_city.setText(mList.get(position).getCity_name());
		return convertView;
	}

	class ViewHolder {
		TextView txt_host_city;
	}
}
