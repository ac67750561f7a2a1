/*
 * Renders each product row of the right-hand classify list, recycling rows through a ViewHolder
 * stored as the row's tag. Each bind sets every view's content and visibility from the item: name,
 * image, standard, promotion and sale icons, price pair, and the stock-driven add/subtract
 * control. Tapping a row opens ProductDetailActivity with a JSON "params" extra holding the
 * product id. The add and subtract callbacks send cart requests for the product tagged on the
 * control, and an add also plays an animation from the product image into a layer built from the
 * host Activity.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.cyvinor.app.utils.AnimationUtil;
import com.calvatro.library.widget.AddOrSubView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyRightItemAdapter extends OdyBaseAdapter<ClassifyBean.ProductList> {
    /**
     * Animation layer created once in the constructor; the (Activity) cast there means a
     * non-Activity context throws ClassCastException.
     */
    private FrameLayout mViewGroup;
    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        LinearLayout classify_rigth_title;
        ImageView classify_right_item_image;
        TextView classify_right_ListView_standrd;
        TextView classify_promotionPrice;
        TextView classify_right_item_price;

        TextView classify_right_item_buhuo;
        LinearLayout item_layout_linear;
        TextView classify_right_ListView_name;
        ImageView classify_right_ListView_jinp;
        AddOrSubView addOrSubView;

        /**
         * text_zhijiang shows the item's promotion icon URL, and iv_cu_xiao_1 to iv_cu_xiao_4 show
         * the icons of the first four promotion info entries.
         */
        ImageView text_zhijiang;
        ImageView iv_cu_xiao_1;
        ImageView iv_cu_xiao_2;
        ImageView iv_cu_xiao_3;
        ImageView iv_cu_xiao_4;
    }

    public ClassifyRightItemAdapter(List<ClassifyBean.ProductList> allData, Context localContext) {
        super(allData, localContext);
        mViewGroup = AnimationUtil.createAnimLayout((Activity) localContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated only when no recycled view is offered; the views are looked up
            // once and cached in the holder.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.classify_right_itemview, null);
            viewHolder = new ViewHolder();
            viewHolder.text_zhijiang = (ImageView) convertView.findViewById(R.id.text_zhijiang);
            viewHolder.item_layout_linear = (LinearLayout) convertView.findViewById(R.id.item_layout_linear);
            viewHolder.classify_right_item_buhuo = (TextView) convertView.findViewById(R.id.classify_right_item_buhuo);
            viewHolder.classify_right_ListView_name = (TextView) convertView.findViewById(R.id.classify_right_ListView_name);
            viewHolder.classify_right_ListView_jinp = (ImageView) convertView.findViewById(R.id.classify_right_ListView_jinp);
            viewHolder.addOrSubView = (AddOrSubView) convertView.findViewById(R.id.add_or_sub);
            viewHolder.classify_rigth_title = (LinearLayout) convertView.findViewById(R.id.classify_rigth_title);
            viewHolder.classify_right_item_image = (ImageView) convertView.findViewById(R.id.classify_right_item_image);
            viewHolder.classify_right_item_price = (TextView) convertView.findViewById(R.id.classify_right_item_price);
            viewHolder.classify_right_ListView_standrd = (TextView) convertView.findViewById(R.id.classify_right_ListView_standrd);
            viewHolder.classify_promotionPrice = (TextView) convertView.findViewById(R.id.classify_promotionPrice);
            viewHolder.iv_cu_xiao_1 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_1);
            viewHolder.iv_cu_xiao_2 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_2);
            viewHolder.iv_cu_xiao_3 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_3);
            viewHolder.iv_cu_xiao_4 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every optional view is set to VISIBLE or GONE in both branches because a recycled row
        // keeps the state of the item it showed before.
        if (allDatas.get(position).getPromotionIconUrl() != null) {
            viewHolder.text_zhijiang.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(allDatas.get(position).getPromotionIconUrl(),viewHolder.text_zhijiang);
        } else {
            viewHolder.text_zhijiang.setVisibility(View.GONE);
        }
        viewHolder.classify_right_ListView_name.setText(allDatas.get(position).getName());
        ImageLoaderFactory.display(allDatas.get(position).getPicUrl(), viewHolder.classify_right_item_image, 200);
        if (allDatas.get(position).getSaleIconUrl() != null) {
            viewHolder.classify_right_ListView_jinp.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(allDatas.get(position).getSaleIconUrl(),viewHolder.classify_right_ListView_jinp);
        } else {
            viewHolder.classify_right_ListView_jinp.setVisibility(View.GONE);
        }
        viewHolder.classify_right_ListView_standrd.setText(allDatas.get(position).getStandard());

        // Each of the four slots shows only if the list has that index, the entry is non-null and
        // its URL is non-null; entries past the fourth are ignored. E.g. two entries with the
        // second null show slot 1 and hide slots 2 to 4.
        if (allDatas.get(position).getPromotionInfo() != null && allDatas.get(position).getPromotionInfo().size()>0 ) {
            if (allDatas.get(position).getPromotionInfo().size() >=1&&allDatas.get(position).getPromotionInfo().get(0)!=null&& allDatas.get(position).getPromotionInfo().get(0).getIconUrl() != null) {
                viewHolder.iv_cu_xiao_1.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(0).getIconUrl(), viewHolder.iv_cu_xiao_1);
            } else {
                viewHolder.iv_cu_xiao_1.setVisibility(View.GONE);
            }
            if (allDatas.get(position).getPromotionInfo().size() >=2&& allDatas.get(position).getPromotionInfo().get(1)!=null&&allDatas.get(position).getPromotionInfo().get(1).getIconUrl() != null) {
                viewHolder.iv_cu_xiao_2.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(1).getIconUrl(), viewHolder.iv_cu_xiao_2);
            } else {
                viewHolder.iv_cu_xiao_2.setVisibility(View.GONE);
            }
            if (allDatas.get(position).getPromotionInfo().size() >= 3 && allDatas.get(position).getPromotionInfo().get(2) != null&&allDatas.get(position).getPromotionInfo().get(2).getIconUrl() != null) {
                viewHolder.iv_cu_xiao_3.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(2).getIconUrl(), viewHolder.iv_cu_xiao_3);
            } else {
                viewHolder.iv_cu_xiao_3.setVisibility(View.GONE);
            }

            if (allDatas.get(position).getPromotionInfo().size() >= 4 && allDatas.get(position).getPromotionInfo().get(3) != null&&allDatas.get(position).getPromotionInfo().get(3).getIconUrl() != null) {
                viewHolder.iv_cu_xiao_4.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(3).getIconUrl(), viewHolder.iv_cu_xiao_4);
            } else {
                viewHolder.iv_cu_xiao_4.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_cu_xiao_1.setVisibility(View.GONE);
            viewHolder.iv_cu_xiao_2.setVisibility(View.GONE);
            viewHolder.iv_cu_xiao_3.setVisibility(View.GONE);
            viewHolder.iv_cu_xiao_4.setVisibility(View.GONE);
        }
        // With a promotion price above 0 the regular price is shown struck through and the main
        // price shows the promotion, e.g. price 20 and promotion 15 give a struck "¥20" and "¥15".
        // The strike flag is never cleared, but the view is hidden in the other branch.
        if (allDatas.get(position).getPromotionPrice() > 0) {
            Paint paint=viewHolder.classify_promotionPrice.getPaint();
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.classify_promotionPrice.setVisibility(View.VISIBLE);
            viewHolder.classify_promotionPrice.setText("¥"+
                   allDatas.get(position).getPrice());
            viewHolder.classify_right_item_price.setText("¥"+
                    allDatas.get(position).getPromotionPrice());
        } else {
            viewHolder.classify_promotionPrice.setVisibility(View.GONE);
            viewHolder.classify_right_item_price.setText("¥"+
                   allDatas.get(position).getPrice());
        }
        // The count is the value the presenter merged from numsInCart, and the stock number is
        // passed to the control as well.
        viewHolder.addOrSubView.setNum(allDatas.get(position).getCountInCart());
        viewHolder.addOrSubView.initStockNum(allDatas.get(position).getStockNum());
        // A stock of exactly 0 shows the restock text and hides the add/subtract control.
        if (allDatas.get(position).getStockNum() == 0) {
            viewHolder.classify_right_item_buhuo.setVisibility(View.VISIBLE);
            viewHolder.addOrSubView.setVisibility(View.GONE);
        } else {
            viewHolder.classify_right_item_buhuo.setVisibility(View.GONE);
            viewHolder.addOrSubView.setVisibility(View.VISIBLE);
        }
        // The click listener is replaced on every bind, so it always uses the position of the
        // current bind.
        viewHolder.item_layout_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductDetailActivity.class);
                JSONObject object = new JSONObject();
                try {
                    // The product id is sent under the key "mpsId" inside a JSON string extra
                    // named "params".
                    object.put("mpsId", allDatas.get(position).getMpId());
                    intent.putExtra("params", object.toString());
                    ctx.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });

        // Stores this row's item on the control; the callbacks below cast v's tag back to
        // ProductList to find the product.
        viewHolder.addOrSubView.setTag(getItem(position));
        viewHolder.addOrSubView.setNumberChangedListener(new AddOrSubView.AddSubListener() {
            @Override
            public void onAdd(View v, int num) {
                ClassifyBean.ProductList p = (ClassifyBean.ProductList) v.getTag();
                int[] start = new int[2];
                // The image's on-screen coordinates give the start point of the add animation.
                viewHolder.classify_right_item_image.getLocationOnScreen(start);
                AnimationUtil.setAnim(mViewGroup, viewHolder.classify_right_item_image.getDrawable(), start,viewHolder.classify_right_item_image.getWidth(),viewHolder.classify_right_item_image.getHeight());
                // The add request always asks for one unit, whatever num the control reports.
                ODYHttpClient.getInstance().testAddCar(v.getContext(), String.valueOf(p.getMpId()), false, 1, new RequsetBackListener());
            }

            @Override
            public void onSub(View v, int num) {
                ClassifyBean.ProductList p = (ClassifyBean.ProductList) v.getTag();
                // The subtract request passes the control's num along with the product id.
                ODYHttpClient.getInstance().testSubCar(v.getContext(), String.valueOf(p.getMpId()), num, new RequsetBackListener());
            }
        });
        return convertView;
    }
}
