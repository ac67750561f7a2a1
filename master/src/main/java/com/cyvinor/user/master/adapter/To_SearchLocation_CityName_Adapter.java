/*
 * Lists city names for choosing a city. The row at the position given at construction is drawn in
 * red and the others in dark grey.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;

/**
 * 切换城市弹窗的城市列表，选中的城市显示红字
 */
public class To_SearchLocation_CityName_Adapter extends BaseAdapter {
	private Context context;
	private String[] names;
	/**
	 * Fixed at construction; marking another city needs a new adapter. A value outside the array
	 * marks no row.
	 */
	private int selectedPosition;

	public To_SearchLocation_CityName_Adapter(Context context, String[] names,
			int selectedPosition) {
		this.context = context;
		this.names = names;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list.
		return names != null ? names.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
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
					R.layout.item_popwindow_cityname, null);
			holder = new ViewHolder();
			holder.txt_cityname = (TextView) convertView
					.findViewById(R.id.txt_cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_cityname.setText(names[position]);
		// Both colours are set on each bind so a recycled row does not keep the red.
		holder.txt_cityname.setTextColor(position == selectedPosition ? 0xFFF93B2B
				: 0xFF222222);
		return convertView;
	}

	class ViewHolder {
		TextView txt_cityname;
	}
}
