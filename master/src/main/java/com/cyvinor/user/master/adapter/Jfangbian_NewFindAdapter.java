/*
 * Shows one image per IndexNewFind_Info in item_jfangbian_newfind rows, loading each img_url
 * through ViewEvent with default_newfind2x passed along. A separator appears after every row
 * except the last. Rows are reused through a ViewHolder stored in the view tag, and setDatas swaps
 * the list and redraws.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.IndexNewFind_Info;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/***
 * 新发现适配器
 */
public class Jfangbian_NewFindAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Null when the one-argument constructor is used; getCount reports zero until setDatas
	 * supplies a list.
	 */
	private List<IndexNewFind_Info> mList;

	public Jfangbian_NewFindAdapter(Context context) {
		this.context = context;
	}

	public Jfangbian_NewFindAdapter(Context context, List<IndexNewFind_Info> mList) {
		this.context = context;
		this.mList = mList;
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_jfangbian_newfind, null);
			holder = new ViewHolder();
			holder.product = (SmartImageView) convertView
					.findViewById(R.id.gridview_newfind_product);
			holder.line = (LinearLayout) convertView
					.findViewById(R.id.layout_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndexNewFind_Info newfind = mList.get(position);

		ViewEvent.getInstance().showImage(context,holder.product, newfind.getImg_url(),R.drawable.default_newfind2x);
		// The separator is hidden only at the final position: of 5 items, positions 0 to 3 show it
		// and position 4 hides it. The else branch is needed because recycled rows keep the
		// visibility they were last given.
		if (position == mList.size()-1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		SmartImageView product;
		LinearLayout line;
	}

	public void setDatas(List<IndexNewFind_Info> list) {
		mList = list;
		notifyDataSetChanged();
	}

}
