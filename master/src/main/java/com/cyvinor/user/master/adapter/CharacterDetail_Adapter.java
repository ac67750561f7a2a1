/*
 * Fills one list row per characteristic item: the item's sub-content text, its first product as a
 * large card, and the remaining products in a nested grid through Jfangbian_HostAdapter. The first
 * product's card shows the cart count, stock and opening-time state, a corner badge, an activity
 * badge, the product type and the price, all drawn through the ViewEvent singleton. The plus and
 * minus buttons change the cart through ViewEvent. When the returned count differs from the
 * product's stored quantity, they post a sticky Event_Cart_Num on EventBus. Rows are recycled
 * through a ViewHolderCommon kept as the view's tag. setData swaps the list and refreshes it.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ImageUrlUtil;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.event.Event_Cart_Num;
import com.cyvinor.user.master.model.IndexCharacteristic_ItemInfo;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.model.ViewHolderCommon;
import com.cyvinor.user.master.view.MyGridView;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CharacterDetail_Adapter extends BaseAdapter{

    /**
     * Stays null when the one-argument constructor is used; getCount then reports 0, so no row is
     * bound until setData supplies a list.
     */
    private List<IndexCharacteristic_ItemInfo> mList;
    private Context context;

    public CharacterDetail_Adapter(Context context){
    	this.context = context;
    }
    public CharacterDetail_Adapter(Context context , List<IndexCharacteristic_ItemInfo> mList){
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listeners created further down can capture the holder and update this
        // row's count label in place.
        final ViewHolderCommon holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action, null);
            holder = new ViewHolderCommon();

            holder.product = (SmartImageView) convertView.findViewById( R.id.gridview_host_image );
            holder.img_active = (SmartImageView) convertView.findViewById( R.id.img_active );
            holder.img_sign = (SmartImageView) convertView.findViewById( R.id.img_sign );
            holder.activeMoney = (TextView) convertView.findViewById( R.id.gridview_host_activemoney );
            holder.originalMoney = (TextView) convertView.findViewById(R.id.gridview_host_originalmoney);
            holder.activeType = (TextView) convertView.findViewById( R.id.gridview_host_activetype );
            holder.name = (TextView) convertView.findViewById( R.id.gridview_host_produce );
            holder.type = (TextView) convertView.findViewById( R.id.gridview_host_type );
            holder.txtNum = (TextView) convertView.findViewById(R.id.listview_category_pro_num);
            holder.txt_good = (TextView) convertView.findViewById( R.id.txt_good );
            holder.activeType = (TextView) convertView.findViewById( R.id.gridview_host_activetype );
            holder.sellEmpty = (TextView) convertView.findViewById( R.id.listview_category_empty );
            holder.layout_img_num = (RelativeLayout) convertView.findViewById( R.id.layout_img_num );
            holder.imgDel = (ImageView) convertView.findViewById( R.id.listview_category_del );
            holder.imgAdd = (ImageView) convertView.findViewById( R.id.listview_category_add );
            holder.gv = (MyGridView) convertView.findViewById( R.id.gridview_action );
            holder.txt_subcontent = (TextView) convertView.findViewById( R.id.txt_subcontent );
            holder.line = (View) convertView.findViewById( R.id.line );
            // The holder stored as the tag lets a recycled view skip all the findViewById lookups
            // on later binds.
            convertView.setTag( holder );
        } else {
            holder = (ViewHolderCommon) convertView.getTag();
        }

        final IndexCharacteristic_ItemInfo info = mList.get( position );
        // Set before the empty-product checks, so a row with no products still shows its text,
        // while the rest of the reused view keeps whatever the previous bind left.
        holder.txt_subcontent.setText( info.getSub_content() );
        final List<Product_Info> products = info.getProducts();

        if( products == null )
        	return convertView;
        if( products.size() == 0 )
        	return convertView;
        
        // Only the first product gets the headline card; products from index 1 onward go to the
        // grid at the end of this method.
        final Product_Info item = products.get( 0 );
        //已选数量
        final int num = ViewEvent.getInstance().getNumberFromCart( item );
        holder.txtNum.setText(String.valueOf(num));
        // At a count of 0 the minus button and count label are hidden, leaving only the plus
        // button.
        if( num < 1){
            holder.imgDel.setVisibility( View.GONE );
            holder.txtNum.setVisibility( View.GONE );
        }else{
            holder.imgDel.setVisibility( View.VISIBLE );
            holder.txtNum.setVisibility( View.VISIBLE );
        }

        // Only products whose category1_id is 23 show the txt_good label.
        if( item.getCategory1_id() == 23 ){
            holder.txt_good.setVisibility( View.VISIBLE );
        }else{
            holder.txt_good.setVisibility( View.GONE );
        }

        //菜品名称
        holder.name.setText( item.getProduct_name() );

        //显示菜品是否卖完
        if( item.getInventory_qty() == null || item.getInventory_qty() <= 0 ){
            holder.sellEmpty.setVisibility(View.VISIBLE);
            holder.layout_img_num.setVisibility( View.GONE );
        }else{
            holder.layout_img_num.setVisibility( View.VISIBLE );
            holder.sellEmpty.setVisibility(View.GONE);
        }

        //判断菜品是否休息中
        final List<ValidTime_Info> openTimes = item.getOpenTimes();
        // When the open-time check fails, the resting label "休息中" wins over stock; for example,
        // stock 5 but closed still hides the controls. When open, sellEmpty only reads "补货中" and
        // keeps the visibility chosen by the stock check above.
        boolean isValid = MyUtil.checkValidTime( openTimes );
        if( isValid ){
            holder.sellEmpty.setText( "补货中" );
        }else{
            holder.sellEmpty.setText( "休息中" );
            holder.sellEmpty.setVisibility(View.VISIBLE);
            holder.layout_img_num.setVisibility( View.GONE );
        }

        //右上角图标
        if( item.getCorner() == null || "".equals( item.getCorner() ) ) {
            holder.img_sign.setVisibility( View.GONE );
        }else{
            holder.img_sign.setVisibility( View.VISIBLE );
            ViewEvent.getInstance().showImage( context , holder.img_sign , item.getCorner() , -0x01 );
        }

        // Built from the first product's id; the same URL is passed in the add event below.
        final String imageUrl = ImageUrlUtil.spellLargeImageUrl( products.get( 0 ).getProduct_id() );
        ViewEvent.getInstance().showImage( context , holder.product , imageUrl );

        //活动类型
        ViewEvent.getInstance().showActiveImage( context , item , holder.img_active );

        //产品类型(比如平台价)
        ViewEvent.getInstance().showProductType( item , holder.type );

        //价格
        ViewEvent.getInstance().showPrice( item , holder.originalMoney , holder.activeMoney , null );

        //查看详情
        holder.product.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                //封装的跳转详情
                ViewEvent.getInstance().toProductDetail( context , item );
            }
        } );

        //移出购物车
        holder.imgDel.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                //原先的数量
                Integer hasNum = item.getQuantity();
                //购买的数量
                int num = ViewEvent.getInstance().delNumberToCart( context , item );

                //数量减少则通知购物车
                if( hasNum > num )
                    EventBus.getDefault().postSticky( new Event_Cart_Num( false , null ) );

                // Updates this row's views directly rather than rebinding the whole list; the
                // minus button and count are hidden again once the count reaches 0.
                holder.txtNum.setText(String.valueOf(num));
                if( num < 1) {
                    holder.imgDel.setVisibility(View.GONE);
                    holder.txtNum.setVisibility(View.GONE);
                }else{
                    holder.imgDel.setVisibility( View.VISIBLE );
                    holder.txtNum.setVisibility( View.VISIBLE );
                }

            }
        } );
        holder.imgAdd.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // Shown before the add call, because after pressing plus the row has at least been
                // tried with one item.
                holder.imgDel.setVisibility( View.VISIBLE );
                holder.txtNum.setVisibility( View.VISIBLE );
                //原先的数量
                Integer hasNum = item.getQuantity();
                // A null quantity counts as 0, so a first add that returns 1 satisfies 0 < 1 and
                // posts Event_Cart_Num(true, imageUrl).
                if( hasNum == null )
                    hasNum = 0;
                //购买的数量
                int num = ViewEvent.getInstance().addNumberToCart( context , item );
                holder.txtNum.setText(String.valueOf(num));
                //如果购买的数量>缓存的数量则跑动画
                if( hasNum < num )
                    EventBus.getDefault().postSticky( new Event_Cart_Num( true , imageUrl ) );
            }
        } );

        // Copies products from index 1. A single-product item yields an empty list, which hides
        // the separator line.
        List<Product_Info> itemProduct = new ArrayList<Product_Info>();
        for (int i = 1; i < products.size(); i++) {
        	itemProduct.add( products.get( i )) ;
		}
        
        if( itemProduct.size() == 0 )
        	holder.line.setVisibility( View.GONE );
        else
            holder.line.setVisibility( View.VISIBLE );

        // A fresh grid adapter is created on every bind, so the nested grid always reflects the
        // current item's products.
        Jfangbian_HostAdapter adapter = new Jfangbian_HostAdapter( context );
        adapter.setDatas( itemProduct );
        holder.gv.setAdapter( adapter );
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the attached view to rebind.
     */
    public void setData( List<IndexCharacteristic_ItemInfo> list ){
        mList = list;
        notifyDataSetChanged();
    }
}
