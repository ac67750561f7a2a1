/*
 * Turns each ShowOrderBean.ProductList entry into one settle_product_item row showing the product
 * name, its quantity prefixed with X, and its price formatted by OdyUtil.getDouble.
 */
package com.calvatro.cyvinor.app.SettleAccounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

/**
 * The list and context go to OdyBaseAdapter, whose allDatas and ctx fields getView reads.
 */
public class SettleProductListAdapter extends OdyBaseAdapter<ShowOrderBean.ProductList> {
    public SettleProductListAdapter(List<ShowOrderBean.ProductList> allData, Context context) {
        super(allData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        viewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // three TextViews are found once and kept in a holder set as the view's tag; later calls
        // take the holder back from the tag and skip findViewById.
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.settle_product_item, null);
            viewHolder.settle_product_item_name = (TextView) convertView.findViewById(R.id.settle_product_item_name);
            viewHolder.settle_product_item_num = (TextView) convertView.findViewById(R.id.settle_product_item_num);
            viewHolder.settle_product_item_price = (TextView) convertView.findViewById(R.id.settle_product_item_price);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.settle_product_item_name.setText(allDatas.get(position).getName());
        // Quantity 3 shows as X3; joining with a String turns the int into text, which keeps
        // setText(int) from treating the number as a resource id.
        viewHolder.settle_product_item_num.setText("X"+allDatas.get(position).getNum());
        viewHolder.settle_product_item_price.setText(OdyUtil.getDouble(allDatas.get(position).getPrice()));
        return convertView;
    }

    class viewHolder {
        TextView settle_product_item_name;
        TextView settle_product_item_price;
        TextView settle_product_item_num;
    }
}
