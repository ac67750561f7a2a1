/*
 * Shows a list of products in item_banner_active rows, each with controls for adding it to or
 * removing it from the cart. The cart lives in the ViewEvent singleton. Each bind reads the
 * current cart count from ViewEvent, and the plus and minus handlers change the count through
 * ViewEvent too, so the row always mirrors that cart rather than any field of its own. Stock, open
 * hours, images, activity label and price are drawn through ViewEvent and MyUtil helpers. Quantity
 * changes post sticky Event_Cart_Num events on the default EventBus for other screens to react to.
 * The list comes from either constructor or from setDatas, which replaces it and redraws.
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

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.model.ViewHolderCommon;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BannerDetail_Adapter extends BaseAdapter {
	private Context context;
	private List<Product_Info> mList;
	/**
	 * With this constructor mList stays null, so the adapter shows no rows until setDatas is
	 * called.
	 */
	public BannerDetail_Adapter(Context context) {
		super();
		this.context = context;
	}
	public BannerDetail_Adapter(Context context, List<Product_Info> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return mList!=null?mList.size():0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderCommon holder;

		// Child views are looked up once per inflated row and kept in the tag. Because rows are
		// recycled, every visibility and text below is set on both branches of each condition so a
		// reused row never keeps an earlier product's state.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_active, null);
			holder = new ViewHolderCommon();
			holder.product = (SmartImageView) convertView.findViewById(R.id.img_product);
            holder.img_sign = (SmartImageView) convertView.findViewById(R.id.img_sign);
			holder.activeMoney = (TextView) convertView.findViewById(R.id.gridview_host_activemoney);
			holder.originalMoney = (TextView) convertView.findViewById(R.id.gridview_host_originalmoney);
			holder.activeType = (TextView) convertView.findViewById(R.id.gridview_host_activetype);
			holder.name = (TextView) convertView.findViewById(R.id.gridview_host_produce);
			holder.type = (TextView) convertView.findViewById(R.id.gridview_host_type);
			holder.txtNum = (TextView) convertView.findViewById(R.id.listview_category_pro_num);
			holder.activeType = (TextView) convertView.findViewById(R.id.gridview_host_activetype);
			holder.sellEmpty = (TextView) convertView.findViewById(R.id.listview_category_empty);
            holder.txt_good = (TextView) convertView.findViewById(R.id.txt_good);
            holder.txt_active_type = (TextView) convertView.findViewById(R.id.txt_active_type);
			holder.layout_img_num = (RelativeLayout) convertView.findViewById(R.id.layout_img_num);
			holder.imgDel = (ImageView) convertView.findViewById(R.id.listview_category_del);
			holder.imgAdd = (ImageView) convertView.findViewById(R.id.listview_category_add);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderCommon) convertView.getTag();
		}
		final Product_Info info  = mList.get(position);
		// The count comes from the cart, not from the item. When it is below 1, the minus button
		// and the number are hidden.
		int num = ViewEvent.getInstance().getNumberFromCart(info);
		holder.txtNum.setText(String.valueOf(num));
		if(num < 1){
			holder.imgDel.setVisibility(View.GONE);
			holder.txtNum.setVisibility(View.GONE);
		}else{
			holder.imgDel.setVisibility(View.VISIBLE);
			holder.txtNum.setVisibility(View.VISIBLE);
		}
        // txt_good appears only for items whose category1 id is 23.
        if(info.getCategory1_id() == 23){
            holder.txt_good.setVisibility(View.VISIBLE);
        }else{
            holder.txt_good.setVisibility(View.GONE);
        }

		// For example, name "Tea", weight value 500, weight name "g" and model "box" give
		// "Tea(500g/box)".
		holder.name.setText(info.getProduct_name()+"("+info.getWeight_value()+info.getWeight_name()+"/"+info.getModel_name()+")");
		holder.type.setText(info.getRecommendation());
		// A null or non-positive inventory shows the sellEmpty label in place of the quantity
		// controls.
		if(info.getInventory_qty()!=null && info.getInventory_qty()>0){
			holder.layout_img_num.setVisibility(View.VISIBLE);
			holder.sellEmpty.setVisibility(View.GONE);
		}else{
			holder.sellEmpty.setVisibility(View.VISIBLE);
			holder.layout_img_num.setVisibility(View.GONE);
		}
		List<ValidTime_Info> openTimes = info.getOpenTimes();
		// When MyUtil.checkValidTime rejects the open times, the label reads "休息中" and the
		// controls are hidden even if the item is in stock. When it accepts them, the text becomes
		// "补货中" but visibility stays as the stock check left it, so that text shows only when
		// stock is empty.
		boolean isValid = MyUtil.checkValidTime(openTimes);
		if(isValid){
			holder.sellEmpty.setText("补货中");

		}else{
			holder.sellEmpty.setText("休息中");
            holder.sellEmpty.setVisibility(View.VISIBLE);
			holder.layout_img_num.setVisibility(View.GONE);
		}
		// Held as final so the add handler can send the same URL in its event.
		final String imageUrl = info.getImage_url();
		ViewEvent.getInstance().showImage(context,holder.product, imageUrl,R.drawable.default_banner_detail);
        // The corner badge appears only for a non-null, non-empty corner URL.
        if(info.getCorner()!=null&&!"".equals(info.getCorner())){
            holder.img_sign.setVisibility(View.VISIBLE);
            ViewEvent.getInstance().showImage(context,holder.img_sign,info.getCorner(),-1);
        }else{
            holder.img_sign.setVisibility(View.GONE);
        }
		ViewEvent.getInstance().showActive(info,holder.txt_active_type);
        ViewEvent.getInstance().showPrice(info,holder.originalMoney,holder.activeMoney,null);
		// Listeners are rebuilt on every bind so they capture this position's info and holder, not
		// those of the row's previous use.
		holder.product.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewEvent.getInstance().toProductDetail(context, info);
			}
		});
		holder.imgDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Integer limit = info.getQuantity();
                // delNumberToCart returns the new count. The event is posted only when the item's
                // quantity limit is above it. For example, a limit of 5 with the count dropping
                // from 3 to 2 posts, because 5 > 2.
                int num = ViewEvent.getInstance().delNumberToCart(context,info);
                if(limit > num){
                    EventBus.getDefault().postSticky(new Event_Cart_Num(false,null));
                }
				holder.txtNum.setText(String.valueOf(num));
				if(num < 1){
					holder.imgDel.setVisibility(View.GONE);
					holder.txtNum.setVisibility(View.GONE);
				}else{
					holder.imgDel.setVisibility(View.VISIBLE);
					holder.txtNum.setVisibility(View.VISIBLE);
				}

			}
		});
		holder.imgAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                holder.imgDel.setVisibility(View.VISIBLE);
                holder.txtNum.setVisibility(View.VISIBLE);
                // A null limit counts as 0, so then every add posts the event. Otherwise it posts
                // only once the count exceeds the limit. For example, a limit of 2 with the count
                // reaching 3 posts Event_Cart_Num(true, imageUrl).
                Integer limit = info.getQuantity();
                if(limit == null){
                    limit = 0;
                }
				int num = ViewEvent.getInstance().addNumberToCart(context, info);
				holder.txtNum.setText(String.valueOf(num));
                if(limit < num){
                    EventBus.getDefault().postSticky(new Event_Cart_Num(true,imageUrl));
                }

			}
		});
		return convertView;
	}
	/**
	 * The list reference is stored as given and the view is redrawn at once.
	 */
	public void setDatas(List<Product_Info> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
