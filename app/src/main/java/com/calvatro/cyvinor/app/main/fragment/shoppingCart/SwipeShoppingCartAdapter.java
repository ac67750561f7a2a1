/*
 * Outer list adapter for the cart. Each row is one product group, with an optional promotion
 * header and a nested SwipeMenuListView backed by ItemShoppingCartAdapter. Swiping a nested row
 * reveals one delete item, and tapping it posts a removeItem request. On success with non-null
 * data, the adapter sends message 2 to the shared Handler. The same Handler is passed to every
 * nested adapter, so it carries row events back to the cart screen's owner.
 */
package com.calvatro.cyvinor.app.main.fragment.shoppingCart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.deletelistview.SwipeMenu;
import com.calvatro.deletelistview.SwipeMenuCreator;
import com.calvatro.deletelistview.SwipeMenuItem;
import com.calvatro.deletelistview.SwipeMenuListView;
import com.calvatro.util.OdyUtil;

/**
 * 购物车外层适配器
 */
public class SwipeShoppingCartAdapter extends OdyBaseAdapter {
    /**
     * Rows, count and items all come from getProductGroups, which must be non-null.
     */
    private ShoppingBean.ProductInfo mData;
    /**
     * Shared with each nested adapter and receives what=2 after a successful delete.
     */
    private Handler mHandler;

    public SwipeShoppingCartAdapter(Context context, ShoppingBean.ProductInfo listinfo, Handler shopHandler) {
        this.mData = listinfo;
        mHandler=shopHandler;
        // ctx is inherited from OdyBaseAdapter and used for inflation, requests and toasts.
        ctx = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.fragment_shopping_cart_swipe, null);
            holder.sm_lv = (SwipeMenuListView) convertView.findViewById(R.id.sm_lv);
            holder.iv_promotion_label= (ImageView) convertView.findViewById(R.id.iv_promotion_label);
            holder.tv_promotion_info= (TextView) convertView.findViewById(R.id.tv_promotion_info);
            holder.rl_promotion_title= (RelativeLayout) convertView.findViewById(R.id.rl_promotion_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mData.getProductGroups().get(position).getPromotion()==null) {
            holder.rl_promotion_title.setVisibility(View.GONE);
        }else {
            holder.rl_promotion_title.setVisibility(View.VISIBLE);
            if (mData.getProductGroups().get(position).getPromotion().getPromIconUrl()!=null) {
                ImageLoaderFactory.display(mData.getProductGroups().get(position).getPromotion().getPromIconUrl(),holder.iv_promotion_label);
            }
            holder.tv_promotion_info.setText(mData.getProductGroups().get(position).getPromotion().getDisplayName());
        }
        // A new inner adapter is built on every bind, even for recycled rows, and it is final so
        // the delete listener below can capture it.
        final ItemShoppingCartAdapter ipcAdapter=new ItemShoppingCartAdapter(ctx,mData.getProductGroups().get(position),mHandler);
        holder.sm_lv.setAdapter(ipcAdapter);
        //创建侧滑List

        holder.sm_lv.setMenuCreator(getSwipeMenuCreator(ctx));

        // The listener is replaced on each bind. Its position parameter hides the outer one and is
        // the swiped row inside the nested list.
        holder.sm_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 向服务器请求删除该商品
                RequestParams rp=new RequestParams();
                rp.put("companyId", 4);
                // The stored token is sent, or an empty string if none is stored.
                rp.put("ut", OdyApplication.getValueByKey("token", ""));
                // The product id is read from getItem(0)'s product list at the swiped index, so
                // that index must lie within that list.
                rp.put("mpId",ipcAdapter.getItem(0).getProductList().get(position).getMpId());

                ODYHttpClient.getInstance().postResponseInfo(ctx, OdyApplication.getUrl("removeItem"), true, rp, UpdateShoppingCodeBean.class, new RequsetBackListener() {
                    @Override
                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        // The cart-count event is posted on every success callback, before the
                        // data check below.
                        RxBus.get().post("cartNumChanged",String.valueOf(0));
                        UpdateShoppingCodeBean deleteShopItem=(UpdateShoppingCodeBean)data;
                        // Only non-null data counts as a completed delete. Otherwise a failure
                        // toast is shown and no message is sent.
                        if (deleteShopItem.getData() != null ) {
                            // what=2 tells the Handler's owner that an item was removed.
                            Message msgs = new Message();
                            msgs.what = 2;
                            mHandler.sendMessage(msgs);
                            OdyUtil.showToast(ctx,"删除成功");
                        } else {
                            OdyUtil.showToast(ctx,"删除失败");
                        }
                    }



                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        OdyUtil.showToast(ctx,"删除失败");
                    }
                });

                return false;
            }
        });


        return convertView;
    }

    /**
     * Builds a creator that adds a single white "删除" item, 70dp wide with title size 18, on the
     * system_primary colour.
     */
    public SwipeMenuCreator getSwipeMenuCreator(final Context context) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ctx);
                // context gives the background drawable while ctx is used for the rest. From
                // getView both are the same adapter context.
                deleteItem.setBackground(context.getResources().getDrawable(R.color.system_primary));
                deleteItem.setWidth(dp2px(70,ctx));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    /**
     * Converts dp to pixels with the display density and truncates. Example: 70dp at density 2.0
     * gives 140. The context argument is not used; ctx is.
     */
    private int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }


    @Override
    public int getCount() {
        return mData.getProductGroups().size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData.getProductGroups().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position itself serves as the id.
        return arg0;
    }


    /**
     * Caches the nested list and the promotion header views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private SwipeMenuListView sm_lv;
        private ImageView iv_promotion_label;
        private TextView tv_promotion_info;
        private RelativeLayout rl_promotion_title;
    }


}
