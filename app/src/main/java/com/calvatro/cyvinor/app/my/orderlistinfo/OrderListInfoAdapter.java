/*
 * Shows each product of one order as a row of item_orderlistinfo with its name, quantity and
 * formatted price. setData swaps in the backing list, and getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, so the three findViewById lookups run only when a row is first
 * inflated.
 */
package com.calvatro.cyvinor.app.my.orderlistinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class OrderListInfoAdapter extends OdyBaseAdapter<OrderInfo.DataEntity.ProductListEntity> {


    @Override
    public void setData(List<OrderInfo.DataEntity.ProductListEntity> allOrderListOrders) {
        this.allDatas = allOrderListOrders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OrderInfo.DataEntity.ProductListEntity productList = getItem(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row, since the list adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlistinfo, parent, false);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            viewHolder.tvProductNums = (TextView) convertView.findViewById(R.id.tvProductNums);
            viewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tvProductPrice);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvProductName.setText(productList.getName());
        // Appending an empty string turns the count into text; an int passed to setText would be
        // read as a string resource id.
        viewHolder.tvProductNums.setText(productList.getNum() + "");
        viewHolder.tvProductPrice.setText(OdyUtil.getDouble(productList.getPrice()));
        return convertView;
    }
    static class ViewHolder{
        TextView tvProductName;
        TextView tvProductNums;
        TextView tvProductPrice;
    }
}
