/*
 * Shows the left-hand category column. The row whose category id matches mCatgoryId is drawn white
 * with red text, and the rest are gray with black text. setData selects the first entry's
 * category, setItemSelected moves the highlight and redraws, and getItemPosition maps a category
 * id back to a row. Clicking a row passes the category id stored in its tag to
 * OnLeftItemClickListener.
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

public class LeftAdapter extends OdyBaseAdapter<ClassifyBean.ProductList> {
    private int mItemChecked = 0;
    /**
     * Holds the highlighted category id; it stays -1 until setData receives a non-empty list or
     * setItemSelected is called.
     */
    private int mCatgoryId = -1;

    /**
     * Only the context is set here; rows arrive later through setData.
     */
    public LeftAdapter(Context context){
        ctx = context;
    }

    @Override
    public void setData(List<ClassifyBean.ProductList> list) {
        super.setData(list);
        if(list != null && list.size() > 0){
            mCatgoryId = list.get(0).getCategoryId();
        }
    }

    private OnLeftItemClickListener listener;

    public void setOnLeftItemClickListener(OnLeftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.classify_left_listview_item, null);
            holder.classify_left_ListView_id = (TextView) convertView.findViewById(R.id.classify_left_ListView_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mCatgoryId == allDatas.get(position).getCategoryId()) {
            holder.classify_left_ListView_id.setBackgroundColor(Color.WHITE);
            holder.classify_left_ListView_id.setTextColor(Color.parseColor("#FF3A1D"));
        } else {
            holder.classify_left_ListView_id.setBackgroundResource(R.color.classify_left_back_gray);
            holder.classify_left_ListView_id.setTextColor(Color.BLACK);
        }
        // A name over six characters is cut to its first six plus an ellipsis, so "ABCDEFGH" shows
        // as "ABCDEF...".
        if (  allDatas.get(position).getName().toString().length() > 6) {
            holder.classify_left_ListView_id.setText(allDatas.get(position).getName().substring(0, 6) + "...");
        } else {
            holder.classify_left_ListView_id.setText("" + allDatas.get(position).getName());
        }
        // The category id is kept as the view's tag so the click handler can read it back without
        // knowing the position.
        holder.classify_left_ListView_id.setTag(allDatas.get(position).getCategoryId());
        holder.classify_left_ListView_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set.
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag());
                }
            }
        });

        return convertView;
    }

    public void setItemChecked(int position) {
        mItemChecked = position;
        notifyDataSetChanged();
    }

    public void setItemSelected(int cartgoryId) {
        mCatgoryId = cartgoryId;
        notifyDataSetChanged();
    }

    /**
     * Does a linear search for the first row with this category id; an id not in the list yields
     * 0, so callers land on the top row.
     */
    public int getItemPosition(int cartgoryId)
    {
        for(int i = 0 ;i<allDatas.size();i++){
            if(allDatas.get(i).getCategoryId() == cartgoryId){
                return i;
            }
        }
        return  0;
    }

    static class ViewHolder {
        TextView classify_left_ListView_id;
    }

    public interface OnLeftItemClickListener {
        void onItemClick(int categoryId);
    }
}
