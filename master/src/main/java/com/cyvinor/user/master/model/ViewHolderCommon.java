/*
 * Holds references to the views of one product item: images, name and price texts, quantity
 * controls with add and delete images, a divider line and a grid. They are public fields that
 * callers assign and read directly, and the class has no behavior of its own.
 */
package com.cyvinor.user.master.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.view.MyGridView;
import com.loopj.android.image.SmartImageView;

public class ViewHolderCommon {
    public RelativeLayout layout_img_num;
    public SmartImageView product;
    public TextView type, name, originalMoney, activeMoney;
    public TextView txt_subcontent;
    public TextView txt_good;
    public TextView activeType;
    public TextView txt_active_type;
    public TextView txtNum;
    public ImageView imgAdd, imgDel;
    public TextView sellEmpty;
    public SmartImageView img_sign;
	public SmartImageView img_active;
    public View line;
    public MyGridView gv;
}
