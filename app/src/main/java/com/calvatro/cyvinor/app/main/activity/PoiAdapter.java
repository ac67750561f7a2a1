/*
 * Binds Poi items into two-line rows built in code. twoLineRow is also used by the receipt address
 * list, and both adapters read the two TextViews back from the row's tag.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.util.OdyUtil;

import java.util.List;

/**
 * Places (search results or history): the name above the address.
 */
public class PoiAdapter extends OdyBaseAdapter<Poi> {

    public void setDatas(List<Poi> datas) {
        setData(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = twoLineRow(parent);
        }
        Poi poi = getItem(position);
        // The tag set in twoLineRow, so a recycled row skips both building and view lookup.
        TextView[] lines = (TextView[]) convertView.getTag();
        lines[0].setText(poi.getName());
        // Any address that is not a String, such as a parsed array or null, shows as an empty
        // line.
        lines[1].setText(poi.getAddress() instanceof String ? (String) poi.getAddress() : "");
        return convertView;
    }

    /**
     * A row of a title line and a smaller grey line; the tag holds both TextViews.
     */
    static View twoLineRow(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp on every side, converted to pixels for setPadding; the text sizes below are in sp
        // and the colors are ARGB.
        int pad = OdyUtil.dip2px(parent.getContext(), 12);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(15);
        title.setTextColor(0xff333333);
        row.addView(title);
        TextView sub = new TextView(parent.getContext());
        sub.setTextSize(12);
        sub.setTextColor(0xff999999);
        row.addView(sub);
        row.setTag(new TextView[]{title, sub});
        return row;
    }
}
