/*
 * Base list adapter over allDatas: setData swaps the list and refreshes the view, and subclasses
 * supply getView.
 */
package com.calvatro.cyvinor.app.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over allDatas; the list may be null until data arrives.
 */
public abstract class OdyBaseAdapter<T> extends BaseAdapter {

    protected List<T> allDatas;
    protected Context ctx;

    public OdyBaseAdapter() {
        allDatas = new ArrayList<T>();
    }

    /**
     * Keeps the given list as is; a null list is allowed and counts as empty.
     */
    public OdyBaseAdapter(List<T> data, Context ctx) {
        this.allDatas = data;
        this.ctx = ctx;
    }

    public void setData(List<T> data) {
        allDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allDatas == null ? 0 : allDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No null or range check: only positions below getCount are valid.
        return allDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
