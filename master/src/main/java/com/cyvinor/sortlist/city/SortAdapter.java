/*
 * Shows a list of SortModel rows and gives the first row of each initial letter a visible letter
 * header. A row is that first row when its position equals getPositionForSection for its letter.
 * That method scans from the top for the first row whose uppercased initial matches. Each bound
 * row repeats that scan, so the cost grows with the list.
 */
package com.cyvinor.sortlist.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;

import java.util.List;

/** 按首字母分组的城市列表，每组第一项显示字母 */
public class SortAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference as passed in; getCount treats null as empty.
	 */
	private List<SortModel> list;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled one; the holder saves the two
		// lookups for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_chooseschool_incity_list_item, null);
			holder = new ViewHolder();
			holder.txt_letter = (TextView) convertView.findViewById(R.id.txt_letter);
			holder.tv_cityname = (TextView) convertView.findViewById(R.id.tv_cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		// A null sortLetters gets no header.
		String letters = model.getSortLetters();
		// 该分组的第一项显示分组字母
		if (letters != null && position == getPositionForSection(letters.charAt(0))) {
			holder.txt_letter.setVisibility(View.VISIBLE);
			holder.txt_letter.setText(letters);
		} else {
			// GONE is set explicitly because a recycled row may still show the header of its last
			// use.
			holder.txt_letter.setVisibility(View.GONE);
		}
		holder.tv_cityname.setText(model.getName());
		return convertView;
	}

	/** 首字母为 section 的第一项的位置，没有则返回 -1 */
	public int getPositionForSection(int section) {
		// Stops at the first match: for rows lettered A, A, B the section 'B' (66) returns 2.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// section is a character code; stored letters are uppercased first, so a row lettered
			// "b" also matches 'B'.
			if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		TextView txt_letter;
		TextView tv_cityname;
	}
}
