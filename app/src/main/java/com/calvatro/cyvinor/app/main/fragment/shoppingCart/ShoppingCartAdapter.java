/*
 * Each merchant row is a vertical LinearLayout filled with the views of a SwipeShoppingCartAdapter
 * made for that merchant, and that adapter also gets the handler passed in here.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;

import java.util.List;

/**
 * 购物车商家列表: one row per merchant, holding that merchant's product groups.
 */
public class ShoppingCartAdapter extends OdyBaseAdapter<ShoppingBean.ProductInfo> {

    private Handler mHandler;

    public ShoppingCartAdapter(Activity activity, List<ShoppingBean.ProductInfo> merchantList, Handler handler) {
        super(merchantList, activity);
        mHandler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout groups;
        // A recycled row is emptied and refilled rather than rebuilt, so the container is kept but
        // its children are not.
        if (convertView instanceof LinearLayout) {
            groups = (LinearLayout) convertView;
            groups.removeAllViews();
        } else {
            groups = new LinearLayout(ctx);
            groups.setOrientation(LinearLayout.VERTICAL);
        }
        SwipeShoppingCartAdapter adapter = new SwipeShoppingCartAdapter(ctx, getItem(position), mHandler);
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null for each inner view, so all of them are created anew on every
            // bind.
            groups.addView(adapter.getView(i, null, groups));
        }
        return groups;
    }
}
