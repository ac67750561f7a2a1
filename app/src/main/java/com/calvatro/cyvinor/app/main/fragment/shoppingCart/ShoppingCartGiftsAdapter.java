/*
 * Renders gift items that appear inside a cart entry. Each row is inflated from
 * item_shopping_cart_gifts once, and a ViewHolder kept in the view's tag lets a recycled row skip
 * the findViewById lookups. getView then binds the picture, name, price and quantity from one
 * GiftProducts item. The row's add button is made unclickable, so a gift's quantity cannot be
 * raised here.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class ShoppingCartGiftsAdapter extends OdyBaseAdapter {
    private Handler mHandler;
    private List<ShoppingBean.GiftProducts> giftProducts;

    /**
     * ctx is a field inherited from OdyBaseAdapter. The list is kept as given, so the row count
     * follows whatever list the caller passed.
     */
    public ShoppingCartGiftsAdapter(Context context, List<ShoppingBean.GiftProducts> giftProducts) {
        ctx = context;
        this.giftProducts = giftProducts;
    }


    @Override
    public int getCount() {
        // A null list makes this throw, so callers must pass a list, which may be empty.
        return giftProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return giftProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This local shadows the field of the same name. Within getView, giftProducts means the
        // item at position.
        ShoppingBean.GiftProducts giftProducts = (ShoppingBean.GiftProducts) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing null as parent means the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_shopping_cart_gifts, null);

            holder.gift_iv_product_picture = (ImageView) convertView.findViewById(R.id.gift_iv_product_picture);
            holder.gift_iv_number_del = (ImageView) convertView.findViewById(R.id.gift_iv_number_del);
            holder.gift_iv_number_add = (ImageView) convertView.findViewById(R.id.gift_iv_number_add);
            holder.gift_tv_product_number_item = (TextView) convertView.findViewById(R.id.gift_tv_product_number_item);
            holder.gift_tv_product_name_item = (TextView) convertView.findViewById(R.id.gift_tv_product_name_item);
            holder.gift_tv_product_price = (TextView) convertView.findViewById(R.id.gift_tv_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A gift without a picture shows the placeholder, and a missing name or price hides its
        // view, so a recycled row never keeps what it showed before.
        if (giftProducts.picUrl!= null) {
            // The picture is loaded asynchronously by ImageLoaderFactory from the gift's URL.
            ImageLoaderFactory.display(giftProducts.picUrl, holder.gift_iv_product_picture);
            holder.gift_iv_product_picture.setVisibility(View.VISIBLE);
        } else {
            holder.gift_iv_product_picture.setImageResource(R.drawable.no_merchant);
        }
        if (giftProducts.giftName != null) {
            holder.gift_tv_product_name_item.setText(giftProducts.giftName);
            holder.gift_tv_product_name_item.setVisibility(View.VISIBLE);
        } else {
            holder.gift_tv_product_name_item.setText("");
            holder.gift_tv_product_name_item.setVisibility(View.INVISIBLE);
        }

        // A price of zero is shown. A negative price hides the price view.
        if (giftProducts.price >= 0) {
            // OdyUtil.getMoney formats the price using the parent's context.
            holder.gift_tv_product_price.setText(OdyUtil.getMoney(parent.getContext(), giftProducts.price));
            holder.gift_tv_product_price.setVisibility(View.VISIBLE);
        } else {
            holder.gift_tv_product_price.setText("");
            holder.gift_tv_product_price.setVisibility(View.INVISIBLE);
        }


        // checkNum is shown as plain text. This adapter attaches no listener to the delete button.
        holder.gift_tv_product_number_item.setText(String.valueOf(giftProducts.checkNum));

        // 赠品数量不可增加
        holder.gift_iv_number_add.setClickable(false);

        return convertView;
    }

    /**
     * Caches the six child views of one row. It is stored as the row's tag and read back when the
     * row is recycled.
     */
    public class ViewHolder {
        private ImageView gift_iv_product_picture;
        private ImageView gift_iv_number_del;
        private ImageView gift_iv_number_add;
        private TextView gift_tv_product_name_item;
        private TextView gift_tv_product_price;
        private TextView gift_tv_product_number_item;
    }

}
