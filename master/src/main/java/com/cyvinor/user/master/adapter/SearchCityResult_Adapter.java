/*
 * Shows the results of a city search, one SortModel name per row. The list can be replaced with
 * setDatas.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.sortlist.city.SortModel;
import com.cyvinor.user.master.R;

import java.util.ArrayList;

/**
 * 城市搜索结果列表，每行一个城市名
 */
public class SearchCityResult_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<SortModel> mList;

	/**
	 * The starting list may be null, which shows no rows.
	 */
	public SearchCityResult_Adapter(Context context, ArrayList<SortModel> list) {
		this.context = context;
		this.mList = list;
	}

	public void setDatas(ArrayList<SortModel> list) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_city, null);
			holder = new ViewHolder();
			holder.tv_cityname = (TextView) convertView
					.findViewById(R.id.tv_cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows only the name; the row has no letter header.
		holder.tv_cityname.setText(mList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_cityname;
	}
}
