/*
 * Supplies item_jfangbian_buy rows for a list of So_Jfangbian_Buy, each with an image, a price
 * text and a divider line. The image, the price background colour and the divider visibility are
 * chosen by position alone for positions 0 to 3. Rows are reused through a ViewHolder stored in
 * the view tag.
 */
package com.cyvinor.user.master.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.So_Jfangbian_Buy;

import java.util.List;

public class Jfangbian_BuyAdapter extends BaseAdapter {
	/**
	 * Null until setDatas is called; getCount treats null as zero rows.
	 */
	private List<So_Jfangbian_Buy> mList;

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
					R.layout.item_jfangbian_buy, null);
			holder = new ViewHolder();
			holder.product = (ImageView) convertView
					.findViewById(R.id.gridview_buy_image);
			holder.money = (TextView) convertView
					.findViewById(R.id.gridview_buy_money);
			holder.line =  convertView
					.findViewById(R.id.gridview_buy_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		So_Jfangbian_Buy jfangbian_buy = mList.get(position);

		holder.money.setText("¥68");
		// Each colour is an ARGB int whose top byte is 0xFF, so every price background is fully
		// opaque.
		if(position==0){
			holder.product.setImageResource(R.drawable.img6);
			holder.money.setBackgroundColor(0xFFFC712E);
			holder.line.setVisibility(View.VISIBLE);
		}
		if(position==1){
			holder.product.setImageResource(R.drawable.img5);
			holder.money.setBackgroundColor(0xFFFFB399);
			holder.line.setVisibility(View.VISIBLE);
			}
		if(position==2){
			holder.product.setImageResource(R.drawable.img4);
			holder.money.setBackgroundColor(0xFFABCB08);
			holder.line.setVisibility(View.VISIBLE);
		}
		// Position 3 is the only position that hides the divider; positions 0 to 2 make it
		// visible.
		if(position==3){
			holder.product.setImageResource(R.drawable.img7);
			holder.money.setBackgroundColor(0xFF953B78);
			holder.line.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView product;
		TextView money;
		View line;
	}

	public void setDatas(List<So_Jfangbian_Buy> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
