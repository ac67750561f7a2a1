/*
 * Feeds a two-level expandable list: each group is a top-level category from category1_List, and
 * its children are the second-level entries its getCategory2() returns. Group and child rows are
 * both forced to an 80x55 dp box, converted to pixels by dip2px on every bind. The category2_List
 * field is scratch space that getCategory2_List overwrites on each count, child or view lookup, so
 * it only ever holds the list of the group asked about last. A child whose id equals indexID is
 * drawn as selected, with both side markers shown and larger text in a highlight colour. setDatas
 * swaps the whole group list and refreshes the list.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Category1_Info;
import com.cyvinor.user.master.model.Category2_Info;

import java.util.List;

public class Category_ExListView_Adapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<Category1_Info> category1_List;
	/**
	 * Overwritten by every call to getCategory2_List, so no method can rely on it still holding an
	 * earlier group's children.
	 */
	private List<Category2_Info> category2_List;
	//当前点击的item
	private long indexID = -1;

	public Category_ExListView_Adapter(Context context,
			List<Category1_Info> category1_List){
		this.context = context;
		this.category1_List = category1_List;
	}

	/**
	 * Only stores the id and does not refresh anything; the highlight moves when child rows are
	 * next bound. The initial -1 matches no child unless one really has id -1.
	 */
	public void setIndexID(long indexGroup) {
		this.indexID = indexGroup;
	}
	public long getIndexID() {
		return indexID;
	}
	/**
	 * 根据屏幕密度将dp转换为px
	 * @param dpValue dp值
	 */
	public static int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density
		// 2.0, 80 dp gives 160.5, which becomes 160; at density 1.5, 55 dp gives 83.0, which
		// becomes 83.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getGroupCount() {
		// A null group list counts as empty, so the list shows no groups rather than failing.
		return category1_List!=null?category1_List.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose second-level list is null reports zero children, which leaves it with
		// nothing to expand.
		category2_List = getCategory2_List(groupPosition);
		return category2_List!=null?category2_List.size():0;
	}

	/**
	 * Reads the children straight from the group model and caches them in the shared field as a
	 * side effect.
	 */
	private List<Category2_Info> getCategory2_List(int groupPosition){
		category2_List = category1_List.get(groupPosition).getCategory2();
		return category2_List;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return category1_List.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		category2_List = getCategory2_List(groupPosition);
		return category2_List.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions: a group's id is its index and a child's id is its index inside
		// its group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The row is inflated only when no recycled view is supplied; the holder is kept in the
		// view's tag so later binds skip the findViewById calls.
		if(convertView == null){
			inflater = LayoutInflater.from(parent.getContext());
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_type, null);
			holder.groupName = (TextView) convertView.findViewById(R.id.exlistview_category_groupname);
			holder.groupLogo = (ImageView) convertView.findViewById(R.id.exlistview_category_grouplogo);
			holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.exlistview_category_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// New layout params are set on every bind, including for recycled rows, so each group row
		// keeps the fixed 80x55 dp size.
		int q_width = dip2px(context, 80); //设置大小
		int q_height = dip2px(context, 55);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(q_width, q_height);
		holder.groupLayout.setLayoutParams(params);
		category2_List = getCategory2_List(groupPosition);
		// The group logo is shown only when the group has at least one child, marking the groups
		// that can expand.
		if(category2_List != null && category2_List.size() > 0){
			holder.groupLogo.setVisibility(View.VISIBLE);
		}else{
			holder.groupLogo.setVisibility(View.GONE);
		}
		holder.groupName.setText(category1_List.get(groupPosition).getCategory1_name());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			inflater = LayoutInflater.from(parent.getContext());
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_content, null);
			holder.childName = (TextView) convertView.findViewById(R.id.exlistview_category_childname);
			holder.childLayout = (LinearLayout) convertView.findViewById(R.id.exlistview_category_child);
			holder.line = convertView.findViewById(R.id.line_category_content);
			holder.childLogoLeft = convertView.findViewById(R.id.point_category_left);
			holder.childLogoRight = convertView.findViewById(R.id.point_category_right);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		int q_width = dip2px(context, 80); //设置大小
		int q_height = dip2px(context, 55);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(q_width, q_height);
		holder.childLayout.setLayoutParams(params);

		category2_List = getCategory2_List(groupPosition);
		holder.childName.setText(category2_List.get(childPosition).getCategory2_name());
		// Hides the divider under the last child only. With three children, position 2 equals size
		// - 1 and loses its line, while positions 0 and 1 keep theirs.
		if(childPosition == category2_List.size() - 1){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		// The selected look depends on the child's category2 id, not its position, so the same
		// entry stays highlighted in whichever group it is bound.
		if(indexID == category2_List.get(childPosition).getCategory2_id()){
			holder.childLogoLeft.setVisibility(View.VISIBLE);
			holder.childLogoRight.setVisibility(View.VISIBLE);
			holder.childName.setTextSize(15);
			holder.childName.setTextColor(0xFF31bc81);
		}else{
			holder.childLogoLeft.setVisibility(View.GONE);
			holder.childLogoRight.setVisibility(View.GONE);
			holder.childName.setTextSize(14);
			holder.childName.setTextColor(0xFF222222);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Replaces the group list reference and asks the list to redraw.
	 */
	public void setDatas(List<Category1_Info> list){
		this.category1_List=list;
		notifyDataSetChanged();
	}

	/**
	 * A single holder type serves both row layouts; group rows fill only the group fields and
	 * child rows only the child fields.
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
	}

}
