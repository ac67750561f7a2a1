/*
 * Renders one list row per order: creation time, status name, item count, amount, up to four
 * product pictures, and an action button whose label and colours depend on the numeric order
 * status. The click handler reads that label back to pick an action. The pay label opens the
 * pay-way screen with the order's amount, code and status and the stored user id. The
 * confirm-receipt label posts the order code with the saved token to the okOrder endpoint, then
 * calls the GetOrderList callback so the owner reloads. Orders arrive through setData, which
 * replaces the list, or setDatas, which appends to it; both also store the user id.
 */
package com.calvatro.cyvinor.app.my.orderlist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.SettleAccounts.ChoosePayWay.ChoosePayWayActivity;
import com.calvatro.cyvinor.app.SettleAccounts.generateOrderBean;
import com.calvatro.cyvinor.app.base.OdyBaseAdapter;
import com.calvatro.cyvinor.app.my.shippingaddress.ShippingAddressBean;
import com.calvatro.cyvinor.app.request.BaseRequestBean;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.ODYHttpClient;
import com.calvatro.cyvinor.app.request.RequsetBackListener;
import com.calvatro.util.OdyUtil;

import java.util.List;

public class OrderListAdapter extends OdyBaseAdapter<OrderListBean.Order> {

    /**
     * User id from the latest data call, overwritten by both setData and setDatas and passed on to
     * the payment screen.
     */
    public int userIds;
    int num;

    /**
     * Stores the given list object itself as the backing list, so a later setDatas adds into this
     * same object; the caller's list therefore grows too if it is still shared.
     */
    public void setData(List<OrderListBean.Order> alls, int userId) {
        this.allDatas = alls;
        this.userIds = userId;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current backing list, so setData must first have supplied a non-null list
     * that supports addAll.
     */
    public void setDatas(List<OrderListBean.Order> alls, int userId) {
        this.allDatas.addAll(alls);
        this.userIds = userId;
        notifyDataSetChanged();
    }

    public int getUserId() {
        return userIds;
    }

    /**
     * Binds one order into a recycled or newly inflated row. Each call resets texts, colours,
     * visibilities and the click listener, because a recycled row still carries the previous
     * order's state.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        final OrderListBean.Order order = getItem(position);
        // Inflates once per row and caches the child views in the row's tag, so later binds skip
        // the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlist, parent, false);
            holder.id_index_gallery_item_image1 = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image1);
            holder.id_index_gallery_item_image2 = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image2);
            holder.id_index_gallery_item_image3 = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image3);
            holder.id_index_gallery_item_image4 = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image4);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
            holder.tvOrderState = (TextView) convertView.findViewById(R.id.tvOrderState);
            holder.tvNums = (TextView) convertView.findViewById(R.id.tvNums);
            holder.tvOrderPrise = (TextView) convertView.findViewById(R.id.tvOrderPrise);
            holder.btnOrderOk = (TextView) convertView.findViewById(R.id.btnOrderOk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing or empty value clears the field so a recycled row does not keep the previous
        // order's time.
        if (order != null && !OdyUtil.isEmpty(order.getOrderCreateTimeStr())) {
            holder.tvOrderTime.setText(order.getOrderCreateTimeStr());
        } else {
            holder.tvOrderTime.setText("");
        }
        if (order != null && !OdyUtil.isEmpty(order.getOrderStatusName())) {
            holder.tvOrderState.setText(order.getOrderStatusName());
        } else {
            holder.tvOrderState.setText("");
        }
        // Default colours are set before the status branches because only some branches override
        // them.
        holder.btnOrderOk.setTextColor(parent.getResources().getColor(R.color.white));
        holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.menu_normal));
        // Codes 1, 2, 3, 8 and 10 are the same values the presenter sends as orderStatus filters.
        // Only 1 and 3 leave the button visible with a label; every other status hides it with
        // INVISIBLE, so the row keeps its layout space.
        if (order.getOrderStatus() == 25) {
            holder.btnOrderOk.setText("");
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
        } else if (order.getOrderStatus() == 35) {
            holder.btnOrderOk.setText("");
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
        } else if (order.getOrderStatus() == 8) {
            holder.btnOrderOk.setText("");
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.order_ywc));
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
        } else if (order.getOrderStatus() == 1) {
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.order_dzf));
            holder.btnOrderOk.setVisibility(View.VISIBLE);
            // The click handler compares against this exact text, so changing the label here also
            // changes which action runs.
            holder.btnOrderOk.setText("去支付");
            holder.btnOrderOk.setTextColor(parent.getResources().getColor(R.color.white));
            holder.btnOrderOk.setBackground(parent.getResources().getDrawable(R.drawable.orderlist_dzf));
        } else if (order.getOrderStatus() == 10) {
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.order_ywc));
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
            holder.btnOrderOk.setText("");
        } else if (order.getOrderStatus() == 2) {
            holder.btnOrderOk.setText("");
            holder.btnOrderOk.setTextColor(parent.getResources().getColor(R.color.white));
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.order_dps));
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
        } else if (order.getOrderStatus() == 3) {
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.order_shz));
            holder.btnOrderOk.setBackground(parent.getResources().getDrawable(R.drawable.orderlist_dzf));
            // The confirm-receipt label triggers the okOrder request in the click handler.
            holder.btnOrderOk.setText("确认收货");
            holder.btnOrderOk.setVisibility(View.VISIBLE);
        } else {
            holder.btnOrderOk.setText("");
            holder.tvOrderState.setTextColor(parent.getContext().getResources().getColor(R.color.menu_normal));
            holder.btnOrderOk.setVisibility(View.INVISIBLE);
        }
        // White text colour is applied again after the branches, so no branch can leave another
        // colour on the button.
        holder.btnOrderOk.setTextColor(parent.getResources().getColor(R.color.white));
        holder.tvNums.setText("共计" + order.getTotalCount() + "件商品");
        holder.tvOrderPrise.setText(OdyUtil.getDouble(order.getAmount()) + "");
        // The product list must be non-null because its size is read directly; an empty list hides
        // all four picture slots.
        List<OrderListBean.productList> lists = order.getProductList();
        if (lists.size() > 0) {
            // Each slot shows the picture at its own index when that product exists and has a
            // non-empty URL, otherwise it goes INVISIBLE. For example, with two products slots 1
            // and 2 load images and slots 3 and 4 are hidden.
            if (lists.size() >= 1 && !OdyUtil.isEmpty(lists.get(0).getPicUrl())) {
                holder.id_index_gallery_item_image1.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(lists.get(0).getPicUrl(), holder.id_index_gallery_item_image1);
            } else {
                holder.id_index_gallery_item_image1.setVisibility(View.INVISIBLE);
            }
            if (lists.size() >= 2 && !OdyUtil.isEmpty(lists.get(1).getPicUrl())) {
                holder.id_index_gallery_item_image2.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(lists.get(1).getPicUrl(), holder.id_index_gallery_item_image2);
            } else {
                holder.id_index_gallery_item_image2.setVisibility(View.INVISIBLE);
            }
            if (lists.size() >= 3 && !OdyUtil.isEmpty(lists.get(2).getPicUrl())) {
                holder.id_index_gallery_item_image3.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(lists.get(2).getPicUrl(), holder.id_index_gallery_item_image3);
            } else {
                holder.id_index_gallery_item_image3.setVisibility(View.INVISIBLE);
            }
            if (lists.size() >= 4 && !OdyUtil.isEmpty(lists.get(3).getPicUrl())) {
                holder.id_index_gallery_item_image4.setVisibility(View.VISIBLE);
                ImageLoaderFactory.display(lists.get(3).getPicUrl(), holder.id_index_gallery_item_image4);
            } else {
                holder.id_index_gallery_item_image4.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.id_index_gallery_item_image1.setVisibility(View.INVISIBLE);
            holder.id_index_gallery_item_image2.setVisibility(View.INVISIBLE);
            holder.id_index_gallery_item_image3.setVisibility(View.INVISIBLE);
            holder.id_index_gallery_item_image4.setVisibility(View.INVISIBLE);
        }
        // Final copy so the anonymous listener can capture it; a new listener replaces the old one
        // on every bind, so clicks always act on this position's order.
        final ViewHolder finalHolder = holder;
        // The action depends on the label currently shown on the button
        holder.btnOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (finalHolder.btnOrderOk.getText() != null && finalHolder.btnOrderOk.getText().equals("删除订单")) {
                    Toast.makeText(parent.getContext(), "删除订单", Toast.LENGTH_SHORT).show();
                } else if (finalHolder.btnOrderOk.getText() != null && finalHolder.btnOrderOk.getText().equals("确认订单")) {
                    // Sends the same okOrder request as the confirm-receipt branch below, but
                    // parses the reply as ShippingAddressBean.
                    Toast.makeText(parent.getContext(), "确认订单" + order.getOrderCode(), Toast.LENGTH_SHORT).show();

                    RequestParams params = new RequestParams();
                    params.put("ut", OdyApplication.getValueByKey("token", ""));
                    params.put("orderCode", order.getOrderCode());
                    ODYHttpClient.getInstance().postResponseInfo(parent.getContext(), OdyApplication.getUrl("okOrder"), true, params, ShippingAddressBean.class, new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);
                            // getOrderList must have been set through setGetOrderList before any
                            // confirmation succeeds.
                            getOrderList.refresh();
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            // On failure only the server message is shown; the list is left as it
                            // is.
                            Toast.makeText(parent.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }

                    });
                } else if (finalHolder.btnOrderOk.getText() != null && finalHolder.btnOrderOk.getText().equals("去支付")) {
                    Intent it = new Intent(parent.getContext(), ChoosePayWayActivity.class);
                    // Builds the inner Order of a new generateOrderBean from the raw amount field,
                    // order code, status and the adapter's stored user id, and passes it under the
                    // extra key order.
                    it.putExtra("order", new generateOrderBean().new Order(order.amount, order.getOrderCode(), order.getOrderStatus(), getUserId()));
                    parent.getContext().startActivity(it);
                } else if (finalHolder.btnOrderOk.getText() != null && finalHolder.btnOrderOk.getText().equals("确认收货")) {
                    // Sends only the token (key ut, read from app storage with an empty default)
                    // and the order code. The reply is parsed as the base bean, and the outcome is
                    // handled only through onSuccess and onError.
                    RequestParams params = new RequestParams();
                    params.put("ut", OdyApplication.getValueByKey("token", ""));
                    params.put("orderCode", order.getOrderCode());
                    ODYHttpClient.getInstance().postResponseInfo(parent.getContext(), OdyApplication.getUrl("okOrder"), true, params, BaseRequestBean.class, new RequsetBackListener() {
                        @Override
                        public void onSuccess(BaseRequestBean data) {
                            super.onSuccess(data);
                            getOrderList.refresh();
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            Toast.makeText(parent.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            }
        });

        return convertView;
    }

    /**
     * Child views of one inflated row, kept in its tag; the four images are the product-picture
     * slots filled in index order from the product list.
     */
    static class ViewHolder {
        private ImageView id_index_gallery_item_image1;
        private ImageView id_index_gallery_item_image2;
        private ImageView id_index_gallery_item_image3;
        private ImageView id_index_gallery_item_image4;
        private TextView tvOrderTime;
        private TextView tvOrderState;
        private TextView tvNums;
        private TextView tvOrderPrise;
        private TextView btnOrderOk;
    }

    /**
     * Owner callback used after a successful confirmation; null until setGetOrderList is called.
     */
    GetOrderList getOrderList;

    /**
     * Implemented by the list's owner so the adapter can ask it to reload after the server changes
     * an order.
     */
    public interface GetOrderList {
        void refresh();
    }

    public void setGetOrderList(GetOrderList getOrderList) {
        this.getOrderList = getOrderList;
    }

}
