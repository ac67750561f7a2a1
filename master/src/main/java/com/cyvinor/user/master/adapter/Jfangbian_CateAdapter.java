/*
 * Wraps a list of Index_Cate_Info for a list view and inflates item_index_cate rows with an
 * inflater built from the constructor's context. setDatas replaces a null list with an empty
 * ArrayList, so getCount can call size() without a null check. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.Index_Cate_Info;
import com.loopj.android.image.CircleSmartImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * 分类适配器
 */
public class Jfangbian_CateAdapter extends BaseAdapter {

	private List<Index_Cate_Info> datas;
	private LayoutInflater inflater;
	private Context context = null;

	public Jfangbian_CateAdapter(Context context, List<Index_Cate_Info> datas) {
		// Calls setDatas first, which needs only datas. The inflater must be assigned before the
		// first getView call, and the next line does that.
		setDatas(datas);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * A null argument becomes a new empty list, so the view shows zero rows instead of failing on
	 * size().
	 */
	public void setDatas(List<Index_Cate_Info> ds) {
		if (ds != null) {
			this.datas = ds;
		} else {
			this.datas = new ArrayList<Index_Cate_Info>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_index_cate, null);
			holder = new ViewHolder();
			holder.img_cate_flag = (CircleSmartImageView) convertView
					.findViewById(R.id.img_cate_flag);
			holder.txt_cate_name = (TextView) convertView
					.findViewById(R.id.txt_cate_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Index_Cate_Info item = datas.get(position);

		return convertView;
	}

	private class ViewHolder {
		private CircleSmartImageView img_cate_flag;
		private TextView txt_cate_name;
	}

}
