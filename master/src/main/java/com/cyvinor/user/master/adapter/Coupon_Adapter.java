/*
 * Renders single coupons: value, name, number and validity dates, coloured by status, with 1 drawn
 * bright and 0 greyed. A check area appears only in choose mode and only for status-1 coupons, and
 * the row at index shows the checked icon. CouponType_Adatper sets index on a tap and then calls
 * notifyDataSetChanged so the icons are redrawn.
 */
package com.cyvinor.user.master.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Coupon_Item_Info;

import java.util.List;

public class Coupon_Adapter extends BaseAdapter {
    private List<Coupon_Item_Info> mList;
    /**
     * -1 means nothing is selected, since no row position is negative.
     */
    int index = -1;
    private boolean isChooseMode;

    public Coupon_Adapter( List<Coupon_Item_Info> list , boolean isChooseMode ) {
        mList = list;
        this.isChooseMode = isChooseMode;
    }

    public void setIndex( int index ) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem( int position ) {
        return mList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( final int position , View convertView , ViewGroup parent ) {
        ViewHolder holder;
        if ( convertView == null ) {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_coupon , null );
            holder = new ViewHolder();
            holder.money = (TextView) convertView.findViewById( R.id.listview_coupon_money );
            holder.sign = (TextView) convertView.findViewById( R.id.listview_coupon_sign );
            holder.type = (TextView) convertView.findViewById( R.id.listview_coupon_type );
            holder.date = (TextView) convertView.findViewById( R.id.listview_coupon_date );
            holder.rule = (TextView) convertView.findViewById( R.id.listview_coupon_rule );
            holder.background = (LinearLayout) convertView.findViewById( R.id.listview_coupon_background );
            holder.llCheck = (LinearLayout) convertView.findViewById( R.id.layout_coupon_check );
            holder.imgCheck = (ImageView) convertView.findViewById( R.id.img_coupon_check );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon_Item_Info info = mList.get( position );
        Integer status = info.getStatus();

        // Dates longer than 9 characters are cut to their first 10. For example, a 19-character
        // date-time keeps only its first 10 characters. Shorter values are printed whole, and a
        // null one appears as "null" through string concatenation.
        if( ( info.getStart_date() != null ) && ( info.getStart_date().length() > 9 ) && ( info.getEnd_date() != null )
            && ( info.getEnd_date().length() > 9 ) ){
            holder.date.setText( "有效期:" + info.getStart_date().substring( 0 , 10 ) + "至"
                + info.getEnd_date().substring( 0 , 10 ) );
        } else {
            holder.date.setText( "有效期:" + info.getStart_date() + "至" + info.getEnd_date() );
        }
        holder.rule.setText( info.getCoupon_name() );
        holder.money.setText( String.valueOf( info.getValue() ) );
        holder.type.setText( info.getCoupon_no() );

        // Compared on every bind so a recycled view never keeps another row's checked icon.
        if( index == position ) {
            holder.imgCheck.setImageResource( R.drawable.ico_check_on );
        } else {
            holder.imgCheck.setImageResource( R.drawable.ico_check );
        }

        // INVISIBLE rather than GONE keeps the check area's space, so the layout stays aligned
        // between selectable and non-selectable rows.
        if( ( isChooseMode ) && ( status == 1 ) ){
            holder.llCheck.setVisibility( View.VISIBLE );
        } else {
            holder.llCheck.setVisibility( View.INVISIBLE );
        }

        // Only statuses 1 and 0 set colours; any other status keeps the colours of the reused
        // view.
        if( status == 1 ) {
            holder.background.setBackgroundColor( Color.WHITE );
            holder.money.setTextColor( 0xfff05455 );
            holder.sign.setTextColor( 0xfff05455 );
            holder.rule.setTextColor( 0xff222222 );
            holder.type.setBackgroundResource( R.drawable.shape_coupon_valid );
            holder.date.setTextColor( 0xff222222 );
        } else if( status == 0 ) {
            holder.background.setBackgroundColor( 0xfff8f8f8 );
            holder.money.setTextColor( 0xffb8b8b8 );
            holder.sign.setTextColor( 0xffb8b8b8 );
            holder.rule.setTextColor( 0xff666666 );
            holder.type.setBackgroundResource( R.drawable.shape_coupon_invalid );
            holder.date.setTextColor( 0xff666666 );

        }

        return convertView;
    }

    class ViewHolder {
        TextView money;
        TextView sign;
        TextView type;
        TextView date;
        TextView rule;
        LinearLayout background;
        LinearLayout llCheck;
        ImageView imgCheck;
    }

    public void setDatas( List<Coupon_Item_Info> data ) {
        mList = data;
        notifyDataSetChanged();
    }
}
