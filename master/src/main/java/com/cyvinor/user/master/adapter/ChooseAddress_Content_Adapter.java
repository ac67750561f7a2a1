/*
 * Lists the user's addresses for picking a delivery address. Each row shows the receiver, phone,
 * address and distance. Tapping the check area returns the address to the hosting
 * To_ChooseAddress_Activity with result code 1 and finishes it, while tapping the info area opens
 * To_Add_Address_Activity to edit it. KApplication.appType selects between two presentations: with
 * 0, out-of-range addresses are dimmed without a check box and the distance is shown; otherwise
 * every row looks alike and the distance is hidden. The context passed in must be a
 * To_ChooseAddress_Activity, because the check handler casts it.
 */
package com.cyvinor.user.master.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.To_Add_Address_Activity;
import com.cyvinor.user.master.To_ChooseAddress_Activity;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.model.UserAddress_Info;

import java.util.List;

/**
 * 选择收货地址列表
 */
public class ChooseAddress_Content_Adapter extends BaseAdapter {

    private List<UserAddress_Info> mList;
    private Context ctx;
    /**
     * Starts at -1 and is only read and written through setIndex and getIndex; getView does not
     * consult it.
     */
    private int index = -1;

    public ChooseAddress_Content_Adapter(Context context){
    	ctx = context;
    }
    public ChooseAddress_Content_Adapter(Context context, List<UserAddress_Info> addList ){
        ctx = context;
        mList = addList;
    }
    
    public void setIndex(int index) {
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
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi( Build.VERSION_CODES.HONEYCOMB )
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chooseaddress, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.listview_chooseadd_name);
            holder.phone = (TextView) convertView.findViewById(R.id.listview_chooseadd_phone);
            holder.address = (TextView) convertView.findViewById(R.id.listview_chooseadd_address);
            holder.txt_distance = (TextView) convertView.findViewById( R.id.listview_chooseadd_distance );
            holder.llCheck = (LinearLayout) convertView.findViewById(R.id.listview_chooseadd_llcheck);
            holder.llInfo = (LinearLayout) convertView.findViewById(R.id.listview_chooseadd_info);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.imgCheck = (CheckBox) convertView.findViewById(R.id.listview_chooseadd_imgcheck);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The check box takes neither clicks nor focus, so taps fall through to llCheck; its
        // checked state is set only by the click handler.
        holder.imgCheck.setClickable( false );
        holder.imgCheck.setFocusable( false );
        
        final UserAddress_Info info = mList.get(position);
        // Reset on every bind because a reused row may come from any earlier address.
        holder.ll_container.setBackgroundColor( ctx.getResources().getColor( R.color.bj_white ) );
        //超出配送范围的地址变灰
        if( ( info.getOutoffsend() != null ) && ( info.getOutoffsend() == 1 ) ) {
            if (KApplication.appType == 0) {
                holder.imgCheck.setVisibility( View.GONE );
                holder.ll_container.setAlpha( (float) 0.3 );
            } else {
                holder.ll_container.setAlpha(1);
                holder.imgCheck.setVisibility( View.VISIBLE );
            }
        }else{
            holder.ll_container.setAlpha(1);
            holder.imgCheck.setVisibility( View.VISIBLE );
        }
        
        // The text is built for every row, and only its visibility depends on appType.
        holder.txt_distance.setText( "距当前地址" + info.getDistance() + "米"  );
        if( KApplication.appType == 0 ){
        	holder.txt_distance.setVisibility( View.VISIBLE );
        }else{
        	holder.txt_distance.setVisibility( View.GONE );
        }
        
        holder.name.setText(info.getReceiver());
        // Address name and detail are joined with no separator.
        holder.address.setText(info.getAddress_name() + info.getAddress_detail());
        holder.phone.setText(info.getReceiver_phone());

        // A final copy of the holder so the anonymous listener below can reach the check box.
        final ViewHolder holderCopy = holder;
        holder.llCheck.setOnClickListener( new View.OnClickListener() {
            
            @Override
            public void onClick( View arg0 ) {
            	// When canChoose returns false the tap does nothing: the box is not checked and
            	// the screen stays open.
            	boolean canChoose = info.canChoose( ctx );
            	LogTM.I( "canChoose=" + canChoose );
            	if( !canChoose ){
            		return ;
            	}
                holderCopy.imgCheck.setChecked( true );
                To_ChooseAddress_Activity to_ChooseAddress_Activity = (To_ChooseAddress_Activity) ctx;
                // Reuses the activity's own launching intent as the result, adding the chosen
                // address under "UserAddress_Info".
                Intent intent = to_ChooseAddress_Activity.getIntent();
                intent.putExtra( "UserAddress_Info", info );
                to_ChooseAddress_Activity.setResult( 1 , intent );
                to_ChooseAddress_Activity.finish();
            }
        } );
        
        holder.llInfo.setOnClickListener( new View.OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // The edit screen receives the address under "toEditAddress" and the flag
                // "fromChooseAddress" set to true.
                Intent intent = new Intent( ctx , To_Add_Address_Activity.class );
                intent.putExtra( "toEditAddress", info );
                intent.putExtra( "fromChooseAddress", true );
                ctx.startActivity( intent );
            }
        } );
        
        return convertView;
    }

    class ViewHolder{
        TextView type;
        TextView name;
        TextView phone;
        TextView address;
        TextView txt_distance;
        CheckBox imgCheck;
        LinearLayout llCheck;
        LinearLayout llInfo;
        LinearLayout ll_container;
    }

    public void setDatas(List<UserAddress_Info> data) {
        mList = data;
        notifyDataSetChanged();
    }
}
