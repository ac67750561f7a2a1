/*
 * List adapter that shows each search-history string in one row, reuses rows through a view
 * holder, and can swap in a new list.
 */
package com.calvatro.cyvinor.app.Search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;

import java.util.List;

public class SearchAdapter extends OdyBaseAdapter<String> {
    public SearchAdapter(List<String> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder = null;
        // A row is inflated, and its TextView cached in the tag, only when no recycled view is
        // passed in. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new viewholder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_search_hostroy, null);
            holder.search_histroy_item_name = (TextView) convertView.findViewById(R.id.search_histroy_item_name);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        // allDatas and ctx are inherited from OdyBaseAdapter.
        holder.search_histroy_item_name.setText(allDatas.get(position).toString());
        return convertView;
    }

    class viewholder {
        TextView search_histroy_item_name;
    }


    /**
     * Replaces the backing list and redraws. clearSearch passes in the same list it has just
     * emptied.
     */
    public void getNotifa(List<String> data) {
        this.allDatas = data;
        this.notifyDataSetChanged();

    }
}
