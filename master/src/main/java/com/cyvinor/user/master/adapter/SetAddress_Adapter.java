/*
 * Shows points of interest from an AMap search, each row with a place title and its address.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cyvinor.user.master.R;

import java.util.List;

/**
 * 地址搜索结果（POI）列表：名称和地址
 */
public class SetAddress_Adapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; null gives an empty list.
	 */
	private List<PoiItem> mList;

	public SetAddress_Adapter(Context context, List<PoiItem> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_set_address, null);
			holder = new ViewHolder();
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txt_address = (TextView) convertView
					.findViewById(R.id.txt_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiItem info = mList.get(position);
		// PoiItem.getTitle gives the place name.
		holder.txt_title.setText(info.getTitle());
		// The snippet is PoiItem's address text, shown under the title.
		holder.txt_address.setText(info.getSnippet());
		return convertView;
	}

	class ViewHolder {
		TextView txt_title;
		TextView txt_address;
	}
}
