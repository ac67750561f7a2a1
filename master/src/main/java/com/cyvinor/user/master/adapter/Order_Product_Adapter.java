/*
 * Binds each Product_Info of an order's delivery detail to an inflated item_order_product row.
 * Each row gets the name, a small image, type and activity labels from the shared ViewEvent
 * helper, a price picked by fallback, and a quantity. setDatas replaces the list and triggers a
 * redraw. getCount reports zero until a list is set, so no rows are built before that call.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.Product_Info;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * 订单，配送明细
 * 
 */
public class Order_Product_Adapter extends BaseAdapter {

	private Context context;
	private List<Product_Info> mList;

	public Order_Product_Adapter(Context context) {
		this.context = context;
	}

	// 设置数据 与刷新
	public void setDatas(List<Product_Info> datas) {
		this.mList = datas;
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
		// Rows are inflated only when the list has no recycled view to offer. A recycled view
		// brings its ViewHolder back through the tag, so every field below must be set on each
		// call, or a previous row's value would stay on screen.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_order_product, null);
			holder = new ViewHolder();
			holder.money = (TextView) convertView
					.findViewById(R.id.listview_order_money);
			holder.name = (TextView) convertView
					.findViewById(R.id.listview_order_name);
			holder.cartNum = (TextView) convertView
					.findViewById(R.id.listview_order_num);
			holder.type = (TextView) convertView
					.findViewById(R.id.listview_order_type);
			holder.txt_active_type = (TextView) convertView
					.findViewById(R.id.txt_active_type);
			holder.product = (SmartImageView) convertView
					.findViewById(R.id.listview_order_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product_Info productInfo = mList.get(position);

		holder.name.setText(productInfo.getProduct_name());
		String url = ImageUrlUtil.spellSmallImageUrl(productInfo
						.getProduct_id());
		// 显示产品图片
		ViewEvent.getInstance().showImage(context, holder.product, url);
		// 显示类型（下单状态）
		ViewEvent.getInstance().showProductType(productInfo, holder.type);
		// 是否为活动商品
		ViewEvent.getInstance().showOrderDetailActive(productInfo,
				holder.txt_active_type);
		// 依次取店铺价、商品价、原价中第一个大于0的价格
		String money = "";
		// Worked case: shop price 0.0 and product price 12.5 give "¥12.5". If all three prices are
		// 0 or less, money stays empty and the row shows just "¥".
		if (productInfo.getShop_price() > 0.0) {
			money = String.valueOf(productInfo.getShop_price());

		} else if (productInfo.getProduct_price() > 0.0) {
			money = String.valueOf(productInfo.getProduct_price());
		} else if (productInfo.getOriginal_price() > 0.0){
			money = String.valueOf(productInfo.getOriginal_price());
		}
		holder.money.setText("¥" + money);

		// This runs after the price text is set, so for type 1 it overwrites whichever price was
		// chosen with ¥0.0.
		if (productInfo.getType() == 1) {
			holder.money.setText("¥0.0");
		}

		Integer num = productInfo.getQuantity();
		holder.cartNum.setText("x" + num);
		return convertView;
	}

	class ViewHolder {
		TextView money;
		TextView name;
		TextView cartNum;// 商品数量
		TextView type; // 商品状态
		TextView txt_active_type;
		SmartImageView product;
	}

}
