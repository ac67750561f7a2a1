/*
 * List adapter that shows one row per bind record: amount, title, bind time and validity range.
 * setData swaps in the list the presenter delivers and redraws. getView reuses rows through a
 * ViewHolder stored as the row's tag and formats values with OdyUtil.
 */
package com.calvatro.cyvinor.app.my.czrecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class CzRecordsAdapter<T> extends OdyBaseAdapter<GiftCardBindRecordBean.GiftCartBindRecords> {
    @Override
    public void setData(List<GiftCardBindRecordBean.GiftCartBindRecords> allCzRecordsBean) {
        // The list is kept by reference rather than copied, and notifyDataSetChanged makes the
        // list view rebuild its rows.
        allDatas = allCzRecordsBean;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem is inherited from OdyBaseAdapter, so its result is cast to the record type here.
        GiftCardBindRecordBean.GiftCartBindRecords cb = (GiftCardBindRecordBean.GiftCartBindRecords) getItem(position);
        ViewHolder viewHolder = null;
        // A new row is inflated and its four text views are looked up once. A recycled row takes
        // the holder from its tag and skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cz_records, parent, false);
            viewHolder.tvPriese = (TextView) convertView.findViewById(R.id.ivCzPrise);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvCzRecordsTitle);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvCzRecordsTime);
            viewHolder.tvValidityTime = (TextView) convertView.findViewById(R.id.tvValidityTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvPriese.setText(OdyUtil.getDoubleForCard(cb.getCardAmount()));
        viewHolder.tvTitle.setText(cb.getThemeTitle());
        // The time fields are longs formatted by OdyUtil.getTiem, and the validity line joins
        // start and end with a hyphen.
        viewHolder.tvTime.setText("绑定时间:" + OdyUtil.getTiem(cb.getBindTime()));
        viewHolder.tvValidityTime.setText("有效期:" + OdyUtil.getTiem(cb.getEffStartDate()) + "-" + OdyUtil.getTiem(cb.getEffEndDate()));
        return convertView;
    }

    /**
     * Caches a row's text views so they are looked up only when the row is first inflated.
     */
    static class ViewHolder {
        TextView tvTitle, tvPriese, tvTime, tvValidityTime;
    }
}
