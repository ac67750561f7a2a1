/*
 * Shows each sale entry as a full-width picture 90dp high, reusing recycled ImageViews. Unlike the
 * other home adapters it has no setDatas, so the base adapter's own methods fill it.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.util.OdyUtil;

/**
 * Home sale grid: one picture per entry.
 */
public class SaleAdapter extends OdyBaseAdapter<DolphinBean.Popular> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    OdyUtil.dip2px(parent.getContext(), 90)));
        }
        // Loaded on every bind, so a reused view shows this entry's picture.
        ImageLoaderFactory.display(getItem(position).imageUrl, image);
        return image;
    }
}
