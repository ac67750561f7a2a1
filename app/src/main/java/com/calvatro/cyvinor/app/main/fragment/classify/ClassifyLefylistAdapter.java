/*
 * Left-hand category list adapter that highlights one selected row and shortens long names.
 * mItemChecked holds the selected position, and setItemChecked changes it and redraws. getView
 * paints the matching row white with red text and every other row gray with black text.
 */
package com.calvatro.cyvinor.app.main.fragment.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;

import java.util.List;

public class ClassifyLefylistAdapter extends OdyBaseAdapter<ClassifyBean.Data> {

    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int mItemChecked = 0;

    public ClassifyLefylistAdapter(List<ClassifyBean.Data> _data, Context _context) {
        super(_data, _context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.classify_left_listview_item, null);
            holder.classify_left_ListView_id = (TextView) convertView.findViewById(R.id.classify_left_ListView_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the colors, because a recycled row keeps the colors of its previous
        // position.
        if (position == mItemChecked) {
            holder.classify_left_ListView_id.setBackgroundColor(Color.WHITE);
            holder.classify_left_ListView_id.setTextColor(Color.parseColor("#FF3A1D"));
        } else {
            holder.classify_left_ListView_id.setBackgroundResource(R.color.classify_left_back_gray);
            holder.classify_left_ListView_id.setTextColor(Color.BLACK);
        }
        // Names longer than six characters show their first six plus "...". For example, a
        // nine-character name shows six characters and the ellipsis. A null name throws
        // NullPointerException on toString().
        if(allDatas.get(position).getCategoryName().toString().length()>6){
            holder.classify_left_ListView_id.setText(allDatas.get(position).getCategoryName().substring(0, 6) + "...");
        }else{
            holder.classify_left_ListView_id.setText(""+allDatas.get(position).getCategoryName());
        }
        // Tags the text view with the row's categoryId, which can be read back from the view with
        // getTag().
        holder.classify_left_ListView_id.setTag(allDatas.get(position).getCategoryId());
        return convertView;
    }

    public void setItemChecked(int position) {
        mItemChecked = position;
        // notifyDataSetChanged redraws the visible rows, so both the old and the new selected row
        // repaint.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView classify_left_ListView_id;
    }
}
