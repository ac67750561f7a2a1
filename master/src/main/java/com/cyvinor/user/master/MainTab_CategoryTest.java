/*
 * Shows category labels in one list and the products of the selected label in a second,
 * pull-to-refresh list. Both are read first from the local database and reloaded from the server
 * when the cache is empty or its first row is over an hour old. Labels arrive through
 * RequestDataUtil and the Handler, then bindData selects the first label and calls
 * initProductData. That method uses cached products or calls downloadProductData, which stores the
 * products and their open times before bindProductData shows them. EventBus events trigger a full
 * reload or set the search text.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinor.user.master.adapter.Category_ListItemAdapter;
import com.cyvinor.user.master.adapter.Category_Sign_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.RequestDataUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.Category_DataManager;
import com.cyvinor.user.master.data.So_DataManager;
import com.cyvinor.user.master.data.ValidTime_DataManager;
import com.cyvinor.user.master.event.Event_Index_Data;
import com.cyvinor.user.master.event.Event_KeyWord;
import com.cyvinor.user.master.model.CategorySign_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.Product_Info;
import com.cyvinor.user.master.model.ValidTime_Info;
import com.cyvinor.user.master.view.RTPullListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTab_CategoryTest extends BaseFragment {

    View rootView;
    private ListView lvType;
    private RTPullListView lvProduct;
    private View empty;
    private Button btnEmpty;
    private TextView txt_search;
    private RelativeLayout footerView;
    private ProgressBar moreProgressBar;
    private ImageView imgXl;

    Context ctx;

    /**
     * Category labels shown in lvType. An item's position in this list is the index used to look
     * up the clicked label.
     */
    private List<CategorySign_Info> list;
    private Category_Sign_Adapter adapter;


    /**
     * Sign id of the label whose products are shown. Sent as label_id in the product request and
     * used as the cache key for stored products.
     */
    private Long label_id;
    /**
     * Total product count from the last successful download. It stays null until one arrives, and
     * the footer page count is derived from it.
     */
    private Integer totalCount;
    /**
     * Footer page counter. Starts at 0 and only ever increases by one per footer click.
     */
    private int pageNum = 0;
    private List<Product_Info> productList;
    private Category_ListItemAdapter adapterProduct;

    /**
     * Runs only when a shop with a positive id is set. It clears the cached labels and products
     * first, so the reload that follows cannot reuse stale rows.
     */
    public void refresh_index_data(Event_Index_Data event) {
        if (KApplication.shopInfo != null && KApplication.shopInfo.getShop_id() > 0) {
            LogTM.I("TAG", "分类页数据刷新");
            Category_DataManager.getInstanct().cleanToAppDBSign();
            So_DataManager.getInstanct().cleanProductDB();
            initData();
        }
    }

    /**
     * Copies the event's keyword into the search box, which the search click then forwards.
     */
    public void getKeyWord(Event_KeyWord event) {
        txt_search.setText(event.keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_main_category_test, container, false);
        // Registers handlers by method name, so renaming refresh_index_data or getKeyWord breaks
        // delivery. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this, "refresh_index_data", Event_Index_Data.class);
        EventBus.getDefault().register(this, "getKeyWord", Event_KeyWord.class);

        ctx = getActivity();
        initView();
        initEvent();
        initListener();
        // Freshness is judged by the first cached label's update_at only. Every label is assumed
        // to have been stored at the same time.
        list = Category_DataManager.getInstanct().getSignListFromAppDB();
        if (list == null || list.size() == 0) {
            initData();
        } else {
            Date update_at = list.get(0).getUpdate_at();
            // cached labels older than one hour are reloaded
            if (System.currentTimeMillis() - update_at.getTime() > 3600000L) {
                initData();
            } else {
                bindData();
            }
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebinds from the products already in memory when the tab becomes visible again; no
        // network request is made.
        if (!hidden) {
            bindProductData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindProductData();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        lvType = (ListView) rootView.findViewById(R.id.listview_category_type);
        lvProduct = (RTPullListView) rootView.findViewById(R.id.list);
        empty = rootView.findViewById(R.id.empty);
        btnEmpty = (Button) empty.findViewById(R.id.btn_cart_empty);
        txt_search = (TextView) rootView.findViewById(R.id.txt_search);
        // The footer layout is inflated without a parent. Only its footer, progress bar and arrow
        // views are kept.
        View view = LayoutInflater.from(ctx).inflate(R.layout.pulllist_footview, null);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
        imgXl = (ImageView) view.findViewById(R.id.img_xl);
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        empty.setVisibility(View.GONE);
    }

    /**
     * 事件监听
     */
    private void initListener() {
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes into list, so list must still match what the adapter shows.
                label_id = list.get(i).getSign_id();
                long index = adapter.getIndexID();
                // Clicking the label that is already selected does nothing. Any other label
                // updates the highlight and loads that label's products from cache or the network.
                if (index != label_id) {
                    adapter.setIndexID(label_id);
                    adapter.notifyDataSetChanged();

                    productList = new ArrayList<>();
                    initProductData();
                }
            }
        });
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, To_SearchResult_Activity.class);
                String keyword = txt_search.getText().toString().trim();
                if (keyword == null) {
                    keyword = "";
                }
                // The trimmed search text goes under the extra key "To_SearchResult_Activity". An
                // empty box sends an empty string.
                intent.putExtra("To_SearchResult_Activity", keyword);
                startActivity(intent);
            }
        });
        //脚部刷新
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreProgressBar.setVisibility(View.VISIBLE);
                imgXl.setVisibility(View.GONE);

                // Page count is totalCount rounded up to whole pages of 10. For example, 23 gives
                // 2 + 1 = 3 pages, so clicks for pages 1 to 3 download and the fourth hides the
                // footer and shows a message.
                pageNum = pageNum + 1;
                int total = totalCount / 10 + (totalCount % 10 > 0 ? 1 : 0);
                if (pageNum <= total) {
                    downloadProductData();
                } else {
                    MessageShow("亲,目前只有这么多种类哦!");
                    footerView.setVisibility(View.GONE);
                    moreProgressBar.setVisibility(View.GONE);
                    imgXl.setVisibility(View.VISIBLE);
                }

            }
        });
        btnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the hosting activity to be Index_Activity. It calls switchFragment(0)
                // and then set_First_View.
                Index_Activity activity = (Index_Activity) ctx;
                activity.switchFragment(0);
                activity.set_First_View();
            }
        });
        lvProduct.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes to the network and skips the one-hour cache check.
                downloadProductData();
            }
        });
    }

    /**
     * 第一次分页初始化数据
     */
    private void downloadProductData() {
        // With no shop, or a negative shop id, it only ends the refresh animation and returns. A
        // shop id of 0 still passes this check.
        if (KApplication.shopInfo == null || KApplication.shopInfo.getShop_id() < 0) {
            lvProduct.onRefreshComplete();
            return;
        }
        RoundProcessDialog.showRoundProcessDialog(ctx);

        // Query parameters are the anycode, shop id and current label_id; no page number is sent.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("anycode", KApplication.anycode);
        maps.put("shop_id", KApplication.shopInfo.getShop_id());
        maps.put("label_id", label_id);

        String url = netUtil.spellUrl(ctx, R.string.json_root, R.string.json_label_product, maps);
        LogTM.I("TAG", "分类商品的列表接口=" + url);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                RoundProcessDialog.dismissRoundProcessDialog();
                lvProduct.onRefreshComplete();

                // Code 1000 means success. Both this callback and the error callback first close
                // the dialog and end the pull refresh, so neither state stays stuck. After storing
                // the products, totalCount is read from the reserve field.
                if (_JsonModel.get_resultCode() == 1000) {
                    productList = So_DataManager.getInstanct().get_ProductList(_JsonModel.get_data());
                    //产品数据入库
                    long time = System.currentTimeMillis();
                    Date update_at = new Date(time);
                    for (int i = 0; i < productList.size(); i++) {
                        Product_Info item = productList.get(i);
                        // Each product is stamped with the current label and one shared timestamp.
                        // That timestamp is what initProductData later checks against the one-hour
                        // limit.
                        item.setCategory2_id(label_id);
                        item.setUpdate_at(update_at);
                        So_DataManager.getInstanct().setProductToAppDB(item, label_id);

                        //商品的营业时间
                        List<ValidTime_Info> listOpenTime = item.getOpenTimes();
                        if (listOpenTime == null || listOpenTime.size() == 0) {
                            continue;
                        } else {
                            for (int j = 0; j < listOpenTime.size(); j++) {
                                ValidTime_Info item_time = listOpenTime.get(j);
                                // Open times are linked to their product id before storing,
                                // because initProductData reloads them by that id. Products
                                // without open times are skipped.
                                item_time.setProduct_id(item.getProduct_id());
                                ValidTime_DataManager.getInstanct().setToAppDB(item_time);
                            }
                        }
                    }
                    //设置Footer
                    totalCount = (Integer) _JsonModel.get_dataReserve1();

                    bindProductData();
                } else {
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
            }
        });
        // On a network error the old productList is kept, and no message is shown.
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String _ErrMessage) {
                RoundProcessDialog.dismissRoundProcessDialog();
                lvProduct.onRefreshComplete();
            }
        });
        netUtil.TransferData_Get(ctx, url);
    }

    private void initData() {
        // The result comes back asynchronously through handler.
        new RequestDataUtil(ctx).categorySign(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 carrying a non-empty label list replace list. A null or
            // empty result leaves the current labels on screen.
            if (msg.what == 1) {
                List<CategorySign_Info> newList = (List<CategorySign_Info>) msg.obj;
                if (newList != null && newList.size() != 0) {
                    list = newList;
                    LogTM.I(list.size() + "---" + list.get(0).toString());
                    bindData();
                }
            }
        }
    };

    void bindData() {
        // The adapter is created once and then reused with new data. It is reattached only if the
        // ListView has lost it.
        if (adapter == null) {
            adapter = new Category_Sign_Adapter(ctx, list);
            lvType.setAdapter(adapter);
        } else {
            if (lvType.getAdapter() == null) {
                adapter.setDatas(list);
                lvType.setAdapter(adapter);
            } else {
                adapter.setDatas(list);
            }
        }
        // After each label bind, the first label becomes the selection, which restarts product
        // loading for it.
        if (list != null && list.size() > 0) {
            label_id = list.get(0).getSign_id();
            adapter.setIndexID(label_id);
            adapter.notifyDataSetChanged();

            initProductData();
        }
    }

    private void initProductData() {
        // Reads the products cached for label_id. The age check that follows uses the first
        // product's update_at as in the label case.
        productList = So_DataManager.getInstanct().getProductListFromAppDB(label_id);
        if (productList == null || productList.size() == 0) {
            downloadProductData();
        } else {
            Date update_at = productList.get(0).getUpdate_at();
            // cached products older than one hour are reloaded
            if (System.currentTimeMillis() - update_at.getTime() > 3600000L) {
                downloadProductData();
            } else {
                for (int i = 0; i < productList.size(); i++) {
                    Product_Info product_info = productList.get(i);
                    // Cached products are stored without their open times, so each product's times
                    // are reloaded by id. A null result becomes an empty list so the adapter
                    // always gets a list.
                    List<ValidTime_Info> list = ValidTime_DataManager.getInstanct().getListFromAppDB(product_info.getProduct_id());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    product_info.setOpenTimes(list);
                }
                bindProductData();
            }
        }
    }

    void bindProductData() {
        // A non-empty productList shows the product list; null or empty shows the empty view
        // instead.
        if (productList != null && productList.size() > 0) {
            empty.setVisibility(View.GONE);
            lvProduct.setVisibility(View.VISIBLE);
            if (adapterProduct == null) {
                adapterProduct = new Category_ListItemAdapter(ctx, productList);
                lvProduct.setAdapter(adapterProduct);
            } else {
                // Mirrors bindData: the adapter is reused and attached again only if the list has
                // none.
                if (lvProduct.getAdapter() == null) {
                    adapterProduct.setDatas(productList);
                    lvProduct.setAdapter(adapterProduct);
                } else {
                    adapterProduct.setDatas(productList);

                }
            }
        } else {
            empty.setVisibility(View.VISIBLE);
            lvProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching the destroyed
        // views.
        EventBus.getDefault().unregister(this);
    }
}
