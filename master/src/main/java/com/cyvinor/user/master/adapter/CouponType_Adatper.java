/*
 * Shows coupons grouped by status, one row per group, each with a header and a nested ListView
 * driven by Coupon_Adapter. Groups are looked up in the map by row position, so the keys are
 * expected to run from 0 to size-1. In choose mode, tapping a coupon marks it in the nested
 * adapter. If a listener is set, the tap also posts a validation request carrying the login, shop,
 * coupon number and the cart as JSON. A result code of 1000 hands the coupon to
 * OnChooseCouponListener; anything else shows a toast with the server's error.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.commom.TransferCartList;
import com.cyvinor.user.master.icallBack.OnChooseCouponListener;
import com.cyvinor.user.master.model.Coupon_Item_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按状态分组的优惠券列表
 */
public class CouponType_Adatper extends BaseAdapter {

    private Context context;
    private Map<Integer , List<Coupon_Item_Info>> mMap;
    private boolean isChooseMode;
    private OnChooseCouponListener mListener;

    public CouponType_Adatper( Context ctx , Map<Integer , List<Coupon_Item_Info>> map , boolean isChooseMode){
        context = ctx;
        mMap = map;
        this.isChooseMode = isChooseMode;
    }
    
    public void setOnChooseCouponListener(OnChooseCouponListener listener){
    	mListener = listener;
    }

    @Override
    public int getCount() {
        return mMap != null ? mMap.size() : 0;
    }

    @Override
    public Object getItem( int position ) {
        // The position is used as the map key, matching how getView looks up groups.
        return mMap.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ) {
        ViewHolder holder;
        if ( null == convertView ) {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_mycoupon_type , null );
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById( R.id.listview_mycoupon_type );
            holder.content = (ListView) convertView.findViewById( R.id.listview_mycoupon_content );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The header comes from the first coupon's status, so each group list must be non-empty.
        // Status 0 gives the expired heading, 1 the valid heading, and any other value keeps the
        // reused view's text.
        final List<Coupon_Item_Info> list = mMap.get( position );
        Integer status = list.get( 0 ).getStatus();
        if( status == 0){
            holder.type.setText( "已失效优惠券" );
        } else if(status == 1){
            holder.type.setText( "未失效优惠券" );
        }
        
        // A valid group at row 0 hides its header. For example, {0: valid} shows no heading, while
        // {0: expired, 1: valid} shows both headings.
        if( ( position == 0  ) && ( status == 1 ) ){
        	holder.type.setVisibility( View.GONE );
    	}else{
            holder.type.setVisibility( View.VISIBLE );
    	}

	    // A new nested adapter is made on each bind, so its selected index goes back to -1
	    // whenever this row is rebound.
	    final Coupon_Adapter adapter = new Coupon_Adapter( list , isChooseMode );
	    holder.content.setAdapter( adapter );
        
        holder.content.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
				if( isChooseMode ) {
					// The nested list is redrawn only when the selection moves, but validation
					// still runs when the same coupon is tapped again.
					int index = adapter.getIndex();
					if( position != index ) {
						adapter.setIndex( position );
						adapter.notifyDataSetChanged();
					}
					
					// Without a listener, choosing a coupon only changes the check icon and sends
					// no request.
					if( mListener != null){
						//验证优惠券的有效性
						checkCouponValid( list.get( position ) );
					}
				}
			}
		} );
        
        return convertView;
    }
    
    void checkCouponValid(final Coupon_Item_Info info ){
        //网络数据交互类
        NetUtil netUtil = new NetUtil();

        //加载动画
        RoundProcessDialog.showRoundProcessDialog( context );

        //传入参数
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put( "anycode", KApplication.loginInfo.getAnycode() );
        maps.put( "shop_id", KApplication.shopInfo.getShop_id() );
        maps.put( "user_id", KApplication.loginInfo.getUser_id() );
        maps.put( "coupon_no", info.getCoupon_no() );
        
        //购物车信息
        List<Product_Info> soItems = TransferCartList.transfer( KApplication.cartList );
        String productJsonStr = JSONObject.toJSONString( soItems );
        maps.put( "soItems", productJsonStr );
        
        //加载地址
        String jsonDataUrl = netUtil.spellUrl( context , R.string.json_root , R.string.json_coupon_validateforso , null );
        LogTM.I( "TAG" , "选择验证优惠卷的接口=" + jsonDataUrl );

        netUtil.setCallBack( new INetCallBack() {

			@Override
			public void postExec( JsonModel _JsonModel ) {
                LogTM.I( "TAG" , "选择验证优惠卷的数据=" + _JsonModel );
                RoundProcessDialog.dismissRoundProcessDialog();

                // Only code 1000 passes the coupon on; the listener is not called for any other
                // code.
                if( _JsonModel.get_resultCode() == 1000 ){
                	mListener.chooseCoupon( info );
                } else {
                    Toast.makeText( context , "操作失败：" + _JsonModel.get_error() , Toast.LENGTH_SHORT ).show();
                }
			}
		} );
        netUtil.TransferData_Post_Commit( context , maps , jsonDataUrl );
    }

    class ViewHolder {
        TextView type;
        ListView content;
    }
    
    public void setDatas( Map<Integer , List<Coupon_Item_Info>> map ){
        mMap = map;
        notifyDataSetChanged();
    }
}
