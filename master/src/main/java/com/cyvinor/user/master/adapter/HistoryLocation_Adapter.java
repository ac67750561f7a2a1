/*
 * Feeds saved address entries to a list and shows at most the first ten. Each row shows the
 * entry's word as a title, and the city name followed by the snippet as the address. A bottom
 * divider is shown only on the row matching the list's last element. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.HistoryAddress_Info;

import java.util.List;

public class HistoryLocation_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Stays null when the one-argument constructor is used, and getCount then reports zero until
	 * setDatas supplies a list.
	 */
	private List<HistoryAddress_Info> mList;

	public HistoryLocation_Adapter(Context context) {
		this.context = context;
	}

	public HistoryLocation_Adapter(Context context, List<HistoryAddress_Info> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// Caps the row count at ten: a list of 14 entries yields 10 rows (positions 0 to 9), and a
		// list of 3 yields 3.
		int histrynum = mList != null ? (mList.size() > 10 ? 10 : mList.size())
				: 0;
		return histrynum;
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
					R.layout.item_history_location, null);
			holder = new ViewHolder();
			holder.txt_address = (TextView) convertView
					.findViewById(R.id.txt_address);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.line1 = (View) convertView.findViewById(R.id.line1);
			holder.line2 = (View) convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HistoryAddress_Info HistoryAddress_Info = mList.get(position);

		holder.txt_address
				.setText(HistoryAddress_Info.getCity_name()+HistoryAddress_Info.getSnippet());
		holder.txt_title.setText(HistoryAddress_Info.getWord());
		// line2 is shown only when position equals the list size minus one, for example position 4
		// of 5 entries. The else branch is needed because a recycled row keeps the visibility from
		// its previous use.
		if (position == mList.size() - 1) {
			holder.line2.setVisibility(View.VISIBLE);
		} else {
			holder.line2.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt_address;
		TextView txt_title;
		View line1;
		View line2;
	}

	public void setDatas(List<HistoryAddress_Info> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

}
