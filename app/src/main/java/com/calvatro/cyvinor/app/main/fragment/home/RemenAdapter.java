/*
 * Shows each hot entry as a full-width image row 120dp high, reusing a recycled row when the list
 * offers one.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.util.OdyUtil;

import java.util.List;

/**
 * Home hot list: one wide picture per entry.
 */
public class RemenAdapter extends OdyBaseAdapter<DolphinBean.Popular> {

    public void setDatas(List<DolphinBean.Popular> datas) {
        setData(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain ImageViews, so a recycled view can be cast directly.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Uses AbsListView.LayoutParams because the row is a direct child of the list; the
            // width fills the list and the height is fixed.
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    OdyUtil.dip2px(parent.getContext(), 120)));
        }
        ImageLoaderFactory.display(getItem(position).imageUrl, image);
        return image;
    }
}
