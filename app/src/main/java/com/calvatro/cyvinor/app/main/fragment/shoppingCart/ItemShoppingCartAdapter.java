/*
 * Binds each product in one cart product group to a list row: picture, promotion icons, name,
 * price, quantity, and on one row a list of gifts. getView reuses row views through a ViewHolder
 * kept as the view's tag, fills them from productGroups, and wires clicks that open
 * ProductDetailActivity or change the quantity. Quantity changes go through editShopNums, which
 * reads the shown count and posts the new count to the editItemNum endpoint. On success it posts a
 * cartNumChanged event on RxBus and sends message 2 to the handler given at construction; the
 * adapter never changes the product data or the shown count itself.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.library.widget.NoScrollListview;
import com.calvatro.util.OdyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车二级类的的子类item
 */

public class ItemShoppingCartAdapter extends OdyBaseAdapter {

    private final SharedPreferences mSharedPreferences;
    /**
     * Its product list sets the row count, and its giftProductList feeds the gift list.
     */
    private ShoppingBean.ProductGroups productGroups;
    /**
     * Receives a message with what 2 after each successful quantity edit.
     */
    private Handler mHandler;

    /**
     * ctx is assigned to the inherited field before the preferences are opened from it.
     */
    public ItemShoppingCartAdapter(Context ctx,ShoppingBean.ProductGroups productGroups,Handler handler){
        this.productGroups = productGroups;
        this.ctx =ctx;
        mHandler = handler;
        mSharedPreferences = this.ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // One row per product; the gifts do not add a row of their own.
        return productGroups.getProductList().size();
    }

    @Override
    public ShoppingBean.ProductGroups getItem(int i) {
        return productGroups;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder itemHolder;

        // Captured as final so the click listeners below act on this row's product even after the
        // view is recycled.
        final ShoppingBean.Products data = productGroups.getProductList().get(i);

        if (view == null) {
            itemHolder = new ViewHolder();
            view = LayoutInflater.from(ctx).inflate(R.layout.item_shopping_cart, null);
            itemHolder.rl_not_contain_gifts = (RelativeLayout) view.findViewById(R.id.rl_not_contain_gifts);
            itemHolder.iv_product_picture = (ImageView) view.findViewById(R.id.iv_product_picture);
            itemHolder.iv_line1_promotion_label_item = (ImageView) view.findViewById(R.id.iv_line1_promotion_label_item);
            itemHolder.tv_product_name_item = (TextView) view.findViewById(R.id.tv_product_name_item);
            itemHolder.iv_property_line2_label = (ImageView) view.findViewById(R.id.iv_property_line2_label);
            itemHolder.tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
            itemHolder.tv_product_original_price = (TextView) view.findViewById(R.id.tv_product_original_price);
            itemHolder.iv_number_del = (ImageView) view.findViewById(R.id.iv_number_del);
            itemHolder.tv_product_number_item = (TextView) view.findViewById(R.id.tv_product_number_item);
            itemHolder.iv_number_add = (ImageView) view.findViewById(R.id.iv_number_add);
            itemHolder.nsl_have_gifts = (NoScrollListview) view.findViewById(R.id.nsl_have_gifts);
            itemHolder.v_above_gifts_divided = view.findViewById(R.id.v_above_gifts_divided);


            // The holder is stored as the tag so a recycled view skips the findViewById calls.
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) view.getTag();
        }

        //遍历集合得到每一个GIFT
        if(productGroups.giftProductList != null && productGroups.giftProductList.size() > 0 && i == allDatas.size()){
            // Gifts from every entry are collected into one list and shown by a single adapter.
            List<ShoppingBean.GiftProducts> allGiftProducts = new ArrayList<ShoppingBean.GiftProducts>();
            // Entries whose giftProducts is null are skipped, so an all-null list yields an empty
            // gift adapter that is still shown.
            for(int j=0;j<productGroups.giftProductList.size();j++){
                List<ShoppingBean.GiftProducts> giftProducts = productGroups.giftProductList.get(j).giftProducts;
                itemHolder.nsl_have_gifts.setVisibility(View.VISIBLE);
                itemHolder.v_above_gifts_divided.setVisibility(View.VISIBLE);

                if (giftProducts != null) {
                    allGiftProducts.addAll(giftProducts);
                }
            }
            // A new gift adapter is built on every bind of this row.
            ShoppingCartGiftsAdapter scgAdapter = new ShoppingCartGiftsAdapter(ctx,allGiftProducts);
            itemHolder.nsl_have_gifts.setAdapter(scgAdapter);

        }else{
            // Both views are hidden explicitly, because a recycled view may still show gifts from
            // the row it was last bound to.
            itemHolder.nsl_have_gifts.setVisibility(View.GONE);
            itemHolder.v_above_gifts_divided.setVisibility(View.GONE);
        }

        if (!OdyUtil.isEmpty(data.getPicUrl())) {
            ImageLoaderFactory.display(data.getPicUrl(), itemHolder.iv_product_picture, 300);
        } else if (OdyUtil.isEmpty(data.getPicUrl())) {
            // The placeholder replaces any image left from a recycled row.
            itemHolder.iv_product_picture.setImageResource(R.drawable.no_merchant);
        }

        if (!OdyUtil.isEmpty(data.saleIconUrl)){
            itemHolder.iv_line1_promotion_label_item.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(data.saleIconUrl,itemHolder.iv_line1_promotion_label_item);
        }else{
            itemHolder.iv_line1_promotion_label_item.setVisibility(View.GONE);
        }
        itemHolder.tv_product_name_item.setText(data.getName());

        //第二行促销标识
        if (!OdyUtil.isEmpty(data.getPromotionIconUrl())) {
            ImageLoaderFactory.display(data.getPromotionIconUrl(), itemHolder.iv_property_line2_label);
        } else if (OdyUtil.isEmpty(data.getPromotionIconUrl())) {
            // Clearing the bitmap stops a recycled row from showing another product's label.
            itemHolder.iv_property_line2_label.setImageBitmap(null);
        }

        // With a promotion, for example promotionPrice 8.5 and originalPrice 10, the main price
        // shows 8.5 as money and 10 appears struck through.
        if(data.promotionPrice > 0) {
            itemHolder.tv_product_original_price.setVisibility(View.VISIBLE);
            itemHolder.tv_product_price.setText(OdyUtil.getMoney(parent.getContext(), data.promotionPrice));
            itemHolder.tv_product_original_price.setText(OdyUtil.getDouble(data.originalPrice));
            itemHolder.tv_product_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  // 加中间横线
            // setFlags replaced every paint flag with the strike-through flag, so anti-aliasing
            // has to be turned back on.
            itemHolder.tv_product_original_price.getPaint().setAntiAlias(true);
        }else{
            itemHolder.tv_product_price.setText(OdyUtil.getMoney(parent.getContext(), data.getPrice()));
            // INVISIBLE rather than GONE keeps the space the original price takes in the layout.
            itemHolder.tv_product_original_price.setVisibility(View.INVISIBLE);
        }

        //商品数量
        itemHolder.tv_product_number_item.setText(String.valueOf(data.getNum()));

        //点击图片进入商品详情
        itemHolder.iv_product_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets a JSON string extra "params" holding mpsId as text, for
                // example {"mpsId":"123"} for mpId 123.
                Intent intent = new Intent(ItemShoppingCartAdapter.this.ctx, ProductDetailActivity.class);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mpsId", "" + data.getMpId());
                    intent.putExtra("params", obj.toString());
                    ItemShoppingCartAdapter.this.ctx.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //点击名称进入商品详情
        itemHolder.tv_product_name_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ItemShoppingCartAdapter.this.ctx, ProductDetailActivity.class);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mpsId", "" + data.getMpId());
                    intent.putExtra("params", obj.toString());
                    ItemShoppingCartAdapter.this.ctx.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //减少按钮
        final ViewHolder holder = itemHolder;
        // Listeners are set again on every bind so a recycled view acts on the current product,
        // not the one it showed before.
        itemHolder.iv_number_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editShopNums(holder, data, false);
            }
        });

        //增加按钮
        final ViewHolder holder2 = itemHolder;
        itemHolder.iv_number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editShopNums(holder2, data, true);
            }
        });

        return view;
    }

    public class ViewHolder {
        private ImageView iv_product_picture, iv_line1_promotion_label_item, iv_number_del, iv_number_add, iv_property_line2_label;
        private TextView tv_product_name_item, tv_product_price, tv_product_number_item, tv_product_original_price;
        private RelativeLayout rl_product_property,rl_not_contain_gifts;
        private NoScrollListview nsl_have_gifts;
        private View v_above_gifts_divided;
    }

    public void editShopNums(ViewHolder itemHolder, final ShoppingBean.Products data, boolean isAdd) {
        // The count comes from the text view, which getView filled from data.getNum().
        int nums = Integer.parseInt(itemHolder.tv_product_number_item.getText().toString());
        RequestParams params = new RequestParams();
        params.put("mpId", String.valueOf(data.getMpId()));
        // The user token is sent as ut with every edit.
        params.put("ut", OdyApplication.getValueByKey("token"));
        if (isAdd) {
            // Counts up to 99 send count+1, for example 99 sends 100. At 100 or more only a toast
            // appears and no request is sent.
            if (nums <= 99) {
                params.put("num", nums+1);

            }else{
                OdyUtil.showToast(ctx,"已到达最大数量");
                return;
            }
        } else {
            // Decreasing stops at 1; at 1 no request is posted.
            if (nums>1){
                // For example a shown count of 3 sends 2.
                params.put("num", nums-1);
            }else{
                return;
            }

        }

        ODYHttpClient.getInstance().postResponseInfo(ctx,  OdyApplication.getUrl("editItemNum"), true, params, UpdateShoppingBean.class, new RequsetBackListener() {

            @Override
            public void onSuccess(BaseRequestBean datas) {
                // Both notifications run only on success; on error the shown count stays as it
                // was.
                RxBus.get().post("cartNumChanged",String.valueOf(1));

                        Message msgs = new Message();
                        msgs.what = 2;
                        mHandler.sendMessage(msgs);
            }

            /**
             * @param msg 请求返回失败
             */
            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The server message is shown to the user as is.
                OdyUtil.showToast(ctx, msg);
            }
        });
    }


}
