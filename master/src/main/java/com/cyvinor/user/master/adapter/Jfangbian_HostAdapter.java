/*
 * Binds Product_Info items to item_jfangbian_host rows that show name, image, corner badge,
 * activity icon, type, prices and cart controls. getView creates or recycles a ViewHolderCommon,
 * initView fills its fields once per inflated row, and bindData rewrites them for the current
 * position. Cart counts are read and changed through ViewEvent. The add and remove buttons post
 * sticky Event_Cart_Num events on EventBus. Stock and opening-time checks decide whether the
 * quantity controls or a status label appear.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.model.ViewHolderCommon;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

/***
 * 商品列表适配器
 */
public class Jfangbian_HostAdapter extends BaseAdapter {
	private Toast toast;

    private Context context = null;

	/**
	 * Null when the one-argument constructor is used, until setDatas runs; getCount then returns
	 * zero.
	 */
	private List<Product_Info> mList;
	
	public Jfangbian_HostAdapter(Context context) {
		this.context = context;
	}

	public Jfangbian_HostAdapter(Context context, List<Product_Info> mList) {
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
		ViewHolderCommon holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_jfangbian_host, null);
			holder = new ViewHolderCommon();
			initView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderCommon) convertView.getTag();
		}
		// Must run on every call, recycled rows included, because it resets the visibility, texts
		// and click listeners left over from the row's previous item.
		bindData(position,holder);
		return convertView;
	}

	/*** 初始化控件* */
	ViewHolderCommon initView(View convertView,ViewHolderCommon holder) {
		holder.product = (SmartImageView) convertView
				.findViewById(R.id.gridview_host_image);
		holder.img_sign = (SmartImageView) convertView
				.findViewById(R.id.img_sign);
		holder.img_active = (SmartImageView) convertView
				.findViewById(R.id.img_active);
		holder.activeMoney = (TextView) convertView
				.findViewById(R.id.gridview_host_activemoney);
		holder.originalMoney = (TextView) convertView
				.findViewById(R.id.gridview_host_originalmoney);
		holder.activeType = (TextView) convertView
				.findViewById(R.id.gridview_host_activetype);
		holder.name = (TextView) convertView
				.findViewById(R.id.gridview_host_produce);
		holder.type = (TextView) convertView
				.findViewById(R.id.gridview_host_type);

		// 购物车
		holder.txtNum = (TextView) convertView
				.findViewById(R.id.listview_category_pro_num);
		holder.txt_good = (TextView) convertView
				.findViewById(R.id.txt_good);
		holder.activeType = (TextView) convertView
				.findViewById(R.id.gridview_host_activetype);

		holder.sellEmpty = (TextView) convertView
				.findViewById(R.id.listview_category_empty);

		holder.layout_img_num = (RelativeLayout) convertView
				.findViewById(R.id.layout_img_num);

		holder.imgDel = (ImageView) convertView
				.findViewById(R.id.listview_category_del);

		holder.imgAdd = (ImageView) convertView
				.findViewById(R.id.listview_category_add);
		return holder;
 }
	
	/**
	 * The order of steps matters here: the stock check sets the label and the controls first, and
	 * the opening-time check may then override them. The listeners capture this position's product
	 * and holder and replace any listeners set by earlier binds.
	 */
	void bindData(int position,ViewHolderCommon holder){
		//1.商品(单个)
		final Product_Info product = mList.get(position);

		// 2.购物车食品数量
		int num = ViewEvent.getInstance().getNumberFromCart(product);
		// The count text and the minus button follow the cart count: with 0 both are hidden, and
		// with 2 both show "2".
		holder.txtNum.setText(String.valueOf(num));

		if (num < 1) {
			holder.imgDel.setVisibility(View.GONE);
			holder.txtNum.setVisibility(View.GONE);
		} else {
			holder.imgDel.setVisibility(View.VISIBLE);
			holder.txtNum.setVisibility(View.VISIBLE);
		}
		// Category id 23 turns txt_good on; any other id hides it so a recycled row does not keep
		// it.
		if(product.getCategory1_id()==23){
			holder.txt_good.setVisibility(View.VISIBLE);
		}else{
			holder.txt_good.setVisibility(View.GONE);
		}
		// 名称
		holder.name.setText(product.getProduct_name());
		// A null or non-positive inventory shows the restocking label and hides the quantity
		// block; a positive inventory does the reverse.
		if (null == product.getInventory_qty()
				|| product.getInventory_qty() <= 0) {// 补货中
			holder.sellEmpty.setVisibility(View.VISIBLE);
			holder.sellEmpty.setText("补货中");
			holder.layout_img_num.setVisibility(View.GONE);
		} else {
			holder.layout_img_num.setVisibility(View.VISIBLE);
			holder.sellEmpty.setVisibility(View.GONE);
		}

		boolean isValid = false;
		List<ValidTime_Info> times = product.getOpenTimes();
		isValid = MyUtil.checkValidTime(times);

		// Runs after the stock check. Outside the opening times, the label reads "休息中" and the
		// quantity block is hidden even when stock is positive. Inside the opening times, only the
		// label text is reset, and its visibility stays as the stock check set it.
		if (isValid) {
			holder.sellEmpty.setText("补货中");
		} else {
			holder.sellEmpty.setText("休息中");
			holder.sellEmpty.setVisibility(View.VISIBLE);
			holder.layout_img_num.setVisibility(View.GONE);
		}
		// 图片
		final String imageUrl = ImageUrlUtil.spellMidleImageUrl(product
				.getProduct_id());

		ViewEvent.getInstance().showImage(context, holder.product, imageUrl);

		// A null or empty corner URL hides img_sign; otherwise img_sign is shown and loaded with
		// -1 as the last argument.
		if (product.getCorner() != null && !"".equals(product.getCorner())) {
			holder.img_sign.setVisibility(View.VISIBLE);
			ViewEvent.getInstance().showImage(context, holder.img_sign,
					product.getCorner(), -1);
		} else {
			holder.img_sign.setVisibility(View.GONE);
		}

		// 活动图标
		ViewEvent.getInstance().showActiveImage(context, product, holder.img_active);

		// 类型
		ViewEvent.getInstance().showProductType(product, holder.type);

		// 4.价格
		ViewEvent.getInstance().showPrice(product,holder.originalMoney,
				holder.activeMoney, null);

		// 5.进入商品详情
		holder.product.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewEvent.getInstance().toProductDetail(context, product);
			}
		});

		// 6.减少产品

		holder.imgDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null quantity counts as 0, and delNumberToCart returns the new count. The
				// sticky event is posted only when that count is below the quantity: quantity 3
				// with a new count of 2 posts, and quantity 0 never posts.
				Integer limitBuy = product.getQuantity();
				if(limitBuy == null){
					limitBuy = 0;
				}
				int number  = ViewEvent.getInstance().delNumberToCart(context,product);
				
				if(limitBuy>number){
					EventBus.getDefault()
					.postSticky(new Event_Cart_Num(false, null));
				}			
				holder.txtNum.setText(String.valueOf(number));

				if (number < 1) {
					holder.imgDel.setVisibility(View.GONE);
					holder.txtNum.setVisibility(View.GONE);
				} else {
					holder.imgDel.setVisibility(View.VISIBLE);
					holder.txtNum.setVisibility(View.VISIBLE);
				}
			}
		});
		// 7.添加产品
		holder.imgAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				holder.imgDel.setVisibility(View.VISIBLE);
				holder.txtNum.setVisibility(View.VISIBLE);
				
				 Integer limitBuy = product.getQuantity();
				 if(limitBuy == null){
					 limitBuy = 0;
				 }

				int number = ViewEvent.getInstance().addNumberToCart(context,
						product);
				
				holder.txtNum.setText(String.valueOf(number));

				// 通知购物车更新
				if (limitBuy < number) {
					EventBus.getDefault().postSticky(
							new Event_Cart_Num(true, imageUrl));
				}
			}
		});
	}

	/**
	 * Replaces the list reference and redraws; the per-product counts are read back from ViewEvent
	 * on each bind rather than kept here.
	 */
	public void setDatas(List<Product_Info> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
