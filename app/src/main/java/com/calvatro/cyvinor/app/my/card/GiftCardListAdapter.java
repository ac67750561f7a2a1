/*
 * Renders each card from GoldBalance's list as a row with its title, formatted balance, validity
 * range and a background chosen from availability and balance. Rows are recycled through a
 * ViewHolder kept in the view's tag. GoldCardActivity builds a new instance for every balance
 * response and fills it through setData.
 */
package com.calvatro.cyvinor.app.my.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class GiftCardListAdapter<T> extends OdyBaseAdapter<GoldBalance.GiftCardList> {
    boolean falge = false;

    /**
     * Replaces the backing list and flag in one step, then notifyDataSetChanged redraws the
     * visible rows.
     */
    public void setData(List<GoldBalance.GiftCardList> allCzRecordsBean, boolean flage) {
        falge = flage;
        allDatas = allCzRecordsBean;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoldBalance.GiftCardList cb = (GoldBalance.GiftCardList) getItem(position);
        ViewHolder viewHolder;
        // Inflates gift_card_list and caches its four child views only for a new row; a recycled
        // row reads its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_card_list, parent, false);
            viewHolder.gift_card_list_background = (FrameLayout) convertView.findViewById(R.id.gift_card_list_background);
            viewHolder.gift_card_use_title = (TextView) convertView.findViewById(R.id.gift_card_use_title);
            viewHolder.gift_card_use_moy = (TextView) convertView.findViewById(R.id.gift_card_use_moy);
            viewHolder.gift_card_use_time = (TextView) convertView.findViewById(R.id.gift_card_use_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.gift_card_use_title.setText(cb.getThemeTitle());
        // The balance goes through OdyUtil.getDoubleForCard rather than raw concatenation.
        viewHolder.gift_card_use_moy.setText(OdyUtil.getDoubleForCard(cb.getCardBalance()));
        // An available card at 80 gets me_pic_bg2_zi and one at 150 gets me_pic_bg2_can; any
        // unavailable card gets me_pic_bg2_flase.
        if (cb.getAvailable()) {
            if (cb.getCardBalance() < 100) {
                viewHolder.gift_card_list_background.setBackgroundResource(R.drawable.me_pic_bg2_zi);
            } else {
                viewHolder.gift_card_list_background.setBackgroundResource(R.drawable.me_pic_bg2_can);
            }
        } else {
            viewHolder.gift_card_list_background.setBackgroundResource(R.drawable.me_pic_bg2_flase);
        }

        // Validity shows as the two OdyUtil.getTiem results joined by "-".
        viewHolder.gift_card_use_time.setText(OdyUtil.getTiem(cb.getEffStartDate()) + "-" + OdyUtil.getTiem(cb.getEffEndDate()));
        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows avoid repeated findViewById lookups.
     */
    static class ViewHolder {
        TextView gift_card_use_title;
        TextView gift_card_use_moy;
        TextView gift_card_use_time;
        FrameLayout gift_card_list_background;
    }
}
