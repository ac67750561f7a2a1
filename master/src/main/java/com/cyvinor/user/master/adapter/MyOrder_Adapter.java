/*
 * Shows the user's orders as list rows, each with a status label, creation time, amounts, payment
 * method, split-delivery count, total item quantity and a grid of its products. getView picks the
 * visibility of the pay and receive buttons and the right layout from the status. It wires the
 * buttons so that pay either starts payment or rechecks the order depending on its age, and
 * receive opens a confirm dialog that calls receive. receive sends a network request with the
 * login and shop values held in KApplication and, on success, posts three sticky EventBus events.
 */
package com.cyvinor.user.master.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvinor.user.master.R;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.DateUtil;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.MyUtil;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.event.Event_Deliver_List;
import com.cyvinor.user.master.event.Event_Finish_List;
import com.cyvinor.user.master.event.Event_Order_List;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.So_Info;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrder_Adapter extends BaseAdapter {

	private List<So_Info> mList;
	private Context context;

	public MyOrder_Adapter(Context context) {
		this.context = context;
	}

	public MyOrder_Adapter(Context context, List<So_Info> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_myorder, null);
			holder = new ViewHolder();
			holder.status = (TextView) convertView
					.findViewById(R.id.listview_myorder_status);
			holder.time = (TextView) convertView
					.findViewById(R.id.listview_myorder_time);
			holder.soItems=(GridView)convertView.findViewById(R.id.lv_so_item);
			holder.money = (TextView) convertView
					.findViewById(R.id.listview_myorder_money);
			holder.txt_balance_price = (TextView) convertView
					.findViewById(R.id.txt_balance_price);
			holder.num = (TextView) convertView
					.findViewById(R.id.listview_myorder_num);
			holder.payType = (TextView) convertView
					.findViewById(R.id.listview_myorder_paytype);
			holder.btnLeft = (Button) convertView
					.findViewById(R.id.listview_myorder_btn_left);
			holder.btnRihgtCancel = (Button) convertView
					.findViewById(R.id.listview_myorder_btn_rihgt_cancel);
			holder.btnRihgtReceive = (Button) convertView
					.findViewById(R.id.listview_myorder_btn_rihgt_receive);
			holder.btnRihgtPayNow = (Button) convertView
					.findViewById(R.id.listview_myorder_btn_rihgt_paynow);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.listview_myorder_right_ll);
			holder.txt_seprate_num = (TextView) convertView
					.findViewById(R.id.txt_seprate_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final So_Info info = mList.get(position);
		// 订单状态集合
		// 1新订单(货已不够,请客户降低购买量) 2待支付 3待配送 4送货中
		// 5 已完成 -1 已取消；
		Integer status = info.getStatus();

		// Only status 2 shows the pay button, only 4 the receive button and only 5 the right
		// layout. Status 1 shows its own text and hides the buttons and the right layout.
		switch (status) {
		// Every case sets all three views, since a recycled row would otherwise keep the
		// visibility from the order it showed before.
		case 1:
			holder.status.setText("新订单");
			holder.btnRihgtPayNow.setVisibility(View.GONE);
			holder.btnRihgtReceive.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			break;
		case 2:
			holder.status.setText("待支付");

			holder.btnRihgtPayNow.setVisibility(View.VISIBLE);
			holder.btnRihgtReceive.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			break;
		case 3:
			holder.status.setText("待配送");
			holder.btnRihgtPayNow.setVisibility(View.GONE);
			holder.btnRihgtReceive.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			break;
		case 4:
			holder.status.setText("送货中");

			holder.btnRihgtPayNow.setVisibility(View.GONE);
			holder.btnRihgtReceive.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			break;
		case 5:
			holder.status.setText("已完成");
			holder.btnRihgtPayNow.setVisibility(View.GONE);
			holder.btnRihgtReceive.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			break;
		// Status -1 writes the cancel reason into the payment view; the payment block below skips
		// status -1, so that text stays.
		case -1:
			holder.status.setText("已取消");
			holder.payType.setText(info.getCancel_reason());
			holder.btnRihgtPayNow.setVisibility(View.GONE);
			holder.btnRihgtReceive.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			break;

		}

		// The same balance_price value fills both the money view and the balance price view.
		holder.time.setText(info.getCreate_at());
		holder.money.setText("¥" + info.getBalance_price());
		holder.txt_balance_price.setText("¥" + info.getBalance_price());

		Integer payment = info.getPayment();
		// Payment 1 chooses its label from two amounts: a balance_amount of 0 or less means online
		// payment only, a positive balance_amount with balance_price 0 means gift card only, and
		// anything else means both, for example balance_amount 20 with balance_price 30. Payment 2
		// means cash on delivery, and other values leave the text unchanged.
		if (status != -1) {
			if (payment == 1) {
				if (info.getBalance_amount() <= 0.0) {
					holder.payType.setText("线上支付");
				} else if (info.getBalance_amount() > 0.0
						&& info.getBalance_price() == 0.0) {
					holder.payType.setText("礼金卡");
				} else {
					holder.payType.setText("线上支付+礼金卡");
				}
			} else if (payment == 2) {
				holder.payType.setText("货到付款");
			}
		}
		
		
		// The count text is always set but only shown when the order is split into more than one
		// delivery, so 2 shows it and 1 hides it.
		Integer separate_no = info.getSeparate_no();
		holder.txt_seprate_num.setText("分" + separate_no + "单配送");
		if (separate_no > 1) {
			holder.txt_seprate_num.setVisibility(View.VISIBLE);
		}else {
			holder.txt_seprate_num.setVisibility(View.GONE);
		}
		// 商品件数
		int num = 0;
		List<Product_Info> soItems = info.getSoItems();
		for (Product_Info so_Item_Info : soItems) {
			num += so_Item_Info.getQuantity();
		}
		holder.num.setText("共" + num + "件");
		
		// A new grid adapter is built on every bind. The grid is made non-clickable, disabled and
		// unfocusable, so it takes no touch or focus of its own.
		So_Deliver_ItemAdapter adapter=new So_Deliver_ItemAdapter(context, soItems);
		holder.soItems.setClickable(false);
		holder.soItems.setEnabled(false);
		holder.soItems.setFocusable(false);
		holder.soItems.setFocusableInTouchMode(false);
		holder.soItems.setAdapter(adapter);
		
		
		holder.btnRihgtReceive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 确认收货
				showAlertDialog(info);
			}
		});
		holder.btnRihgtPayNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 直接跳转到支付
				String create_at = info.getCreate_at();
				// Orders created more than 59 minutes (3,540,000 ms) ago have their status
				// rechecked instead of going straight to payment; one created 70 minutes ago gives
				// 4,200,000 ms and takes the recheck path.
				Date toDate = DateUtil.ToDate(create_at);
				RequestDataUtil util = new RequestDataUtil(context);
				LogTM.I("相差时间=" + (System.currentTimeMillis() - toDate.getTime()));
				if ((System.currentTimeMillis() - toDate.getTime()) > 59*60*1000) {
					util.checkSoStatus(info);
				} else {
					util.toPay(info);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView status;
		TextView time;
		GridView soItems;
		TextView money;
		TextView payMoney;
		TextView txt_balance_price;
		TextView num;
		TextView payType;
		Button btnLeft;
		Button btnRihgtCancel;
		Button btnRihgtReceive;
		Button btnRihgtPayNow;
		LinearLayout rightLayout;
		TextView txt_seprate_num;
	}

	public void setDatas(List<So_Info> datas) {
		this.mList = datas;
		notifyDataSetChanged();
	}

	/**
	 * Builds a confirm dialog the same way as the address delete dialog but sizes it with
	 * MyUtil.dip2px; confirming closes it and calls receive with the order id.
	 */
	private void showAlertDialog(final So_Info info) {
		LinearLayout delete = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_alertdialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setContentView(delete);
		int width = MyUtil.dip2px(context, 320);
		int height = MyUtil.dip2px(context, 140);
		dialog.getWindow().setLayout(width, height);

		TextView btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete
				.findViewById(R.id.txt_alertdialog_sure);

		TextView textView = (TextView) delete.findViewById(R.id.txt_title);
		textView.setText("是否确认收货?");

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				receive(info.getSo_id());
			}
		});
	}

	/*--------------------------------------
	* 功能描述：确认收货
	* @param so_id
	---------------------------------------*/
	void receive(Long so_id) {
		// The progress dialog opens before the request, and both the success and the error
		// callbacks dismiss it.
		RoundProcessDialog.showRoundProcessDialog(context);
		NetUtil netUtil = new NetUtil();
		Map<String, Object> maps = new HashMap<String, Object>();
		// Request parameters come from the static login and shop records in KApplication, so both
		// must be set before a user confirms receipt.
		maps.put("anycode", KApplication.loginInfo.getAnycode());
		maps.put("shop_id", KApplication.shopInfo.getShop_id());
		maps.put("user_id", KApplication.loginInfo.getUser_id());
		maps.put("so_id", so_id);

		// The GET request goes to the URL that spellUrl builds from the json_root and
		// json_so_receive string resources and the parameter map.
		String jsonDataUrl = netUtil.spellUrl(context, R.string.json_root,
				R.string.json_so_receive, maps);
		LogTM.I("TAG", "确认收货的接口=" + jsonDataUrl);
		netUtil.setCallBack(new INetCallBack() {

			@Override
			public void postExec(JsonModel _JsonModel) {
				RoundProcessDialog.dismissRoundProcessDialog();
				// Result code 1000 counts as success and posts three sticky events, which stay on
				// the bus for subscribers that register later; any other code shows the server's
				// error text in a toast.
				if (_JsonModel.get_resultCode() == 1000) {
					EventBus.getDefault().postSticky(new Event_Deliver_List());
					EventBus.getDefault().postSticky(new Event_Finish_List());
					EventBus.getDefault().postSticky(new Event_Order_List());
				} else {
					String msg = "操作失败：" + _JsonModel.get_error();
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});

		netUtil.setCallBack_Error(new INetCallBack_Error() {

			@Override
			public void postExec(String exString) {
				// On a network error the progress dialog closes and the error text is shown.
				RoundProcessDialog.dismissRoundProcessDialog();
				Toast.makeText(context, "操作失败：" + exString, Toast.LENGTH_SHORT).show();
			}
		});
		netUtil.TransferData_Get(context, jsonDataUrl);
	}
}
