/*
 * Lists the user's saved addresses as rows with name, phone and a combined address, and gives each
 * row edit and delete actions. getView binds a row and rewires both buttons to the current record.
 * Edit starts the address screen with the record as an extra, while delete opens a confirm dialog
 * whose confirm button sends the delete request by address id. setDatas replaces the list and
 * redraws.
 */
package com.cyvinor.user.master.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.To_Add_Address_Activity;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.model.UserAddress_Info;

import java.util.List;

public class MyAddress_Content_Adapter extends BaseAdapter {
	private Context ctx;
	private List<UserAddress_Info> mList;
	/**
	 * Set only when getView inflates a new row; showAlertDialog reuses it, which works because the
	 * delete button that opens the dialog lives in an inflated row.
	 */
	private LayoutInflater inflater;
	private Dialog dialog;

	public MyAddress_Content_Adapter(Context context) {
		this.ctx = context;
	}

	public MyAddress_Content_Adapter(Context context,
			List<UserAddress_Info> list) {
		this.ctx = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder holder = null;
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater
					.inflate(R.layout.item_myaddress_content, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.listview1_myaddress_name);
			holder.phoneNumber = (TextView) convertView
					.findViewById(R.id.listview1_myaddress_phone);
			holder.address = (TextView) convertView
					.findViewById(R.id.listview1_myaddress_address);
			holder.edit = (RelativeLayout) convertView
					.findViewById(R.id.listview1_myaddress_bj);
			holder.delete = (RelativeLayout) convertView
					.findViewById(R.id.listview1_myaddress_sc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserAddress_Info info = mList.get(position);
		holder.name.setText(info.getReceiver());
		// Name and detail are joined with no separator between them.
		holder.address.setText(info.getAddress_name()
				+ info.getAddress_detail());
		holder.phoneNumber.setText(info.getReceiver_phone());

		// Listeners are set on every call, not only on inflation, so a recycled row acts on the
		// record it now shows rather than the one it showed before.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showAlertDialog(info);
			}
		});

		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ctx, To_Add_Address_Activity.class);
				intent.putExtra("toEditAddress", info);
				ctx.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView phoneNumber;
		TextView address;
		RelativeLayout edit;
		RelativeLayout delete;
	}

	private void showAlertDialog(final UserAddress_Info info) {
		LinearLayout delete = (LinearLayout) inflater.inflate(
				R.layout.layout_alertdialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The custom layout is set after show(), and the window is then sized to 320 by 140 dp
		// converted to pixels.
		dialog.show();
		dialog.setContentView(delete);
		int width = dip2px(ctx, 320);
		int height = dip2px(ctx, 140);
		dialog.getWindow().setLayout(width, height);

		TextView btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete
				.findViewById(R.id.txt_alertdialog_sure);

		TextView textView = (TextView) delete.findViewById(R.id.txt_title);
		textView.setText("确认删除该地址?");

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog closes before the request is sent, and this adapter's list is not
				// changed here.
				dialog.dismiss();
				new RequestDataUtil(ctx).deleteAddress(info
						.getUser_address_id());
			}
		});
	}

	public void setDatas(List<UserAddress_Info> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Converts dp to pixels by multiplying by screen density and adding 0.5 before truncating,
	 * which rounds to the nearest pixel for positive values; with density 1.5, 140 dp gives 210.5,
	 * stored as 210.
	 */
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
