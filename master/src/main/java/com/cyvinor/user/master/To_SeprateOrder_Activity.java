/*
 * Shows the sub-orders split from one parent order. The parent So_Info comes from the
 * "toOrderDetail" extra; its number is shown and its so_id is passed to
 * RequestDataUtil.getSeparateOrder along with the handler. A message with what equal to 1 delivers
 * the list, which is bound to a fresh adapter. Tapping a row opens a detail screen chosen by the
 * sub-order status. If the screen was opened with fromCommitOrder, finishing it opens the order
 * list.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.SeparateOrder_Adapter;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.model.So_Info;

import java.util.List;

/**
 * 生成的子订单界面
 */
public class To_SeprateOrder_Activity extends BaseActivity {
    private Context ctx;
    private ListView lv;
    private TextView txt_so_number;

    private List<So_Info> soList;
    private So_Info so_Info;
    private SeparateOrder_Adapter adapter;

    /**
     * Kept as a field so finish can still read the fromCommitOrder flag.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seprate_order);
        ctx = this;
        initBase(ctx);
        showHead(2);
        initView();
        initEvent();
        initListener();
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        txt_so_number = (TextView) findViewById(R.id.txt_so_number);

    }

    private void initEvent() {
        SetTitle("订单详情");
        intent = getIntent();
        if (intent.hasExtra("toOrderDetail")) {
            so_Info = (So_Info) intent.getSerializableExtra("toOrderDetail");
            txt_so_number.setText("订单编号:" + so_Info.getSo_number());
            // The request is only made when the extra is present, which guarantees so_Info is
            // non-null inside initData.
            initData();
        }
    }

    private void initListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                So_Info info = soList.get(position);
                // Status 3 opens the wait-deliver screen, status 4 the deliver screen, and any
                // other value the finish screen. Every branch passes the tapped So_Info under the
                // same extra key.
                if (info.getStatus() == 3) {
                    intent.setClass(ctx, To_OrderDetail_WaitDeliver_Activity.class);
                } else if (info.getStatus() == 4) {
                    intent.setClass(ctx, To_OrderDetail_Deliver_Activity.class);
                } else {
                    intent.setClass(ctx, To_OrderDetail_Finish_Activity.class);
                }
                intent.putExtra("toOrderDetail", info);
                startActivity(intent);
            }
        });
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        RequestDataUtil util = new RequestDataUtil(ctx);
        util.getSeparateOrder(handler, so_Info.getSo_id());
    }

    private void bindData() {
        adapter = new SeparateOrder_Adapter(ctx);
        adapter.setDatas(soList);
        lv.setAdapter(adapter);
    }

    /**
     * Created during construction on the UI thread, so handleMessage runs on the main thread and
     * may touch the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what equal to 1 is handled. A null or empty list leaves the list view without
            // an adapter.
            if (msg.what == 1) {
                soList = (List<So_Info>) msg.obj;
                if (soList != null && soList.size() > 0) {
                    bindData();
                }
            }
        }

		;
    };

    @Override
    public void finish() {
        // When this screen was reached after committing an order, My_Order_Activity is started
        // with toMyOrder set to 0 before finishing, so leaving lands on the order list.
        if (intent.getBooleanExtra("fromCommitOrder", false)) {
            Intent intent = new Intent(ctx, My_Order_Activity.class);
            intent.putExtra("toMyOrder", 0);
            startActivity(intent);
        }
        super.finish();
    }
}
