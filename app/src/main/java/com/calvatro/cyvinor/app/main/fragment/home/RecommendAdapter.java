/*
 * List adapter for recommended products: each row shows the image, name, price, up to three
 * promotion icons, a sale icon, stock status and an add/subtract control. setDatas replaces the
 * list and addDatas appends pages to it. Add and subtract presses send cart requests through
 * ODYHttpClient; on success they adjust the product's stockNum by one and post "cartNumChanged" on
 * RxBus, and an add also asks the OnLoadAnimationListener to animate from the row image. Tapping
 * the image or name opens ProductDetailActivity through the owning HomeFragment with request code
 * TO_PRODUCT_DETAIL.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.calvatro.cyvinor.app.ProductDetail.ProductDetailActivity;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.bean.Product;
import com.calvatro.cyvinor.app.event.RxBus;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.library.widget.AddOrSubView;
import com.calvatro.library.widget.RatioImageView;
import com.calvatro.util.OdyUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAdapter extends OdyBaseAdapter<Product> implements View.OnClickListener {

    /**
     * Optional; when null, successful adds run without an animation.
     */
    private OnLoadAnimationListener mListener;
    /**
     * Starting the detail screen through this fragment sends the result back to the fragment with
     * TO_PRODUCT_DETAIL.
     */
    private HomeFragment rHomeFragment;

    public static final int TO_PRODUCT_DETAIL = 110;

    RequsetBackListener recommecd = new RequsetBackListener() {
        @Override
        public void onSuccess(BaseRequestBean data) {
            super.onSuccess(data);
        }
    };


    /**
     * Returns the adapter's list reference itself, so changes made by the caller show up in the
     * adapter.
     */
    public List<Product> getAllItems() {
        return allDatas;
    }


    public RecommendAdapter(HomeFragment rHomeFragment) {
        this.rHomeFragment = rHomeFragment;

    }

    /**
     * Keeps the caller's list object rather than a copy, so later addDatas calls append into that
     * same list.
     */
    public void setDatas(List<Product> datas) {
        this.allDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * setDatas must have been called first with a modifiable, non-null list, because addAll runs
     * on the stored list.
     */
    public void addDatas(List<Product> addDatas) {
        this.allDatas.addAll(addDatas);
        notifyDataSetChanged();
    }


    public void setOnAnimationListener(OnLoadAnimationListener listener) {
        this.mListener = listener;
    }

    public interface OnLoadAnimationListener {
        /**
         * rect holds window x and y of the start point; width and height are the drawn size, half
         * of the row image.
         */
        void onStartAnim(Drawable drawable, int[] rect, int width, int height);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final Product p = getItem(position);

        // Rows are recycled, so every field below is set or hidden explicitly on each bind to
        // avoid showing an earlier product's state.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
            holder.img = (RatioImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.promotion1 = (ImageView) convertView.findViewById(R.id.promotion1);
            holder.promotion2 = (ImageView) convertView.findViewById(R.id.promotion2);
            holder.promotion3 = (ImageView) convertView.findViewById(R.id.promotion3);
            holder.addOrSubView = (AddOrSubView) convertView.findViewById(R.id.add_or_sub);
            holder.standard = (TextView) convertView.findViewById(R.id.standard);
            holder.saleType = (ImageView) convertView.findViewById(R.id.saleType);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.promotionPrice = (TextView) convertView.findViewById(R.id.promotionPrice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!OdyUtil.isEmpty(p.picUrl)) {
            ImageLoaderFactory.display(p.picUrl, holder.img, 300);
        } else {
            holder.img.setImageResource(R.drawable.no_merchant);
        }

        // A stockNum of 0 shows the status text and hides the add/subtract control; any other
        // value does the reverse.
        if (p.stockNum == 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.addOrSubView.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.GONE);
            holder.addOrSubView.setVisibility(View.VISIBLE);
        }
        // All three slots are hidden first so a recycled row does not keep icons from its previous
        // product.
        holder.promotion1.setVisibility(View.GONE);
        holder.promotion2.setVisibility(View.GONE);
        holder.promotion3.setVisibility(View.GONE);
        if (p.promotionInfo != null && p.promotionInfo.size() > 0) {
            // Only entries 0 to 2 map to slots; later entries are ignored, and an entry that is
            // null or has no iconUrl leaves its slot hidden, so entries with an empty first icon
            // and a present second icon show only promotion2.
            for (int i = 0; i < p.promotionInfo.size(); i++) {
                if (p.promotionInfo.get(i) != null && !OdyUtil.isEmpty(p.promotionInfo.get(i).iconUrl)) {
                    if (i == 0) {
                        holder.promotion1.setVisibility(View.VISIBLE);
                        ImageLoaderFactory.display(p.promotionInfo.get(i).iconUrl, holder.promotion1);
                    } else if (i == 1) {
                        holder.promotion2.setVisibility(View.VISIBLE);
                        ImageLoaderFactory.display(p.promotionInfo.get(i).iconUrl, holder.promotion2);
                    } else if (i == 2) {
                        holder.promotion3.setVisibility(View.VISIBLE);
                        ImageLoaderFactory.display(p.promotionInfo.get(i).iconUrl, holder.promotion3);
                    }
                }


            }

        }

        // promotionIconUrl takes over the promotion2 slot even if the loop above already filled
        // it; price then shows promotionPrice and the promotionPrice view shows the regular price
        // struck through.
        if (!OdyUtil.isEmpty(p.promotionIconUrl)) {
            holder.promotion2.setVisibility(View.VISIBLE);//活动角标
            holder.promotionPrice.setVisibility(View.VISIBLE);//原销售价
            holder.promotionPrice.setText(OdyUtil.getDouble(p.price));
            ImageLoaderFactory.display(p.promotionIconUrl, holder.promotion2);

            holder.price.setText(OdyUtil.getMoney(parent.getContext(), p.promotionPrice));

            holder.promotionPrice.getPaint().setFlags(holder.promotionPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            holder.promotionPrice.setVisibility(View.GONE);
            holder.price.setText(OdyUtil.getMoney(parent.getContext(), p.price));
            // Setting the paint flags to 0 also drops antialiasing, which the line after this
            // branch turns back on in both cases.
            holder.price.getPaint().setFlags(0);
        }

        holder.price.getPaint().setAntiAlias(true);//抗锯齿


        if (OdyUtil.isEmpty(p.saleIconUrl)) {
            holder.saleType.setVisibility(View.GONE);
        } else {
            holder.saleType.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(p.saleIconUrl, holder.saleType, 300);
        }

        holder.standard.setText(p.standard);
        holder.name.setText(p.name);

        // The row's Product is stored on the control so the callbacks read the product currently
        // bound, not the one from when the view was first inflated.
        holder.addOrSubView.setTag(p);
        holder.addOrSubView.initStockNum(p.stockNum);
        holder.addOrSubView.setNumberChangedListener(new AddOrSubView.AddSubListener() {

            @Override
            public void onAdd(View view, int count) {
                final Product p = (Product) view.getTag();

                // Adds one unit of this product; the view and product come from the control's tag.
                ODYHttpClient.getInstance().testAddCar(view.getContext(), p.mpId, true, 1, new RequsetBackListener() {

                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);
                        ((AddOrSubView) view).setAddmNumTxt();
                        p.setStockNum(p.getStockNum() + 1);
                        // 加购动画交给监听方处理
                        if (mListener != null) {
                            int[] rect = new int[2];
                            holder.img.getLocationInWindow(rect);
                            // Start point is the top-left quarter offset of the image: an image at
                            // (100, 200) sized 300x300 gives rect (175, 275), with width and
                            // height 150.
                            rect[0] = rect[0] + holder.img.getWidth() / 4;
                            rect[1] = rect[1] + holder.img.getHeight() / 4;
                            mListener.onStartAnim(holder.img.getDrawable(), rect, holder.img.getWidth() / 2, holder.img.getHeight() / 2);
                        }
                        // The payload here is the context's string form.
                        RxBus.get().post("cartNumChanged", view.getContext() + "");
                    }

                    public void onError(String error) {
                        super.onError(error);
                        OdyUtil.showToast(view.getContext(), error);
                    }


                });
            }

            @Override
            public void onSub(View view, final int count) {

                final Product p = (Product) view.getTag();
                // Sends the control's count with the product id as a string.
                ODYHttpClient.getInstance().testSubCar(view.getContext(), String.valueOf(p.mpId), count, new RequsetBackListener() {

                    public void onSuccess(BaseRequestBean data) {
                        super.onSuccess(data);

                        // On success stockNum drops by one before the event is posted and the
                        // control's number text is updated; on error only a toast is shown.
                        p.setStockNum(p.getStockNum() - 1);
                        RxBus.get().post("cartNumChanged", count + "");
                        ((AddOrSubView) view).setSubmNumTxt();

                    }

                    public void onError(String error) {
                        OdyUtil.showToast(view.getContext(), error);
                    }
                });
            }
        });
        // onClick reads this tag back as the product id for the detail screen.
        holder.img.setTag(p.mpId);
        holder.name.setTag(p.mpId);

        holder.img.setOnClickListener(this);
        holder.name.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Builds a JSON object with mpsId and a fixed flag, then passes it as a string in the
        // "params" extra.
        String mpid = (String) v.getTag();

        Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
        JSONObject obj = new JSONObject();
        try {
            obj.put("mpsId", mpid);
            obj.put("flag", "From_Shou_Ye");
            intent.putExtra("params", JSONObjectInstrumentation.toString(obj));
            rHomeFragment.startActivityForResult(intent, TO_PRODUCT_DETAIL);// 跳转到product详情

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached row views, kept in the row's tag so getView skips findViewById when a view is
     * recycled.
     */
    public class ViewHolder {
        private RatioImageView img;
        private ImageView promotion1;
        private ImageView promotion2;
        private ImageView promotion3;
        private TextView name;
        private TextView price;
        private TextView promotionPrice;
        private AddOrSubView addOrSubView;
        private TextView standard;
        private ImageView saleType;
        private TextView status;
    }
}
