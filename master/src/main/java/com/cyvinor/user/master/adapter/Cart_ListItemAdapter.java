/*
 * Shows the products of one cart group in item_cart_list rows and lets the user change their
 * quantities in place. The number shown comes from each item's own quantity field. The plus and
 * minus handlers keep four things in step: that field, the global KApplication.cartNum counter,
 * the cart entry set through ViewEvent.setNumberFromCart, and two sticky EventBus events. The
 * events are Event_CheckMoney, carrying the price change for one unit, and Event_Cart_Num.
 * Cart_ListItemType_Adapter creates one instance per group and passes itself in, so removing an
 * item's last unit can also redraw the group list. isCommonProduct, set by that parent, rides
 * along in each money event.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.event.Event_CheckMoney;
import com.cyvinor.user.master.model.Product_Info;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Cart_ListItemAdapter extends BaseAdapter {
	private Context context;
	private List<Product_Info> mList;
    private Cart_ListItemType_Adapter type_Adapter;
    /**
     * False until setIsCommonProduct is called. Every Event_CheckMoney this adapter posts carries
     * this value.
     */
    private boolean isCommonProduct;
    /**
     * One Toast is kept and its text reset, so repeated taps reuse it instead of creating a new
     * one each time.
     */
    private Toast toast;
    class ViewHolder{
        private TextView txt_buy_rule;
        private TextView txt_product_type;
        private LinearLayout toDetail;
        private TextView name;
        private SmartImageView product;
        private SmartImageView img_sign;
        private SmartImageView img_active;
        private ImageView del;
        private ImageView add;
        private TextView type;
        private TextView activeType;
        private TextView activeMoney;
        private TextView originalMoney;
        private TextView cartNum;
        private TextView txt_good;
    }
	private LayoutInflater inflater;
	
	/**
	 * The list is kept by reference. The minus handler removes items from it directly, so it also
	 * shrinks the group list the parent handed in.
	 */
	public Cart_ListItemAdapter(Cart_ListItemType_Adapter type_Adapter,Context context, List<Product_Info> mList) {
		super();
		this.context = context;
		this.mList = mList;
        this.type_Adapter = type_Adapter;
    }
    public void setDatas(List<Product_Info> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {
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
		final ViewHolder holder;
		
		if(convertView == null){
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_cart_list, null);
			holder = new ViewHolder();
			holder.product = (SmartImageView) convertView.findViewById(R.id.listview_cart_product);
			holder.img_active = (SmartImageView) convertView.findViewById(R.id.img_active);
            holder.img_sign = (SmartImageView) convertView.findViewById(R.id.img_sign);
			holder.del = (ImageView) convertView.findViewById(R.id.listview_cart_del);
			holder.add = (ImageView) convertView.findViewById(R.id.listview_cart_add);
			holder.type = (TextView) convertView.findViewById(R.id.listview_category_product_type);
			holder.name = (TextView) convertView.findViewById(R.id.listview_category_product_name);
			holder.cartNum = (TextView) convertView.findViewById(R.id.listview_cart_pro_num);
			holder.activeMoney = (TextView) convertView.findViewById(R.id.listview_cart_active_money);
			holder.activeType = (TextView) convertView.findViewById(R.id.listview_category_actice);
			holder.originalMoney = (TextView) convertView.findViewById(R.id.listview_cart_original_money);
			holder.txt_good = (TextView) convertView.findViewById(R.id.txt_good);
            holder.toDetail = (LinearLayout) convertView.findViewById(R.id.layout_cart_todetail);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Product_Info info = mList.get(position);
        info.setType(0);
        if(info.getCategory1_id() == 23){
            holder.txt_good.setVisibility(View.VISIBLE);
        }else{
            holder.txt_good.setVisibility(View.GONE);
        }
		holder.name.setText(info.getProduct_name());
        // The image URL is built from the product id by ImageUrlUtil. The same URL goes into the
        // add event.
        final String imageUrl = ImageUrlUtil.spellSmallImageUrl(info.getProduct_id());
		ViewEvent.getInstance().showImage(context,holder.product,imageUrl);
        if(info.getCorner()!=null&&!"".equals(info.getCorner())){
            holder.img_sign.setVisibility(View.VISIBLE);
            ViewEvent.getInstance().showImage(context,holder.img_sign,info.getCorner(),-1);
        }else{
            holder.img_sign.setVisibility(View.GONE);
        }
		ViewEvent.getInstance().showActiveImage(context,info,holder.img_active);
		ViewEvent.getInstance().showProductType(info,holder.type);
        ViewEvent.getInstance().showPrice(info,holder.originalMoney,holder.activeMoney,null);
		// Unlike the banner adapter, the count shown is the item's own quantity field.
		Integer num = info.getQuantity();
        holder.cartNum.setText(String.valueOf(num));
		holder.product.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 ViewEvent.getInstance().toProductDetail(context, info);
			}
		});
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decrements the item's quantity, the global counter and the cart entry together.
				// At zero the item is removed from this list and from KApplication.cartList, and
				// both this adapter and the group adapter are redrawn so the row disappears.
				Integer num = info.getQuantity();
				num--;
				holder.cartNum.setText(String.valueOf(num));
				info.setQuantity(num);
                KApplication.cartNum--;
				ViewEvent.getInstance().setNumberFromCart(info, num);
                if(num == 0){
                    mList.remove(info);
                    KApplication.cartList.remove(info);
                    notifyDataSetChanged();
                    type_Adapter.notifyDataSetChanged();
                }
                // A negative active price selects the shop price. The amount is posted negated, so
                // a shop price of 12.5 with an active price of -1 posts -12.5.
                double money = (info.getActive_price() < 0)?info.getShop_price():info.getActive_price();
                EventBus.getDefault().postSticky(new Event_CheckMoney(-money,isCommonProduct));
                EventBus.getDefault().postSticky(new Event_Cart_Num(false,null));
			}
		});
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The checks run in order: a global cart total of 99 or more stops silently, a
                // quantity at or above inventory shows a toast and stops, and
                // ViewEvent.isOverLimit can still veto. Only then does the count rise. For
                // example, inventory 3 with quantity 3 shows the toast and changes nothing.
                if(KApplication.cartNum>=99){
                    return;
                }
                Integer num = info.getQuantity();
                // A null quantity counts as 0 before the comparisons.
                if(num == null){
                    num = 0;
                }
                if(num >= info.getInventory_qty()){
                    if(toast == null){
                        toast = Toast.makeText(context,"商品库存不足",Toast.LENGTH_SHORT);
                    }else{
                        toast.setText("商品库存不足");
                    }
                    toast.show();
                    return;
                }
                boolean isOver = ViewEvent.getInstance().isOverLimit(context,info,num);
                if(isOver){
                    return;
                }
                // After all checks pass, the count rises and the same counter, cart entry and
                // field are updated as in the minus handler. The unit price is posted as positive
                // here.
                num++;
				holder.cartNum.setText(String.valueOf(num));
                KApplication.cartNum++;
                ViewEvent.getInstance().setNumberFromCart(info, num);
                info.setQuantity(num);
                double money = (info.getActive_price()<0)?info.getShop_price():info.getActive_price();
                EventBus.getDefault().postSticky(new Event_CheckMoney(money,isCommonProduct));
                EventBus.getDefault().postSticky(new Event_Cart_Num(true,imageUrl));
			}
		});
	    return convertView;
	}
    /**
     * The parent passes true only for its first group.
     */
    public void setIsCommonProduct(boolean isCommon){
        this.isCommonProduct = isCommon;
    }


}
