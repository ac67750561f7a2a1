/*
 * Binds channel entries into grid cells built in code, and reuses cells through the views kept in
 * each cell's tag.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.util.OdyUtil;

import java.util.List;

/**
 * Home channel grid: an icon with its name per entry.
 */
public class ChannelAdapter extends OdyBaseAdapter<DolphinBean.Popular> {

    public void setDatas(List<DolphinBean.Popular> datas) {
        setData(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView name;
        if (convertView == null) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = OdyUtil.dip2px(parent.getContext(), 8);
            item.setPadding(0, pad, 0, pad);
            // The icon is a fixed 44dp square; FIT_CENTER scales the whole picture into it without
            // cropping.
            int size = OdyUtil.dip2px(parent.getContext(), 44);
            icon = new ImageView(parent.getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(parent.getContext());
            name.setTextSize(12);
            name.setTextColor(0xff333333);
            // Long names stay on one line instead of wrapping and changing the cell's height.
            name.setSingleLine(true);
            item.addView(name);
            // Tag order is icon, then name; the binding code below reads them by that index for
            // new and recycled cells alike.
            item.setTag(new View[]{icon, name});
            convertView = item;
        }
        View[] views = (View[]) convertView.getTag();
        icon = (ImageView) views[0];
        name = (TextView) views[1];
        DolphinBean.Popular popular = getItem(position);
        // Called on every bind, so a recycled cell gets this entry's picture.
        ImageLoaderFactory.display(popular.imageUrl, icon);
        name.setText(popular.name);
        return convertView;
    }
}
