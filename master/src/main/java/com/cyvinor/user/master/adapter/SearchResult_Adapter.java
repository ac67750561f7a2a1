/*
 * Renders search-result products as rows with image, corner badge, type, activity image, prices,
 * stock state and cart count. Users can open a product or change its cart quantity in place.
 * Display logic and cart bookkeeping go through the ViewEvent singleton, and the adapter only
 * reads the new count back and updates the row. It posts a sticky Event_Cart_Num on EventBus only
 * when the count really changes. The list comes from the second constructor or from setDatas,
 * which also redraws; with neither, getCount is zero.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchResult_Adapter extends BaseAdapter {

	// 布局器
	private LayoutInflater inflater;

	private List<Product_Info> mList;

	private Context context;

	public SearchResult_Adapter(Context context) {
		this.context = context;
	}

	public SearchResult_Adapter(Context context, List<Product_Info> productList) {
		this.context = context;
		mList = productList;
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

	class ViewHolder {
		SmartImageView product;
		SmartImageView img_active;
		SmartImageView img_sign;
		ImageView del;
		ImageView add;
		TextView type;
		TextView name;
		TextView categoryNum;
		RelativeLayout categoryNumLayout;
		RelativeLayout layout_img_num;
		LinearLayout toDetail;

		TextView activeMoney;
		TextView originalMoney;
		TextView activeType;

		TextView txt_sellempty; // 售罄
		TextView txt_good;//推荐好物
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Holder views are looked up once per inflated row and reused through the tag when the
		// list recycles that row.
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_search_result, null);
			holder = new ViewHolder();
			holder.product = (SmartImageView) convertView
					.findViewById(R.id.img_product);
			holder.img_active = (SmartImageView) convertView
					.findViewById(R.id.img_active);
			holder.img_sign = (SmartImageView) convertView
					.findViewById(R.id.img_sign);
			holder.del = (ImageView) convertView.findViewById(R.id.img_del);
			holder.add = (ImageView) convertView.findViewById(R.id.img_add);
			holder.type = (TextView) convertView
					.findViewById(R.id.listview_category_product_type);
			holder.name = (TextView) convertView
					.findViewById(R.id.listview_category_product_name);
			holder.categoryNum = (TextView) convertView
					.findViewById(R.id.listview_category_pro_num);
			holder.activeMoney = (TextView) convertView
					.findViewById(R.id.listview_category_active_money);
			holder.activeType = (TextView) convertView
					.findViewById(R.id.listview_category_actice);
			holder.txt_sellempty = (TextView) convertView
					.findViewById(R.id.txt_sellempty);
			holder.txt_good = (TextView) convertView
					.findViewById(R.id.txt_good);
			holder.originalMoney = (TextView) convertView
					.findViewById(R.id.listview_category_original_money);
			holder.categoryNumLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_category_num0);
			holder.layout_img_num = (RelativeLayout) convertView
					.findViewById(R.id.layout_img_num);
			holder.toDetail = (LinearLayout) convertView
					.findViewById(R.id.layout_category_todetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Product_Info product = mList.get(position);
		// The badge shows only when category1 id equals 23. The else branch is needed because a
		// recycled row may still have the badge visible.
		if(product.getCategory1_id() == 23){
			holder.txt_good.setVisibility(View.VISIBLE);
		}else{
			holder.txt_good.setVisibility(View.GONE);
		}
		holder.name.setText(product.getProduct_name());
		final String imageUrl = ImageUrlUtil.spellSmallImageUrl(product
				.getProduct_id());
		// 显示产品图片
		ViewEvent.getInstance().showImage(context, holder.product, imageUrl);
		// Null and empty corner values both hide the corner image. Otherwise the image is loaded
		// with Color.WHITE passed as the extra argument.
		if (product.getCorner() == null || "".equals(product.getCorner())) {
			holder.img_sign.setVisibility(View.GONE);
		} else {
			holder.img_sign.setVisibility(View.VISIBLE);
			ViewEvent.getInstance().showImage(context, holder.img_sign,
					product.getCorner(), Color.WHITE);
		}

		// 显示类型（下单状态）
		ViewEvent.getInstance().showProductType(product, holder.type);

		// 显示活动图片
		ViewEvent.getInstance().showActiveImage(context, product,
				holder.img_active);
		// 显示样式(原价和活动价）
		ViewEvent.getInstance().showPrice(product, holder.originalMoney,
				holder.activeMoney, null);

		// The count shown comes from the cart via ViewEvent, not from the product itself, and
		// below 1 the count bubble is hidden.
		int num = ViewEvent.getInstance().getNumberFromCart(product);
		holder.categoryNum.setText(String.valueOf(num));
		if (num < 1) {
			holder.categoryNumLayout.setVisibility(View.GONE);
		} else {
			holder.categoryNumLayout.setVisibility(View.VISIBLE);
		}

		// 显示产品售罄(补货中，休息中)
		if (product.getInventory_qty() != null
				&& product.getInventory_qty() > 0) {
			holder.layout_img_num.setVisibility(View.VISIBLE);
			holder.txt_sellempty.setVisibility(View.GONE);
		} else {
			holder.txt_sellempty.setVisibility(View.VISIBLE);
			holder.layout_img_num.setVisibility(View.GONE);
		}
		// 配送时间
		List<ValidTime_Info> vtList = product.getOpenTimes();
		// This check runs after the stock check and can override it. When the open times are not
		// valid, the row is forced into the resting state even with stock left. When they are
		// valid, only the label text changes, so it reads 补货中 when out of stock and stays hidden
		// otherwise.
		Boolean valid = MyUtil.checkValidTime(vtList);
		if (valid) {
			holder.txt_sellempty.setText("补货中");
		} else {
			holder.txt_sellempty.setText("休息中");
			holder.txt_sellempty.setVisibility(View.VISIBLE);
			holder.layout_img_num.setVisibility(View.GONE);
		}
		
		// 跳转产品详情
		holder.product.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewEvent.getInstance().toProductDetail(context, product);
				}
			});

			// A final copy of the holder lets the click handlers update this row's count views.
			final ViewHolder holder1 = holder;
			holder.del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The quantity is read before delNumberToCart so the result can be compared
					// with it. The event goes out only if the count dropped: 3 before and 2 after
					// posts an event with false, while an unchanged count posts nothing.
					Integer num = product.getQuantity();
					int number = ViewEvent.getInstance().delNumberToCart(
							context, product);
					if (num > number) {
						EventBus.getDefault().postSticky(
								new Event_Cart_Num(false, null));
					}
					holder1.categoryNum.setText(String.valueOf(number));
					if (number < 1) {
						holder1.categoryNumLayout.setVisibility(View.GONE);
					} else {
						holder1.categoryNumLayout.setVisibility(View.VISIBLE);
					}
				}
			});

			holder.add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null quantity is treated as 0 so the comparison below also works for a
					// product not yet in the cart. For example, null then 1 posts an event
					// carrying this product's image URL.
					holder1.categoryNumLayout.setVisibility(View.VISIBLE);
					Integer num = product.getQuantity();
					if (num == null) {
						num = 0;
					}
					int number = ViewEvent.getInstance().addNumberToCart(
							context, product);
					holder1.categoryNum.setText(String.valueOf(number));
					// 数量确实增加后才发送购物车事件
					if (num < number) {
						EventBus.getDefault().postSticky(
								new Event_Cart_Num(true, imageUrl));
					}
				}
			});

			return convertView;
	}
}
