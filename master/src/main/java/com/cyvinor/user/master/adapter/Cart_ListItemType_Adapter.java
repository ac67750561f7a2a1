/*
 * Builds the cart screen as one row per entry of the global KApplication.specialProducts, each row
 * holding a nested list of that group's cart items. pickData splits the list returned by
 * TransferCartList.transferPick(KApplication.cartList). Each group from index 1 on gets the cart
 * items whose product ids appear in its id list, and group 0 gets whatever the other groups did
 * not claim. getView shows each group's name and delivery rule and attaches a new
 * Cart_ListItemAdapter for its items, marking group 0 as the common one. Both the constructor and
 * setDatas run pickData, so the split is redone whenever data is set.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.TransferCartList;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.SpecialProduct_Info;
import com.cyvinor.user.master.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class Cart_ListItemType_Adapter extends BaseAdapter {
    private Context context;
    class ViewHolder{
        private TextView txt_buy_rule;
        private TextView txt_product_type;
        private MyListView lv_product;
        private LinearLayout ll_product_type;
    }
    private LayoutInflater inflater;
    private List<Product_Info> mList;

    public Cart_ListItemType_Adapter(Context context, List<Product_Info> mList) {
        super();
        this.context = context;
        this.mList = mList;
        // Grouping runs before the first getView so each group already has its product list.
        pickData();
    }
    public void setDatas(List<Product_Info> mList) {
        this.mList = mList;
        pickData();
        notifyDataSetChanged();
    }
    private void pickData() {
        // Without groups nothing is split, and getCount reports zero rows.
        if(KApplication.specialProducts == null){
            return;
        }
        List<Product_Info> cartList_copy = TransferCartList.transferPick(KApplication.cartList);
        if(KApplication.specialProducts!=null){
            for(int i = 0 ; i< KApplication.specialProducts.size(); i++){
                List<Product_Info> list = new ArrayList<Product_Info>();
                // A group with a null or empty id list is skipped and keeps whatever product list
                // it already had.
                List<Long> id_list = KApplication.specialProducts.get(i).getId_list();
                if(id_list==null||id_list.size()==0){
                    continue;
                }
                // Matches are gathered in id-list order, and every cart item whose product id
                // equals the id is added. An id repeated in the list adds its items again.
                for(int j = 0 ; j<id_list.size(); j++){
                    Long id = id_list.get(j);
                    for(int k = 0 ; k< cartList_copy.size(); k++){
                        Product_Info info = cartList_copy.get(k);
                        if(info.getProduct_id().equals(id)){
                            list.add(info);
                        }
                    }
                }
                KApplication.specialProducts.get(i).setProduct_Infos(list);
            }
            //去除特殊商品库品中存在的数据
            for(int j = 1 ; j< KApplication.specialProducts.size(); j++){
                // The loop starts at 1, so only items claimed by later groups are taken out. For
                // example, a cart of {A, B, C} with group 1 holding [B] leaves {A, C} for group 0.
                List<Product_Info> list = KApplication.specialProducts.get(j).getProduct_Infos();
                if(list!=null&&list.size()>0){
                    cartList_copy.removeAll(list);
                }
            }
            // This replaces whatever the first loop matched for group 0 with the remaining items.
            KApplication.specialProducts.get(0).setProduct_Infos(cartList_copy);
        }

    }
    @Override
    public int getCount() {
        return KApplication.specialProducts!=null?KApplication.specialProducts.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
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
            convertView = inflater.inflate(R.layout.item_cart_type_list, null);
            holder = new ViewHolder();
            holder.txt_buy_rule = (TextView) convertView.findViewById(R.id.txt_buy_rule);
            holder.txt_product_type = (TextView) convertView.findViewById(R.id.txt_product_type);
            holder.lv_product = (MyListView) convertView.findViewById(R.id.lv_product);
            holder.ll_product_type = (LinearLayout) convertView.findViewById(R.id.ll_product_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Group 0 uses the shop-wide minimum order and free-delivery amounts. The other groups use
        // their own freight and free-freight amounts. For example, a send fee of 20 and a free fee
        // of 50 give "满¥20起送,满¥50免配送费".
        SpecialProduct_Info specialItem = KApplication.specialProducts.get(position);
        holder.txt_product_type.setText(specialItem.getShop_name());
        if(position == 0){
            holder.txt_buy_rule.setText("满\u00a5"+KApplication.shopInfo.getSend_fee()+"起送,满\u00a5"+KApplication.shopInfo.getFree_fee()+"免配送费");
        }else{
            holder.txt_buy_rule.setText("运费\u00a5"+specialItem.getFreight()+"元,满\u00a5"+specialItem.getFreight_free()+"免运费");
        }
        List<Product_Info>  list = specialItem.getProduct_Infos();
        // The group's item section is hidden when the group has no items.
        if(list==null || list.size() == 0){
            holder.ll_product_type.setVisibility(View.GONE);
        }else{
            holder.ll_product_type.setVisibility(View.VISIBLE);
        }
        // A fresh inner adapter is built on every bind. It receives this adapter so that removing
        // an item's last unit redraws the groups, and only position 0 is flagged as common.
        Cart_ListItemAdapter adapte = new Cart_ListItemAdapter(this, context, list);
        if(position == 0){
            adapte.setIsCommonProduct(true);
        }else{
            adapte.setIsCommonProduct(false);
        }
        holder.lv_product.setAdapter(adapte);
        return convertView;
    }

}
