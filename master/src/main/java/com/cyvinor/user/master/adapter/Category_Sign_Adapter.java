/*
 * Binds a flat list of category tags, reusing the child-row layout from the expandable category
 * list. Each row shows the tag's label_name, an optional corner badge loaded through ViewEvent,
 * and a selected look when the tag's sign_id equals indexID. Rows get a fixed 80x55 dp size on
 * every bind, and setDatas swaps the list and refreshes it.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.CategorySign_Info;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**分类标签适配器
 */
public class Category_Sign_Adapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * May be null; getCount then returns zero.
	 */
	private List<CategorySign_Info> mList;
	 //当前点击的item
	private long indexID = -1;

	public Category_Sign_Adapter(Context context,
			List<CategorySign_Info> list){
		this.context = context;
		this.mList = list;
	}

	/**
	 * Only stores the id and does not redraw; the new highlight appears when rows are next bound.
	 * The initial -1 selects nothing unless a tag has id -1.
	 */
	public void setIndexID(long indexGroup) {
		this.indexID = indexGroup;
	}
	public long getIndexID() {
		return indexID;
	}

	@Override
	public int getCount() {
		return mList == null?0:mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates once per new row and caches the looked-up views in the tag for recycled rows.
		if(convertView==null){
			inflater = LayoutInflater.from(parent.getContext());
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_content, null);
			holder.childName = (TextView) convertView.findViewById(R.id.exlistview_category_childname);
			holder.childLayout = (LinearLayout) convertView.findViewById(R.id.exlistview_category_child);
			holder.line = convertView.findViewById(R.id.line_category_content);
			holder.childLogoLeft = convertView.findViewById(R.id.point_category_left);
			holder.childLogoRight = convertView.findViewById(R.id.point_category_right);
			holder.img_sign = (SmartImageView) convertView.findViewById(R.id.img_sign);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// AbsListView.LayoutParams are used because these rows sit directly inside the list. The
		// size is reset on every bind, so recycled rows keep the fixed box.
		int q_width = MyUtil.dip2px(context, 80); //设置大小
		int q_height = MyUtil.dip2px(context, 55);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(q_width, q_height);
		holder.childLayout.setLayoutParams(params);

		CategorySign_Info info = mList.get(position);
		holder.childName.setText(info.getLabel_name());

		//小角标
		if(info.getCorner() != null
				&& !"".equals(info.getCorner())){
			// The badge appears only for a non-null, non-empty corner value and is hidden
			// otherwise, which also clears badges left on recycled rows.
			holder.img_sign.setVisibility(View.VISIBLE);
			ViewEvent.getInstance().showImage(context,holder.img_sign, info.getCorner(), Integer.valueOf(-1));
		}else{
			holder.img_sign.setVisibility(View.GONE);
		}

		// Selection is matched by sign_id rather than position, so the highlight stays with the
		// tag when the list changes order.
		if(indexID == info.getSign_id()){
			holder.childLogoLeft.setVisibility(View.VISIBLE);
			holder.childLogoRight.setVisibility(View.VISIBLE);
			holder.childName.setTextSize(15);
			holder.childName.setTextColor(0xFFF93B2B);
		}else{
			holder.childLogoLeft.setVisibility(View.GONE);
			holder.childLogoRight.setVisibility(View.GONE);
			holder.childName.setTextSize(14);
			holder.childName.setTextColor(0xFF222222);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and triggers a redraw.
	 */
	public void setDatas(List<CategorySign_Info> list){
		this.mList=list;
		notifyDataSetChanged();
	}

	/**
	 * Shares its field layout with the expandable adapter's holder; this adapter fills only the
	 * child fields and img_sign.
	 */
	class ViewHolder{
		RelativeLayout groupLayout;
		LinearLayout childLayout;
		TextView groupName;
		TextView childName;
		View line; //分割线
		View childLogoLeft;
		View childLogoRight;
		ImageView groupLogo;
		SmartImageView img_sign;
	}

}
