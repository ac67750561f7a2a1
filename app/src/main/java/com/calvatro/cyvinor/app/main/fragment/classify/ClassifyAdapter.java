/*
 * Binds a mixed list of category heading rows and product rows for a pinned-section list, and
 * sends cart add and subtract requests from each product row. Items whose getItemType() is 0 get a
 * one-text heading layout and are the pinned type. Any other type gets the product layout, with
 * image, prices, promotion badges, stock state and a quantity stepper. Each stepper carries its
 * ProductList item as its tag, so the add and subtract callbacks read the item from the view
 * rather than from a position. A successful change updates the item's countInCart locally and
 * posts a "cartNumChanged" event on RxBus; an add also plays an animation on the overlay layer
 * built in the constructor.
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
import com.calvatro.cyvinor.app.utils.AnimationUtil;
import com.calvatro.library.widget.AddOrSubView;
import com.calvatro.library.widget.PinnedSectionListView;
import com.calvatro.util.OdyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyAdapter extends OdyBaseAdapter<ClassifyBean.ProductList> implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Overlay layer on the activity window; AnimationUtil.setAnim draws the product-image
     * animation into it after a successful add.
     */
    private FrameLayout mViewGroup;

    public ClassifyAdapter(Context context) {
        // The context must be an Activity because it is cast here; an application or other
        // non-Activity context throws ClassCastException.
        mViewGroup = AnimationUtil.createAnimLayout((Activity) context);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a heading and type 1 a product; for ListView recycling, getItemType must
        // return only values below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ClassifyBean.ProductList product = getItem(position);
        // ListView hands back a convertView only for the same view type, so a holder taken from
        // the tag has the fields for this row's type; a heading holder has only textView set.
        if (null == convertView) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_right_listview_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.classify_right_ListView_id);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_right_itemview, null);
                holder.text_zhijiang = (ImageView) convertView.findViewById(R.id.text_zhijiang);
                holder.item_layout_linear = (LinearLayout) convertView.findViewById(R.id.item_layout_linear);
                holder.classify_right_item_buhuo = (TextView) convertView.findViewById(R.id.classify_right_item_buhuo);
                holder.classify_right_ListView_name = (TextView) convertView.findViewById(R.id.classify_right_ListView_name);
                holder.classify_right_ListView_jinp = (ImageView) convertView.findViewById(R.id.classify_right_ListView_jinp);
                holder.addOrSubView = (AddOrSubView) convertView.findViewById(R.id.add_or_sub);
                holder.classify_rigth_title = (LinearLayout) convertView.findViewById(R.id.classify_rigth_title);
                holder.classify_right_item_image = (ImageView) convertView.findViewById(R.id.classify_right_item_image);
                holder.classify_right_item_price = (TextView) convertView.findViewById(R.id.classify_right_item_price);
                holder.classify_right_ListView_standrd = (TextView) convertView.findViewById(R.id.classify_right_ListView_standrd);
                holder.classify_promotionPrice = (TextView) convertView.findViewById(R.id.classify_promotionPrice);
                holder.iv_cu_xiao_1 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_1);
                holder.iv_cu_xiao_2 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_2);
                holder.iv_cu_xiao_3 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_3);
                holder.iv_cu_xiao_4 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_4);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            holder.textView.setText(product.getName());
        } else {
            // Visibility is set in both branches because a recycled row keeps the state left by
            // its previous item.
            if (!OdyUtil.isEmpty(allDatas.get(position).getPromotionIconUrl())) {
                holder.text_zhijiang.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionIconUrl(), holder.text_zhijiang);
            } else {
                holder.text_zhijiang.setVisibility(View.GONE);
            }

            holder.classify_right_ListView_name.setText(allDatas.get(position).getName());
            ImageLoaderFactory.display(allDatas.get(position).getPicUrl(), holder.classify_right_item_image, 200);

            // Only null hides the sale icon; an empty URL string still makes the view visible and
            // is passed to the loader.
            if (allDatas.get(position).getSaleIconUrl() != null) {
                holder.classify_right_ListView_jinp.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getSaleIconUrl(), holder.classify_right_ListView_jinp, 500);
            } else {
                holder.classify_right_ListView_jinp.setVisibility(View.GONE);
            }
            holder.classify_right_ListView_standrd.setText(allDatas.get(position).getStandard());

            // All four badges are hidden first, so a recycled row that showed badges for its
            // previous item shows none when this item has no promotion list.
            holder.iv_cu_xiao_1.setVisibility(View.GONE);
            holder.iv_cu_xiao_2.setVisibility(View.GONE);
            holder.iv_cu_xiao_3.setVisibility(View.GONE);
            holder.iv_cu_xiao_4.setVisibility(View.GONE);
            // Promotion entries map to the four badge views by index. For example, a list of size
            // 2 with both icons set shows badges 1 and 2 and leaves 3 and 4 hidden. Entries past
            // the fourth are ignored, and a null entry or an empty icon URL hides its badge.
            if (allDatas.get(position).getPromotionInfo() != null && allDatas.get(position).getPromotionInfo().size() > 0) {
                if (allDatas.get(position).getPromotionInfo().size() >= 1 && allDatas.get(position).getPromotionInfo().get(0) != null
                        && !OdyUtil.isEmpty(allDatas.get(position).getPromotionInfo().get(0).getIconUrl())) {
                    holder.iv_cu_xiao_1.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(0).getIconUrl(), holder.iv_cu_xiao_1);
                } else {
                    holder.iv_cu_xiao_1.setVisibility(View.GONE);
                }
                if (allDatas.get(position).getPromotionInfo().size() >= 2 && allDatas.get(position).getPromotionInfo().get(1) != null
                        && !OdyUtil.isEmpty(allDatas.get(position).getPromotionInfo().get(1).getIconUrl())) {
                    holder.iv_cu_xiao_2.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(1).getIconUrl(), holder.iv_cu_xiao_2);
                } else {
                    holder.iv_cu_xiao_2.setVisibility(View.GONE);
                }
                if (allDatas.get(position).getPromotionInfo().size() >= 3 && allDatas.get(position).getPromotionInfo().get(2) != null
                        && !OdyUtil.isEmpty(allDatas.get(position).getPromotionInfo().get(2).getIconUrl())) {
                    holder.iv_cu_xiao_3.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(2).getIconUrl(), holder.iv_cu_xiao_3);
                } else {
                    holder.iv_cu_xiao_3.setVisibility(View.GONE);
                }
                if (allDatas.get(position).getPromotionInfo().size() >= 4 && allDatas.get(position).getPromotionInfo().get(3) != null
                        && !OdyUtil.isEmpty(allDatas.get(position).getPromotionInfo().get(3).getIconUrl())) {
                    holder.iv_cu_xiao_4.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(3).getIconUrl(), holder.iv_cu_xiao_4);
                } else {
                    holder.iv_cu_xiao_4.setVisibility(View.GONE);
                }

            }

            // When promotionPrice is above zero, the regular price is shown struck through in
            // classify_promotionPrice and the promotion price is formatted as the main price. For
            // example, price 20.0 with promotionPrice 15.0 shows money text for 15.0 and a
            // struck-through 20.0. Zero or a negative value shows only the formatted regular
            // price.
            if (allDatas.get(position).getPromotionPrice() > 0.0) {
                holder.classify_promotionPrice.getPaint().setFlags(holder.classify_promotionPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线 ，非促销活动时的价格
                holder.classify_promotionPrice.setVisibility(View.VISIBLE);
                holder.classify_promotionPrice.setText(OdyUtil.getDouble(allDatas.get(position).getPrice()));
                holder.classify_right_item_price.setText(OdyUtil.getMoney(parent.getContext(), allDatas.get(position).getPromotionPrice()));

            } else {
                holder.classify_promotionPrice.setVisibility(View.GONE);
                holder.classify_right_item_price.setText(OdyUtil.getMoney(parent.getContext(), allDatas.get(position).getPrice()));
            }

            // The stepper gets the item's cart count and stock on every bind. Only a stock of
            // exactly 0 swaps the stepper for classify_right_item_buhuo; any other value, negative
            // included, keeps the stepper visible.
            holder.addOrSubView.setNum(allDatas.get(position).getCountInCart());
            holder.addOrSubView.initStockNum(allDatas.get(position).getStockNum());
            //库存为0时显示补货提示
            if (allDatas.get(position).getStockNum() == 0) {
                holder.classify_right_item_buhuo.setVisibility(View.VISIBLE);
                holder.addOrSubView.setVisibility(View.GONE);
            } else {
                holder.classify_right_item_buhuo.setVisibility(View.GONE);
                holder.addOrSubView.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the previous item's one on each bind. It reads allDatas at
            // click time and opens ProductDetailActivity, passing a JSON string with the key
            // "mpsId" and the item's mpId in the "params" extra.
            holder.item_layout_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("mpsId", allDatas.get(position).getMpId()
                        );
                        intent.putExtra("params", obj.toString());
                        v.getContext().startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            // The tag ties the stepper to this bind's item, so the shared callbacks below change
            // the product currently shown even after the row is recycled to another position.
            holder.addOrSubView.setTag(getItem(position));
            holder.addOrSubView.setNumberChangedListener(new AddOrSubView.AddSubListener() {
                @Override
                public void onAdd(final View v, int num) {
                    final ClassifyBean.ProductList product = (ClassifyBean.ProductList) v.getTag();
                    String url = OdyApplication.getUrl("addItem");
                    RequestParams params = new RequestParams();
                    params.put("mpId", product.getMpId());
                    params.put("num", 1);
                    ODYHttpClient.getInstance().postResponseInfo(v.getContext(), url, true, params, BaseRequestBean.class, new RequsetBackListener() {


                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);

                            ((AddOrSubView) v).setAddmNumTxt();
                            product.setCountInCart(product.getCountInCart() + 1);
                            // getLocationOnScreen fills arr with the x and y of the image's
                            // top-left corner. Together with the image's width, height and
                            // drawable, that is where the animation starts.
                            int[] arr = new int[2];
                            holder.classify_right_item_image.getLocationOnScreen(arr);
                            AnimationUtil.setAnim(mViewGroup, holder.classify_right_item_image.getDrawable(), arr, holder.classify_right_item_image.getWidth(), holder.classify_right_item_image.getHeight());
                            RxBus.get().post("cartNumChanged", String.valueOf(v.getContext()));
                        }

                        @Override
                        public void onError(String msg) {

                            super.onError(msg);
                            OdyUtil.showToast(v.getContext(), msg);
                        }
                    });

                }

                @Override
                public void onSub(final View v, final int num) {
                    final ClassifyBean.ProductList product = (ClassifyBean.ProductList) v.getTag();
                    ODYHttpClient.getInstance().testSubCar(v.getContext(), String.valueOf(product.getMpId()), num, new RequsetBackListener() {

                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);
                            RxBus.get().post("cartNumChanged", String.valueOf(num));
                            ((AddOrSubView) v).setSubmNumTxt();
                            product.setCountInCart(product.getCountInCart() - 1);
                        }

                        @Override
                        public void onError(String msg) {
                            OdyUtil.showToast(v.getContext(), msg);
                        }
                    });

                }

            });
        }
        return convertView;
    }

    /**
     * Linear scan that returns the index of the first row whose categoryId equals id. It returns 0
     * when no row matches or the list is empty, which cannot be told apart from a match at the
     * first row.
     */
    public int getItemPositionByCatgoryId(int id) {
        for (int i = 0; i < allDatas.size(); i++) {
            if (allDatas.get(i).getCategoryId() == id) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Marks type 0 heading rows as the pinned sections for PinnedSectionListView.
        return viewType == 0;
    }

    /**
     * Holds the views of one recycled row; a heading row fills only textView, and a product row
     * fills the other fields.
     */
    class ViewHolder {
        public TextView textView;
        public TextView classify_right_ListView_name;
        public ImageView classify_right_ListView_jinp;
        public AddOrSubView addOrSubView;
        public LinearLayout classify_rigth_title, item_layout_linear;
        public ImageView classify_right_item_image, text_zhijiang;
        public TextView classify_right_item_price, classify_promotionPrice;
        public TextView classify_right_ListView_standrd;
        public ImageView iv_cu_xiao_1;
        public ImageView iv_cu_xiao_2;
        public ImageView iv_cu_xiao_3;
        public ImageView iv_cu_xiao_4;
        public TextView classify_right_item_buhuo;
    }

}
