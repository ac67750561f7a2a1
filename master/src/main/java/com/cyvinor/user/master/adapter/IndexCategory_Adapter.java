/*
 * Shows up to six category names, each with a coloured point whose background drawable is picked
 * by row position. getCount caps the rows at six, and getView maps positions 0 to 5 one-to-one
 * onto shape_point_1 to shape_point_6, so the cap and the drawable chain must change together.
 * Rows are reused through a ViewHolder kept in the view tag, and setDatas swaps the list and
 * triggers a redraw.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.IndexNewFind_Info;

import java.util.List;

public class IndexCategory_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Null until it is supplied by the two-argument constructor or setDatas; getCount returns zero
	 * in that case.
	 */
	private List<IndexNewFind_Info> mList;

	public IndexCategory_Adapter(Context context) {
		this.context = context;
	}

	public IndexCategory_Adapter(Context context, List<IndexNewFind_Info> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// With 9 categories this returns 6; with 4 categories it returns 4.
		int categorynum = mList != null ? (mList.size() > 6 ? 6 : mList.size())
				: 0;
		return categorynum;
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
					R.layout.item_index_category, null);
			holder = new ViewHolder();
			holder.txt_index_catename = (TextView) convertView
					.findViewById(R.id.txt_index_catename);
			holder.txt_index_point = (TextView) convertView
					.findViewById(R.id.txt_index_point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndexNewFind_Info indexcategory_ingo = mList.get(position);
		// Position n gets shape_point_(n+1), so position 2 gets shape_point_3. Because getCount
		// never exceeds six, every shown row hits one branch, and every recycled view has its
		// background overwritten.
		if (position == 0) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_1);
		} else if (position == 1) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_2);
		} else if (position == 2) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_3);
		} else if (position == 3) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_4);
		} else if (position == 4) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_5);
		} else if (position == 5) {
			holder.txt_index_point.setBackgroundResource(R.drawable.shape_point_6);
		}
		holder.txt_index_catename.setText(indexcategory_ingo.getCategory_name());
		return convertView;
	}

	class ViewHolder {
		TextView txt_index_point;
		TextView txt_index_catename;
	}

	public void setDatas(List<IndexNewFind_Info> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

}
