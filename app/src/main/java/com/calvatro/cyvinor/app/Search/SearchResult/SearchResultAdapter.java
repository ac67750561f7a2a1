/*
 * Adapter that draws each search result product as a row and handles the row's clicks and cart
 * buttons. setDatas replaces the backing list with the given list object, and addDatas appends to
 * that same object, so later pages are added to the list first passed in. getView reuses rows
 * through a ViewHolder and sets every view's state on each bind, so recycled rows show the current
 * product. Tapping a row opens ProductDetailActivity. The add and subtract controls call the cart
 * endpoints, update the product's cart count locally and post "cartNumChanged" so the activity
 * refreshes its badge.
 */
package com.calvatro.cyvinor.app.Search.SearchResult;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvatro.library.widget.AddOrSubView;
import com.calvatro.util.OdyUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends OdyBaseAdapter<SearchResultBean.Product> {


    public void setDatas(List<SearchResultBean.Product> datas){
        // Keeps a reference to the caller's list instead of copying it.
        this.allDatas=datas;

        notifyDataSetChanged();
    }
    public void addDatas(List<SearchResultBean.Product> datas){
        this.allDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder mHolder;
        // Inflated without a parent; the holder is stored as the row's tag so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.classify_right_itemview,
                            null);
            mHolder=new ViewHolder();
          mHolder.classify_right_ListView_jinp=(ImageView)convertView.findViewById(R.id.classify_right_ListView_jinp);
            mHolder.text_zhijiang=(ImageView)convertView.findViewById(R.id.text_zhijiang);
            mHolder.item_layout_linear= (LinearLayout) convertView.findViewById(R.id.item_layout_linear);
            mHolder.classify_right_item_buhuo=(TextView)convertView.findViewById(R.id.classify_right_item_buhuo);
           mHolder.classify_right_ListView_name=(TextView)convertView.findViewById(R.id.classify_right_ListView_name);
            mHolder.classify_right_ListView_standrd=(TextView)convertView.findViewById(R.id.classify_right_ListView_standrd);
            mHolder.classify_rigth_title= (LinearLayout) convertView.findViewById(R.id.classify_rigth_title);
           mHolder.classify_right_item_image=(ImageView)convertView.findViewById(R.id.classify_right_item_image);
            mHolder.classify_right_item_price=(TextView)convertView.findViewById(R.id.classify_right_item_price);
            mHolder.addOrSubView = (AddOrSubView) convertView.findViewById(R.id.add_or_sub);
            mHolder.classify_promotionPrice = (TextView) convertView.findViewById(R.id.classify_promotionPrice);
            mHolder.iv_cu_xiao_1 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_1);
            mHolder.iv_cu_xiao_2 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_2);
            mHolder.iv_cu_xiao_3 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_3);
            mHolder.iv_cu_xiao_4 = (ImageView) convertView.findViewById(R.id.iv_cu_xiao_4);
           convertView.setTag(mHolder);
        }
        else {
            mHolder=(ViewHolder)convertView.getTag();
        }
        // Each optional icon is shown when its URL is non-null and hidden otherwise, so a recycled
        // row does not keep the previous product's icon.
        if(allDatas.get(position).getPromotionIconUrl()!=null){
            mHolder.text_zhijiang.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(allDatas.get(position).getPromotionIconUrl(),mHolder.text_zhijiang);
        }else {
            mHolder.text_zhijiang.setVisibility(View.GONE);
        }
        mHolder.classify_right_ListView_standrd.setText(allDatas.get(position).getStandard());
        mHolder.classify_right_ListView_name.setText(allDatas.get(position).getName());

        if(allDatas.get(position).getPicUrl()!=null){
            ImageLoaderFactory.display(allDatas.get(position).getPicUrl(),
                    mHolder.classify_right_item_image,300);
        }else{
            mHolder.classify_right_item_image.setImageResource(R.drawable.no_merchant);
        }
        if(allDatas.get(position).getSaleIconUrl()!=null){
            mHolder.classify_right_ListView_jinp.setVisibility(View.VISIBLE);
            ImageLoaderFactory.display(allDatas.get(position).getSaleIconUrl(),mHolder.classify_right_ListView_jinp);
        }else {
            mHolder.classify_right_ListView_jinp.setVisibility(View.GONE);
        }
        // Up to four promotion icon slots are filled in order. Slot n is shown only if the list
        // has at least n entries and entry n-1 and its icon URL are non-null. With two entries
        // that both have URLs, slots 1 and 2 show and slots 3 and 4 are hidden. A null or empty
        // list hides all four.
        if (allDatas.get(position).getPromotionInfo() !=  null && allDatas.get(position).getPromotionInfo().size() > 0) {
            if (allDatas.get(position).getPromotionInfo().size() >= 1 && allDatas.get(position).getPromotionInfo().get(0) !=  null && allDatas.get(position).getPromotionInfo().get(0).getIconUrl() !=  null) {
                mHolder.iv_cu_xiao_1.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(0).getIconUrl(),mHolder.iv_cu_xiao_1);
            }else {
                mHolder.iv_cu_xiao_1.setVisibility(View.GONE);
            }
            if (allDatas.get(position).getPromotionInfo().size() >= 2 && allDatas.get(position).getPromotionInfo().get(1) !=  null && allDatas.get(position).getPromotionInfo().get(1).getIconUrl() !=  null) {
                mHolder.iv_cu_xiao_2.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(1).getIconUrl(),mHolder.iv_cu_xiao_2);
            }else {
                mHolder.iv_cu_xiao_2.setVisibility(View.GONE);
            }
            if (allDatas.get(position).getPromotionInfo().size() >= 3 && allDatas.get(position).getPromotionInfo().get(2) !=  null && allDatas.get(position).getPromotionInfo().get(2).getIconUrl() !=  null) {
                mHolder.iv_cu_xiao_3.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(2).getIconUrl(),mHolder.iv_cu_xiao_3);
            }else {
                mHolder.iv_cu_xiao_3.setVisibility(View.GONE);
            }
            if (allDatas.get(position).getPromotionInfo().size() >= 4 && allDatas.get(position).getPromotionInfo().get(3) !=  null && allDatas.get(position).getPromotionInfo().get(3).getIconUrl() !=  null) {
                mHolder.iv_cu_xiao_4.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(allDatas.get(position).getPromotionInfo().get(3).getIconUrl(),mHolder.iv_cu_xiao_4);
            }else {
                mHolder.iv_cu_xiao_4.setVisibility(View.GONE);
            }
        } else {
            mHolder.iv_cu_xiao_1.setVisibility(View.GONE);
            mHolder.iv_cu_xiao_2.setVisibility(View.GONE);
            mHolder.iv_cu_xiao_3.setVisibility(View.GONE);
            mHolder.iv_cu_xiao_4.setVisibility(View.GONE);
        }
        // With a promotion price above 0, the struck-through view shows the original price and the
        // main price shows the promotion price. For price 12.5 and promotion price 9.9, the main
        // price shows 9.9 and 12.5 appears crossed out. Otherwise only the regular price is shown.
        if (allDatas.get(position).getPromotionPrice() > 0) {
            // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags.
            mHolder.classify_promotionPrice.getPaint().setFlags(mHolder.classify_promotionPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mHolder.classify_promotionPrice.setVisibility(View.VISIBLE);
            mHolder.classify_promotionPrice.setText(""+allDatas.get(position).getPrice());

            mHolder.classify_right_item_price.setText(OdyUtil.getDouble(allDatas.get(position).getPromotionPrice()));
        } else {
            mHolder.classify_promotionPrice.setVisibility(View.GONE);
            mHolder.classify_right_item_price.setText(OdyUtil.getDouble(allDatas.get(position).getPrice()));
        }
        // Only a stock count of exactly 0 counts as out of stock; it shows the out-of-stock label
        // and hides the add/subtract control.
        if (allDatas.get(position).getStockNum() == 0) {
            mHolder.classify_right_item_buhuo.setVisibility(View.VISIBLE);
            mHolder.addOrSubView.setVisibility(View.GONE);
        } else {
            // recycled rows may still carry the out-of-stock state
            mHolder.classify_right_item_buhuo.setVisibility(View.GONE);
            mHolder.addOrSubView.setVisibility(View.VISIBLE);
        }
        // The position is stored on the view and read back at click time, so the listener targets
        // the row's current product after recycling.
        mHolder.item_layout_linear.setTag(position);
        mHolder.item_layout_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), ProductDetailActivity.class);
                JSONObject paramsJsonObject = new JSONObject();
                try {

                                // ProductDetailActivity receives the product id and a source flag
                                // as one JSON string in the "params" extra.
                                paramsJsonObject.put("mpsId",
                                        allDatas.get((Integer) v.getTag()).getMpId());

                    paramsJsonObject.put("flag", "From_Sou_Suo");
                    intent.putExtra("params", paramsJsonObject.toString());

                    parent.getContext().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // The product object is stored as the control's tag; both callbacks read it from the view
        // rather than from position.
        mHolder.addOrSubView.setTag(getItem(position));
        mHolder.addOrSubView.setNum(allDatas.get(position).getCountInCart());
        mHolder.addOrSubView.setNumberChangedListener(new AddOrSubView.AddSubListener() {
            @Override
            public void onAdd(final View view, int num) {
                final SearchResultBean.Product p = (SearchResultBean.Product)view.getTag();
                String url = OdyApplication.getUrl("addItem");
                RequestParams reqBody = new RequestParams();
                reqBody.put("mpId", p.getMpId());

                reqBody.put("num", 1);
                ODYHttpClient.getInstance().postResponseInfo(view.getContext(), url, true, reqBody, BaseRequestBean.class, new RequsetBackListener() {

                    @Override
                    public void onSuccess(BaseRequestBean entity) {
                        super.onSuccess(entity);
                        p.setCountInCart(p.getCountInCart()+1);
                        ((AddOrSubView)view).setAddmNumTxt();
                        // The payload is the context's string form; the activity ignores the
                        // payload and refetches the count on any event.
                        RxBus.get().post("cartNumChanged",view.getContext()+"");
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        OdyUtil.showToast(view.getContext(),message);
                    }
                });

            }

            @Override
            public void onSub(final View view,int number) {
               final SearchResultBean.Product p = (SearchResultBean.Product)view.getTag();
                // Passes the control's number to testSubCar, then on success lowers the local
                // count by one and updates the control.
                ODYHttpClient.getInstance().testSubCar(view.getContext(),p.getMpId()+"",number, new RequsetBackListener() {

                    @Override
                    public void onSuccess(BaseRequestBean entity) {
                        super.onSuccess(entity);
                        ((AddOrSubView)view).setSubmNumTxt();
                        p.setCountInCart(p.getCountInCart()-1);
                        RxBus.get().post("cartNumChanged",view.getContext()+"");
                    }

                    @Override
                    public void onError(String message) {
                        OdyUtil.showToast(view.getContext(),message);
                    }
                });

            }
        });

        return convertView;
    }

    /**
     * Holds one row's looked-up views so getView can rebind without searching the layout again.
     */
    class ViewHolder {
        ImageView classify_right_ListView_jinp,text_zhijiang,classify_right_item_image,iv_cu_xiao_1,iv_cu_xiao_2,iv_cu_xiao_3,iv_cu_xiao_4;
        LinearLayout classify_rigth_title,item_layout_linear;
        TextView  classify_right_ListView_name,classify_right_ListView_standrd,classify_right_item_buhuo,classify_right_item_price;
        AddOrSubView addOrSubView;
        TextView classify_promotionPrice;
    }
}
