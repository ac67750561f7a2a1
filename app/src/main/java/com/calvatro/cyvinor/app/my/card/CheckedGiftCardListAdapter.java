/*
 * Renders each checkout gift card entry as a row with a background chosen from availability and
 * balance, a checked or unchecked mark, and the card's title, balance and validity range. Rows are
 * recycled through a ViewHolder stored in the view's tag. setData replaces the whole backing list
 * and triggers a redraw.
 */
package com.calvatro.cyvinor.app.my.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class CheckedGiftCardListAdapter extends OdyBaseAdapter<CheckedGiftCardBean.OrderGiftCardVOs> {

    boolean falge = false;

    /**
     * Swaps in the new list and flag wholesale, with no merging with earlier rows, then
     * notifyDataSetChanged redraws every visible row.
     */
    public void setData(List<CheckedGiftCardBean.OrderGiftCardVOs> allCzRecordsBean, boolean flage) {
        falge = flage;
        allDatas = allCzRecordsBean;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedGiftCardBean.OrderGiftCardVOs cb = getItem(position);
        ViewHolder viewHolder;
        // Inflates and caches the five child views only for a new row; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checked_gift_adapter, parent, false);
            viewHolder.checked_gift_background = (FrameLayout) convertView.findViewById(R.id.checked_gift_background);
            viewHolder.checked_gift_image = (ImageView) convertView.findViewById(R.id.checked_gift_image);
            viewHolder.checked_gift_card_use_title = (TextView) convertView.findViewById(R.id.checked_gift_card_use_title);
            viewHolder.checked_gift_card_use_moy = (TextView) convertView.findViewById(R.id.checked_gift_card_use_moy);
            viewHolder.checked_gift_card_use_time = (TextView) convertView.findViewById(R.id.checked_gift_card_use_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clearing first stops a recycled row from keeping an earlier card's text when cb or its
        // card is null. When cb is null, only these texts are reset; the background and check mark
        // keep whatever the recycled row had.
        viewHolder.checked_gift_card_use_title.setText("");
        viewHolder.checked_gift_card_use_moy.setText("");
        viewHolder.checked_gift_card_use_time.setText("");

        if(cb!=null) {
            // An available card with balance 99.5 gets me_pic_bg2_zi, and one with 100 gets
            // me_pic_bg2_can. An unavailable entry, or one with no card record, gets
            // me_pic_bg2_flase.
            if (cb.getGiftCartVO() != null && cb.getGiftCartVO().getAvailable()) {
                if (cb.getGiftCartVO().getCardBalance() < 100) {
                    viewHolder.checked_gift_background.setBackgroundResource(R.drawable.me_pic_bg2_zi);
                } else {
                    viewHolder.checked_gift_background.setBackgroundResource(R.drawable.me_pic_bg2_can);
                }
            } else {
                viewHolder.checked_gift_background.setBackgroundResource(R.drawable.me_pic_bg2_flase);
            }
            // Only 0 shows choose_flase; 1 or any other value shows choose_ture.
            if (cb.getSelected() == 0) {
                viewHolder.checked_gift_image.setBackgroundResource(R.drawable.choose_flase);
            } else {
                viewHolder.checked_gift_image.setBackgroundResource(R.drawable.choose_ture);
            }

            if (cb.getGiftCartVO() != null) {
                viewHolder.checked_gift_card_use_title.setText(cb.getGiftCartVO().getThemeTitle());
                // Plain string concatenation of the double, so 50 displays as "50.0", unlike
                // GiftCardListAdapter which formats through OdyUtil.getDoubleForCard.
                viewHolder.checked_gift_card_use_moy.setText(cb.getGiftCartVO().getCardBalance()+"");
                viewHolder.checked_gift_card_use_time.setText(OdyUtil.getTiem(cb.getGiftCartVO().getEffStartDate()) + "-" + OdyUtil.getTiem(cb.getGiftCartVO().getEffEndDate()));
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        ImageView checked_gift_image;
        TextView checked_gift_card_use_title;
        TextView checked_gift_card_use_moy;
        TextView checked_gift_card_use_time;
        FrameLayout checked_gift_background;
    }


}
