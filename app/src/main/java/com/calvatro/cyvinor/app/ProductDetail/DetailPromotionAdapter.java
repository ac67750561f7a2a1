/*
 * Fills a list of promotion entries, each showing an icon and one TextView per promotion
 * description, with each promotion's isShow flag deciding whether its text is visible. The
 * constructor marks each entry's first promotion as shown. toggle(position) flips the flags of the
 * rest and calls notifyDataSetChanged, so getView rebuilds the rows from the flags. The arrow's
 * rotation is worked out again during each rebuild.
 */
package com.calvatro.cyvinor.app.ProductDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.calvatro.cyvinor.app.ProductDetail.ProductPromotionInfoBean.PromotionInfo;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;

import java.util.List;

public class DetailPromotionAdapter extends OdyBaseAdapter {
	private List<PromotionInfo> allData;
	private LayoutInflater mInflater;
	/**
	 * Holds the last item bound by getView; it is kept as a field and overwritten on every call.
	 */
	PromotionInfo info;
	

	public DetailPromotionAdapter(List<PromotionInfo> allData, Context ctx) {
		super(allData, ctx);
		this.allData = allData;
		mInflater = LayoutInflater.from(this.ctx);
		// the first promotion of every entry is always visible
		for (PromotionInfo info : allData) {
			if(info.promotions.size()>0){
				info.promotions.get(0).isShow = true;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		info = (PromotionInfo) this.getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_producy_detail_promotion, null);
			holder.promotionsLin = (LinearLayout) convertView.findViewById(R.id.promotions);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderFactory.display(info.iconUrl, holder.icon);
		// A recycled row still holds the previous entry's TextViews, and clearing them keeps rows
		// from piling up on each rebind.
		holder.promotionsLin.removeAllViews();
		
		// With zero or one promotion there is nothing to expand, so the arrow is hidden but keeps
		// its space in the row.
		if(info.promotions.size()<2){
			holder.arrow.setVisibility(View.INVISIBLE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
		}
		
		for(int i=0;i<info.promotions.size();i++){
			TextView des =new TextView(ctx);
			if(info.promotions.get(i).isShow){
				des.setVisibility(View.VISIBLE);
				// Each pass can set the rotation, so the last promotion decides it: with three
				// promotions [shown, hidden, hidden] it ends at 0, and after toggle [shown, shown,
				// shown] it ends at 180.
				if (ViewHelper.getRotation(holder.arrow) == 0){
					ViewHelper.setRotation(holder.arrow, 180);
				}
			}else{
				des.setVisibility(View.GONE);
				if (ViewHelper.getRotation(holder.arrow) == 180) {
					ViewHelper.setRotation(holder.arrow, 0);
				}
			}
			des.setText(info.promotions.get(i).description);
			des.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			
			holder.promotionsLin.addView(des);
		}
		
		return convertView;
	}
	
	public  class ViewHolder{
		public LinearLayout promotionsLin;
		public ImageView icon;
		public ImageView arrow;
	}

	@Override
	public int getCount() {
		return allData == null ? 0 : allData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return allData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	
	// shows or hides every promotion after the first one
	public void toggle(int position){
		PromotionInfo info = allData.get(position);
		// Starts at 1 so the first promotion stays shown; each call inverts the others, so two
		// calls restore the earlier state.
		for(int i=1;i<info.promotions.size();i++){
			info.promotions.get(i).isShow = !info.promotions.get(i).isShow;
		}
		this.notifyDataSetChanged();
	}

}
