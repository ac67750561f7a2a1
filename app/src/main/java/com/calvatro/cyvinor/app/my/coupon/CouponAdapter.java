/*
 * Renders coupon rows for CouponActivity's list. setData swaps in a whole new list together with a
 * mode code. getView fills a recycled row: it picks the background, tag image and text colours
 * from getTypes, shows the checkbox only in mode 200, and collapses long descriptions to two lines
 * behind an arrow that toggles them. Checkbox taps carry the row's coupon id to the GetCouponsId
 * listener, which must be set before the first tap.
 */
package com.calvatro.cyvinor.app.my.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

/**
 * 优惠券adapter
 *
 */
public class CouponAdapter extends OdyBaseAdapter<SuperCanUseCouponListEntity> {
    /**
     * Receives checkbox taps; null until setGetCouponidListener is called.
     */
    GetCouponsId interCoupons;

    /**
     * Clears the old list only when it has items, then points allDatas at the new list instead of
     * copying it, and redraws; code is stored in number and read by every later getView.
     */
    public void setData(List<SuperCanUseCouponListEntity> allCouponData, int code) { //code 为 200 时显示选择按钮
        number = code;
        if (allDatas != null && allDatas.size() > 0) {
            allDatas.clear();
        }
        allDatas = allCouponData;
        notifyDataSetChanged();
    }

    /**
     * Mode code from setData; 200 enables the checkbox column, and the value is -1 until the first
     * setData.
     */
    int number=-1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SuperCanUseCouponListEntity couponBean = getItem(position);
        final ViewHolder viewHolder;
        // A fresh row is inflated and its child views are cached in a ViewHolder stored as the
        // tag; a recycled row reads the holder back, so the lookups happen once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
            viewHolder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layoutContent);
            viewHolder.tvCouponPrise = (TextView) convertView.findViewById(R.id.tvCouponPrise);   //优惠券价格
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);                //优惠券使用时间期限
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);             //优惠券主题标题
            viewHolder.tvDescribe = (TextView) convertView.findViewById(R.id.tvDescribe);        //优惠券描述信息
            viewHolder.coupon_isSelect = (ImageView) convertView.findViewById(R.id.coupon_isSelect);  //是否被选中
            viewHolder.show_imageView_conut = (ImageView) convertView.findViewById(R.id.show_imageView_conut);  //展开箭头
            viewHolder.text_reduction = (TextView) convertView.findViewById(R.id.text_reduction);  //减免规则
            viewHolder.liner_jiantou = (LinearLayout) convertView.findViewById(R.id.liner_jiantou);  //展开箭头布局
            viewHolder.me_pic_bg = (ImageView) convertView.findViewById(R.id.me_pic_bg);  //背景图
            viewHolder.type_img = (ImageView) convertView.findViewById(R.id.type_img);  //标签图片
            viewHolder.tvCouponPrise_conpuon_code = (TextView) convertView.findViewById(R.id.tvCouponPrise_conpuon_code);  //券号
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCouponPrise.setText(OdyUtil.getDouble(couponBean.getCouponValue()));
        viewHolder.tvTime.setText(couponBean.getStartTimeStr() + "至" + couponBean.getEndTimeStr());
        viewHolder.tvTitle.setText(couponBean.getThemeTitle());
        viewHolder.tvCouponPrise_conpuon_code.setText("券号:"+allDatas.get(position).getCouponCode());

        // The colours are reset to the normal scheme first, because a recycled row may still carry
        // the grey scheme of a type 3 or type 1 coupon.
        viewHolder.tvTitle.setTextColor(parent.getContext().getResources().getColor(R.color.system_primary));
        viewHolder.tvTime.setTextColor(parent.getContext().getResources().getColor(R.color.text_color));
        viewHolder.text_reduction.setTextColor(parent.getContext().getResources().getColor(R.color.text_color));
        viewHolder.tvCouponPrise.setTextColor(parent.getContext().getResources().getColor(R.color.system_primary));
        // 复用的视图可能隐藏了标签图片
        viewHolder.type_img.setVisibility(View.VISIBLE);
        // Types 3 and 1 get the grey background and grey text and differ only in the tag image;
        // type 2 keeps the normal colours with the red background and the inactivated tag; any
        // other value shows the red background with the tag hidden but still taking space.
        if (couponBean.getTypes() == 3) { //已经使用的优惠券
            viewHolder.me_pic_bg.setImageResource(R.drawable.me_pic_bg2_gray);
            viewHolder.type_img.setImageResource(R.drawable.used);
            viewHolder.tvTitle.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.tvTime.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.text_reduction.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.tvCouponPrise.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
        } else if (couponBean.getTypes() == 1) {
            viewHolder.me_pic_bg.setImageResource(R.drawable.me_pic_bg2_gray);
            viewHolder.type_img.setImageResource(R.drawable.expired_past_due);
            viewHolder.tvTitle.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.tvTime.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.text_reduction.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.tvCouponPrise.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));

        } else if (couponBean.getTypes() == 2) {
            viewHolder.type_img.setImageResource(R.drawable.inactivated);
            viewHolder.me_pic_bg.setImageResource(R.drawable.me_pic_bg2_red);
        } else {
            viewHolder.me_pic_bg.setImageResource(R.drawable.me_pic_bg2_red);
            viewHolder.type_img.setVisibility(View.INVISIBLE);

        }
        // In mode 200 the checkbox is shown only when getIsAvailable is 1, and its image follows
        // getSelected (1 checked, anything else unchecked); outside mode 200 it is always
        // invisible. The image is set even when the box is invisible.
        if(number==200){
        if (allDatas.get(position).getIsAvailable()==1) {

            viewHolder.coupon_isSelect.setVisibility(View.VISIBLE);

        } else {
            viewHolder.coupon_isSelect.setVisibility(View.INVISIBLE);

        }
            if (allDatas.get(position).getSelected() == 1) {
                viewHolder.coupon_isSelect.setBackgroundResource(R.drawable.settle_checkbox_true);

            } else {
                viewHolder.coupon_isSelect.setBackgroundResource(R.drawable.settle_checkbox_false);
            }
        }else {
            viewHolder.coupon_isSelect.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvDescribe.setText(couponBean.getRefDescription());
        // Shown by default; the posted check below hides it when the text fits.
        viewHolder.show_imageView_conut.setVisibility(View.VISIBLE);
        final ViewHolder holder=viewHolder;
        // getLineCount is only meaningful after the TextView has laid out the new text, so the
        // check is posted to run after layout. Take a description that wraps to four lines:
        // maxLines becomes 2 with a down arrow, a tap on liner_jiantou sets maxLines to 100 with
        // an up arrow, and a second tap returns it to 2.
        viewHolder.tvDescribe.post(new Runnable() {
            @Override
            public void run() {
                if (holder.tvDescribe.getLineCount() > 2) {
                    holder.show_imageView_conut.setVisibility(View.VISIBLE);
                    holder.tvDescribe.setMaxLines(2);
                    holder.show_imageView_conut.setImageResource(R.drawable.arrow_down);
                    // The holder travels as the tag, so the click handler finds the row's views
                    // from the clicked view.
                    holder.liner_jiantou.setTag(holder);
                    holder.liner_jiantou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewHolder holde = (ViewHolder) v.getTag();
                            // 100 marks the expanded state; any other value counts as collapsed.
                            if (holde.tvDescribe.getMaxLines() == 100) {
                                holde.tvDescribe.setMaxLines(2);
                                holder.show_imageView_conut.setVisibility(View.VISIBLE);
                                holde. show_imageView_conut.setImageResource(R.drawable.arrow_down);
                            } else {
                                holde.tvDescribe.setMaxLines(100);
                                holder.show_imageView_conut.setVisibility(View.VISIBLE);
                                holde. show_imageView_conut.setImageResource(R.drawable.arrow_top);
                            }

                        }
                    });
                } else {
                    // With two lines or fewer the arrow is hidden and the click handler removed,
                    // so a recycled row that once had a long description stops toggling.
                    holder.show_imageView_conut.setVisibility(View.INVISIBLE);
                    holder.liner_jiantou.setOnClickListener(null);
                    holder.liner_jiantou.setClickable(false);
                }
            }
        });


        viewHolder.text_reduction.setText(allDatas.get(position).getMoneyRule());
        // The coupon id rides on the checkbox's tag and is cast back to Integer on tap, so the id
        // sent is the one the row had when it was bound.
        viewHolder.coupon_isSelect.setTag(allDatas.get(position).getCouponId());
        viewHolder.coupon_isSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (Integer) v.getTag();

                interCoupons.getCoupId(id);
            }
        });

        return convertView;
    }

    public void setGetCouponidListener(CouponAdapter.GetCouponsId listener) {

     interCoupons = listener;

    }

    /**
     * Implemented by CouponActivity, which forwards the id to useCoupon.
     */
    public interface GetCouponsId {
        void getCoupId(int CouponId);
    }

    /**
     * Per-row cache of child views, held as the row view's tag.
     */
    static class ViewHolder {
        LinearLayout layoutContent;
        TextView tvCouponPrise;                                 //价格
        TextView tvDescribe;                                    //优惠卷信息
        ImageView show_imageView_conut;                          //展开箭头
        TextView tvTime;                                        //有效期
        TextView tvTitle;                                       //标题
        ImageView coupon_isSelect;                              //是否被选中及是否可用显示按钮
        TextView text_reduction;
        LinearLayout  liner_jiantou;
        ImageView me_pic_bg;
        ImageView type_img;
        TextView tvCouponPrise_conpuon_code;
    }

}
