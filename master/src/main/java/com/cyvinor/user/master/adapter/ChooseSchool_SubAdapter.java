/*
 * Lists the campuses of a region. Each group of equal sortLetters starts with a letter header. The
 * list stays empty until setDatas gives data. A header shows when a row's letter differs from the
 * row above, so rows must arrive sorted.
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
 * 地域下的校区列表，按首字母分组，每组第一项显示字母
 */
public class ChooseSchool_SubAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Campus_Info> mList;

	/**
	 * No list yet, so getCount is 0 until setDatas.
	 */
	public ChooseSchool_SubAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(ArrayList<Campus_Info> list) {
		this.mList = list;
		// Tells the attached list to read the new data.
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
		Campus_Info info = mList.get(position);
		String letters = info.getSortLetters();
		// 与上一项字母不同时才显示字母
		if (letters != null
				&& (position == 0 || !letters.equals(mList.get(position - 1)
						.getSortLetters()))) {
			// Rows lettered A, A, B show headers at 0 and 2 only; unsorted A, B, A would show A
			// twice.
			holder.txt_letter.setVisibility(View.VISIBLE);
			holder.txt_letter.setText(letters);
		} else {
			// Reset because a recycled row may still show its old header.
			holder.txt_letter.setVisibility(View.GONE);
		}
		holder.txt_sub_area.setText(info.getCampus_name());
		return convertView;
	}

	class ViewHolder {
		TextView txt_letter;
		TextView txt_sub_area;
	}
}
