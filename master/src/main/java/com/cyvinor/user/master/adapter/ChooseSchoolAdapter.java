/*
 * Lists the regions of a city and marks one as selected. The selected row gets a white background
 * and red text; the others get grey and dark text. Setting the selection redraws the list, so the
 * old mark goes away.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.CityRegion_Info;

import java.util.List;

/**
 * 城市的地域列表，选中的地域白底红字
 */
public class ChooseSchoolAdapter extends BaseAdapter {
	private Context context;
	private List<CityRegion_Info> mList;
	/**
	 * -1 means no region is selected; then every row uses the plain colours.
	 */
	private int selectedPosition = -1;

	public ChooseSchoolAdapter(Context context, List<CityRegion_Info> list) {
		this.context = context;
		this.mList = list;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws every visible row, so the old selection loses its colours.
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
					R.layout.chooseschool_list_item, null);
			holder = new ViewHolder();
			holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_area.setText(mList.get(position).getRegion_name());
		// Both branches set colours because a recycled row keeps the ones it had before.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(0xFFFFFFFF);
			holder.txt_area.setTextColor(0xFFF93B2B);
		} else {
			convertView.setBackgroundColor(0xFFF0F0F0);
			holder.txt_area.setTextColor(0xFF222222);
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt_area;
	}
}
