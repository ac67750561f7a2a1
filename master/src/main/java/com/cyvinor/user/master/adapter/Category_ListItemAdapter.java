/*
 * Binds product rows for a category listing: name, thumbnail, corner badge, promotion image, spec
 * and price, plus a cart stepper and a stock or open-hours notice. Display helpers and every cart
 * change go through the ViewEvent singleton. Each bind reads the product's current cart count from
 * it to fill the stepper. The add and delete buttons ask ViewEvent to change the cart, write the
 * returned count back into the row, and post a sticky Event_Cart_Num on EventBus only when the
 * count really moved. Availability is decided in two steps: first by inventory, then by the
 * product's open times, and the open-times result can override the first.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class Category_ListItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<Product_Info> productList;

    public Category_ListItemAdapter(Context context, List<Product_Info> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Replaces the product list and redraws; the adapter keeps this list itself rather than a copy
     * it makes.
     */
    public void setDatas(List<Product_Info> productList){
        this.productList = productList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views once per new row, then keeps them in the tag so recycled
        // rows reuse the holder.
        if (convertView == null) {
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_cartgory_search, null);
            holder = new ViewHolder();
            holder.product = (SmartImageView) convertView.findViewById(R.id.listview_category_product);
            holder.img_active = (SmartImageView) convertView.findViewById(R.id.img_active);
            holder.img_sign = (SmartImageView) convertView.findViewById(R.id.img_sign);
            holder.del = (RelativeLayout) convertView.findViewById(R.id.listview_category_del);
            holder.add = (RelativeLayout) convertView.findViewById(R.id.listview_category_add);
            holder.type = (TextView) convertView.findViewById(R.id.listview_category_product_type);
            holder.name = (TextView) convertView.findViewById(R.id.listview_category_product_name);
            holder.txtNum = (TextView) convertView.findViewById(R.id.listview_category_pro_num);
            holder.activeMoney = (TextView) convertView.findViewById(R.id.listview_category_active_money);
            holder.txt_sellempty = (TextView) convertView.findViewById(R.id.txt_sellempty);
            holder.originalMoney = (TextView) convertView.findViewById(R.id.listview_category_original_money);
            holder.activeType = (TextView) convertView.findViewById(R.id.listview_category_actice);
            holder.txt_good = (TextView) convertView.findViewById(R.id.txt_good);
            holder.categoryNumLayout = (LinearLayout) convertView.findViewById(R.id.layout_category_num0);
            holder.toDetail = (LinearLayout) convertView.findViewById(R.id.layout_category_todetail);
            holder.layout_img_num = (RelativeLayout) convertView.findViewById(R.id.layout_img_num);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture the product bound to this row.
        final Product_Info info = productList.get(position);
        // The txt_good label is shown only for products whose top-level category id is 23.
        if(info.getCategory1_id() == 23){
            holder.txt_good.setVisibility(View.VISIBLE);
        }else{
            holder.txt_good.setVisibility(View.GONE);
        }
        holder.name.setText(info.getProduct_name());
        // The same URL is used for the thumbnail and is handed to the add-to-cart event further
        // down.
        final String imageUrl = ImageUrlUtil.spellSmallImageUrl(info.getProduct_id()); // 产品图片
        ViewEvent.getInstance().showImage(context,holder.product,imageUrl);
        //小角标
        if(info.getCorner() != null
                && !"".equals(info.getCorner())){
            // Only a non-null, non-empty corner value shows the badge; the empty string counts as
            // no badge.
            holder.img_sign.setVisibility(View.VISIBLE);
            ViewEvent.getInstance().showImage(context,holder.img_sign, info.getCorner(),Integer.valueOf(-1));
        }else{
            holder.img_sign.setVisibility(View.GONE);
        }
        ViewEvent.getInstance().showActiveImage(context, info, holder.img_active);//活动图片

        //规格
        ViewEvent.getInstance().showProductType(info,holder.type);
        //价格
        ViewEvent.getInstance().showPrice(info,holder.originalMoney,holder.activeMoney,null);

        /**
         * 购物车数量及库存
         */
        int num = ViewEvent.getInstance().getNumberFromCart(info);
        // The stepper with the count is hidden while the cart holds none of this product and shown
        // from 1 upward.
        holder.txtNum.setText(String.valueOf(num));
        if (num < 1) {
            holder.categoryNumLayout.setVisibility(View.GONE);
        } else {
            holder.categoryNumLayout.setVisibility(View.VISIBLE);
        }
        // A null or non-positive inventory hides the stepper area and shows the sold-out label
        // instead.
        if (info.getInventory_qty() != null && info.getInventory_qty() > 0) {
            holder.layout_img_num.setVisibility(View.VISIBLE);
            holder.txt_sellempty.setVisibility(View.GONE);
        } else {
            holder.txt_sellempty.setVisibility(View.VISIBLE);
            holder.layout_img_num.setVisibility(View.GONE);
        }
		/*
		 * 判断是否在有效时间内
		 */
        List<ValidTime_Info> openTimes = info.getOpenTimes();
        // This check runs after the inventory branch on purpose, so being outside the open times
        // can override it.
        boolean isValid = MyUtil.checkValidTime(openTimes);
        // Inside the open times only the label text changes, and its visibility stays as the
        // inventory check set it. Outside them, the label is forced visible and the stepper hidden
        // even with stock. For example, inventory 5 outside hours still shows the "休息中" notice.
        if(isValid){
            holder.txt_sellempty.setText("补货中");
        }else{
            holder.txt_sellempty.setText("休息中");
            holder.txt_sellempty.setVisibility(View.VISIBLE);
            holder.layout_img_num.setVisibility(View.GONE);
        }


        // One listener is shared by the image, name, both prices and spec, so tapping any of them
        // opens the same product detail.
        View.OnClickListener toProductDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEvent.getInstance().toProductDetail(context, info);
            }
        };
        holder.product.setOnClickListener(toProductDetailListener);
        holder.name.setOnClickListener(toProductDetailListener);
        holder.originalMoney.setOnClickListener(toProductDetailListener);
        holder.activeMoney.setOnClickListener(toProductDetailListener);
        holder.type.setOnClickListener(toProductDetailListener);

        // Final copy of the holder for the anonymous listeners. The listeners are set again on
        // every bind, so a recycled row always acts on its current product.
        final ViewHolder holder1 = holder;
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read before the delete call, so comparing it with the returned
                // count shows whether anything was removed. For example, 2 before and 1 after
                // posts the decrease event; no change posts nothing.
                Integer quantity = info.getQuantity(); // cart quantity
                int number = ViewEvent.getInstance().delNumberToCart(context, info);
                //减一动画
                if (quantity > number){
                    EventBus.getDefault().postSticky(new Event_Cart_Num(false, null));
                }
                holder1.txtNum.setText(String.valueOf(number));
                // Mirrors the bind-time rule: the stepper is hidden again once the count drops
                // below 1.
                if (number < 1) {
                    holder1.categoryNumLayout.setVisibility(View.GONE);
                } else {
                    holder1.categoryNumLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stepper is shown before the add runs, so it is already visible when the new
                // count is written in.
                holder1.categoryNumLayout.setVisibility(View.VISIBLE);
                Integer quantity = info.getQuantity(); // cart quantity
                // A null quantity is treated as 0, so the first add (null to 1) still counts as an
                // increase and posts the event.
                if(quantity == null){
                    quantity = 0;
                }
                int number = ViewEvent.getInstance().addNumberToCart(context, info);
                holder1.txtNum.setText(String.valueOf(number));
                //加一动画
                if(quantity < number){
                    // Only an increase posts the sticky event, and it carries the product image
                    // URL with the increase flag set.
                    EventBus.getDefault().postSticky(new Event_Cart_Num(true, imageUrl));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout toDetail;
        RelativeLayout layout_img_num;
        SmartImageView product, img_sign, img_active;
        TextView type;
        TextView name;
        TextView originalMoney;
        TextView activeMoney;
        TextView activeType;
        TextView txtNum;
        TextView txt_sellempty;
        TextView txt_good;
        RelativeLayout del, add;
        LinearLayout categoryNumLayout;
        View line;
    }
}
