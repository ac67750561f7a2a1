/*
 * Shows one small product image per grid cell for the products of an order. Each URL is built from
 * the product id. The image is loaded through ViewEvent's shared instance.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.Product_Info;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * 订单中的商品缩略图（GridView）
 */
public class So_Deliver_ItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; null gives an empty grid.
	 */
	private List<Product_Info> mList;

	public So_Deliver_ItemAdapter(Context context, List<Product_Info> list) {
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
					R.layout.item_so_deliver_product, null);
			holder = new ViewHolder();
			holder.img_product = (SmartImageView) convertView
					.findViewById(R.id.img_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the product id is needed to form the small image URL.
		String url = ImageUrlUtil.spellSmallImageUrl(mList.get(position)
				.getProduct_id());
		// Called on every bind, so a recycled cell gets the URL of its new product.
		ViewEvent.getInstance().showImage(context, holder.img_product, url);
		return convertView;
	}

	class ViewHolder {
		SmartImageView img_product;
	}
}
