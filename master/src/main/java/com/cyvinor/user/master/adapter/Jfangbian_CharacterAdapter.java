/*
 * Fills item_index_character rows with each IndexCharacteristic_Info's title and an icon loaded
 * through ViewEvent. setDatas turns a null list into an empty ArrayList, so datas is never null
 * after construction and getCount needs no check. Views are recycled through a ViewHolder stored
 * with setTag.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.commom.ViewEvent;
import com.cyvinor.user.master.model.IndexCharacteristic_Info;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * 特色适配器
 */
public class Jfangbian_CharacterAdapter extends BaseAdapter {

	private List<IndexCharacteristic_Info> datas;
	private LayoutInflater inflater;
	private Context context=null;
	public Jfangbian_CharacterAdapter(Context context,
			List<IndexCharacteristic_Info> datas) {
		// Assigns datas before the inflater exists, which setDatas does not need. The inflater and
		// context must be set before getView runs, and the constructor sets them next.
		setDatas(datas);
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void setDatas(List<IndexCharacteristic_Info> ds) {
		if (ds != null) {
			this.datas = ds;
		}else{
			this.datas=new ArrayList<IndexCharacteristic_Info>();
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
			convertView = inflater.inflate(R.layout.item_index_character, null);
			holder = new ViewHolder();

			holder.img_character_logo = (SmartImageView) convertView
					.findViewById(R.id.img_character_logo);
			holder.txt_character_name = (TextView) convertView
					.findViewById(R.id.txt_character_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The title is written on every call, so a recycled row shows the current item's text. The
		// icon URL is passed to ViewEvent together with pr_none1 and this row's context.
		IndexCharacteristic_Info item = datas.get(position);
		holder.txt_character_name.setText(item.getTitle());
		ViewEvent.getInstance().showImage(context,holder.img_character_logo, item.getIcon(),R.drawable.pr_none1);
		
		
		return convertView;
	}

	private class ViewHolder {
		private SmartImageView img_character_logo;
		private TextView txt_character_name;
	}

}
