/*
 * Binds gift card records to list rows showing use date, face value, remaining value, expiry date
 * and the card name with its number. getView reuses row views through a holder and reads each
 * field from the record at the given position, and setData swaps the list and redraws.
 */
package com.cyvinor.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.model.MyCard_Info;

import java.util.List;

public class MyCard_Adapter extends Jfangbian_HostAdapter {
	private Context context;
	private List<MyCard_Info> mList;

	public MyCard_Adapter(Context context) {
		super(context);
		this.context = context;
	}

	public MyCard_Adapter(Context context, List<MyCard_Info> list) {
		super(context);
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so setData(null) empties the view.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_mycard, null);
			holder = new ViewHolder();
			holder.rechargeDate = (TextView) convertView
					.findViewById(R.id.txt_recharge_date);
			holder.txt_name_no = (TextView) convertView
					.findViewById(R.id.txt_name_no);
			holder.rechargeValue = (TextView) convertView
					.findViewById(R.id.txt_recharge_value);
			holder.remainValue = (TextView) convertView
					.findViewById(R.id.txt_remain_value);
			holder.rechargeVliadDate = (TextView) convertView
					.findViewById(R.id.txt_recharge_valid_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text is set on every call, including the empty string for short or null dates, so a
		// recycled row never keeps another card's values.
		MyCard_Info info = mList.get(position);
		// Only the first ten characters are shown, the date part of a timestamp; null or shorter
		// values clear the text.
		if (info.getUse_at() != null && info.getUse_at().length() >= 10)
			holder.rechargeDate.setText(info.getUse_at().substring(0, 10));/*
																			 * 输出年月日,如*****
																			 * (2014
																			 * -08-12
																			 * )
																			 */
		else
			holder.rechargeDate.setText("");
		// Amounts are prefixed with the yuan sign and printed by string concatenation, with no
		// number formatting.
		holder.rechargeValue.setText("¥" + info.getValue());
		holder.remainValue.setText("¥" + info.getRemain());
		if (info.getEnd_at() != null && info.getEnd_at().length() >= 10)
			holder.rechargeVliadDate.setText(info.getEnd_at().substring(0, 10));
		else
			holder.rechargeVliadDate.setText("");
		// Name and number are shown as name(number); for name A and number 123 the text is A(123).
		holder.txt_name_no.setText(info.getName() + "(" + info.getCard_no()
				+ ")");
		return convertView;
	}

	class ViewHolder {
		TextView rechargeDate;
		TextView rechargeValue;
		TextView remainValue;
		TextView rechargeVliadDate;
		TextView txt_name_no;
	}

	public void setData(List<MyCard_Info> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
}
