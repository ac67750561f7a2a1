/*
 * Lets the user pick a city for the campus search and opens To_ChooseSchool_Activity for that
 * city. initData starts two independent requests, one for all cities with schools and one for hot
 * cities. Each success callback stores its list and calls bindData, which rebuilds both the
 * alphabetical city list and the hot-city grid, so the screen fills in whatever order the replies
 * arrive. filledData gives the cities pinyin initials and sorts them, and the side bar jumps by
 * those initials. Typing in the search box swaps the full list for the results built by
 * filterData.
 */
package com.cyvinor.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinor.sortlist.city.CharacterParser;
import com.cyvinor.sortlist.city.City;
import com.cyvinor.sortlist.city.SideBar;
import com.cyvinor.sortlist.city.SortAdapter;
import com.cyvinor.sortlist.city.SortModel;
import com.cyvinor.user.master.adapter.HostCity_Adapter;
import com.cyvinor.user.master.adapter.SearchCityResult_Adapter;
import com.cyvinor.user.master.app.KApplication;
import com.cyvinor.user.master.commom.INetCallBack;
import com.cyvinor.user.master.commom.INetCallBack_Error;
import com.cyvinor.user.master.commom.LogTM;
import com.cyvinor.user.master.commom.NetUtil;
import com.cyvinor.user.master.commom.RoundProcessDialog;
import com.cyvinor.user.master.data.HotCityRegionInfo_DataManager;
import com.cyvinor.user.master.data.SortModel_DataManager;
import com.cyvinor.user.master.model.HotCityRegion_Info;
import com.cyvinor.user.master.model.JsonModel;
import com.cyvinor.user.master.model.SchoolType_Info;
import com.cyvinor.user.master.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class To_ChooseCampus_InCity_Activity extends BaseActivity {
    private Context ctx;
    /**
     * Starts empty rather than null, so a bindData run before the hot-city reply simply hides the
     * grid.
     */
    private ArrayList<HotCityRegion_Info> hot_city = new ArrayList<HotCityRegion_Info>();
    private TextView txt_dialog, tv_Location_city,tv_noresult;
    private ListView cityLv;
    private SideBar sidebar;
    private EditText sh;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private ArrayList<City> allCity_lists;
    private ArrayList<SortModel> city_result;
    /**
     * Starts empty, so a bindData triggered first by the hot-city reply gives the list adapter an
     * empty list. The city download later replaces it wholesale.
     */
    private List<SortModel> sortModelList = new ArrayList<SortModel>();
    private LinearLayout ll_hotcity;
    private Long city_id, sort;
    private MyGridView gvHost;
    private View view_line;
    private ListView resultList;
    private SearchCityResult_Adapter resultListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseschool_incity_main);
        ctx = this;
        sidebar = (SideBar) findViewById(R.id.sidebar);
        initBase(ctx);
        showHead(2);
        initView();
        initEvent();
        initListener();
        initData();
    }

    private void initData() {
        downloadCityData();
        downloadHotCityData();
    }


    private void initView() {
        cityLv = (ListView) findViewById(R.id.list_view);
        resultList = (ListView) findViewById(R.id.search_result);
        sh = (EditText) findViewById(R.id.sh);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        txt_dialog = (TextView) findViewById(R.id.txt_dialog);
        View head = getLayoutInflater().inflate(R.layout.activity_choose_schoolcity_head, null);
        // The header becomes row 0 of cityLv, which is why the item-click and side-bar handlers
        // shift positions by one.
        cityLv.addHeaderView(head);
        tv_Location_city = (TextView) head.findViewById(R.id.txt_location_city);
        gvHost = (MyGridView) head.findViewById(R.id.gv_host_city);
        ll_hotcity = (LinearLayout) head.findViewById(R.id.ll_hotcity);

        view_line = (View) head.findViewById(R.id.view_line);
    }

    private void initEvent() {
        allCity_lists = new ArrayList<City>();
        city_result = new ArrayList<SortModel>();
        SetTitle("选择校园所在城市");
        sidebar.setTextView(txt_dialog);
        // Falls back to "北京" when KApplication.App_nowCity is empty.
        if (KApplication.App_nowCity.length() > 0){
            tv_Location_city.setText(KApplication.App_nowCity);
        }
        else{
            tv_Location_city.setText("北京");
        }
    }

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query hides the side bar and the full list and shows either the
                // result list or the no-result text. Clearing the box restores the full list and
                // hides both search views.
                if (s.toString() != null && !"".equals(s.toString())) {
                    // city_result is refilled in place, so the result adapter showing it picks up
                    // the new rows when notified below.
                    city_result.clear();
                    filterData(s.toString());
                    sidebar.setVisibility(View.GONE);
                    cityLv.setVisibility(View.GONE);
                    if (city_result.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                        resultListAdapter.notifyDataSetChanged();
                    }
                } else {
                    sidebar.setVisibility(View.VISIBLE);
                    cityLv.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Adds 1 for the header view added in initView.
                        cityLv.setSelection(position + 1);
                    }
                }
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the location header and is ignored; other rows map to sortModelList
                // shifted by one. For example, tapping row 3 picks index 2. This holds because the
                // SortAdapter is built from this same list.
                if (position < 1) {
                    return;
                }
                String city_name = ((SortModel) sortModelList.get(position - 1)).getName();
                Long city_id = ((SortModel) sortModelList.get(position - 1)).getCity_id();
                chooseCiyt(city_name, city_id);

            }
        });
        gvHost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index hot_city directly, since the grid has no header.
                String city_name = hot_city.get(position).getCity_name();
                Long city_id = hot_city.get(position).getCity_id();
                chooseCiyt(city_name, city_id);
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index city_result, the list the result adapter shows.
                String city_name = city_result.get(position).getName();
                Long city_id = city_result.get(position).getCity_id();
                chooseCiyt(city_name, city_id);
            }
        });
        tv_Location_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    private void chooseCiyt(String city_name, Long city_id) {
        // schoolType_temp is shared application state. The city name and the fixed id 1 set here
        // remain on it after this screen closes.
        if (KApplication.schoolType_temp == null) {
            KApplication.schoolType_temp = new SchoolType_Info();
        }
        KApplication.schoolType_temp.setCity(city_name);
        KApplication.schoolType_temp.setId(1L);
        Intent intent = new Intent(ctx, To_ChooseSchool_Activity.class);
        intent.putExtra("city_id", city_id);

        // This screen is not finished, so backing out of the school chooser returns here.
        startActivity(intent);

    }

    /**
     * 下载城市列表数据
     */
    private void downloadCityData() {
        // Builds the request URL from the json_root and json_city_list string resources plus the
        // anycode parameter, then fetches it with GET. Both the success and error callbacks
        // dismiss the progress dialog.
        RoundProcessDialog.showRoundProcessDialog(ctx);
        NetUtil netUtil = new NetUtil();
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("anycode", KApplication.anycode);
        String jsonDataUrl = netUtil.spellUrl(ctx,
                R.string.json_root, R.string.json_city_list, maps);
        LogTM.I("TAG", "查询有学校的城市列表接口=" + jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                RoundProcessDialog.dismissRoundProcessDialog();
                // Result code 1000 means success. Any other code shows the server's error text and
                // leaves the current list unchanged. Network errors only dismiss the dialog and
                // show no message.
                if (_JsonModel.get_resultCode() == 1000) {
                    List<SortModel> sortModel_List;
                    sortModel_List = SortModel_DataManager.getInstanct().get_SortModel_List(_JsonModel.get_data());
                    sortModelList = filledData(sortModel_List);
                    bindData();
                } else {
                    MessageShow("操作失败：" + _JsonModel.get_error());
                }
            }
        });
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String exString) {
                RoundProcessDialog.dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, jsonDataUrl);
    }

    private void downloadHotCityData() {
        // Same flow as downloadCityData but against the hot-city endpoint; a successful reply
        // replaces hot_city.
        RoundProcessDialog.showRoundProcessDialog(ctx);
        NetUtil netUtil = new NetUtil();
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("anycode", KApplication.anycode);
        String jsonDataUrl = netUtil.spellUrl(ctx,
                R.string.json_root, R.string.json_hotcity_list, maps);
        LogTM.I("TAG", "热门城市的接口" + jsonDataUrl);
        netUtil.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel _JsonModel) {
                RoundProcessDialog.dismissRoundProcessDialog();
                if (_JsonModel.get_resultCode() == 1000) {
                    hot_city = HotCityRegionInfo_DataManager.getInstanct().get_City_List(_JsonModel.get_data());
                    bindData();
                } else {
                    MessageShow("操作失败" + _JsonModel.get_error());
                }
            }
        });
        netUtil.setCallBack_Error(new INetCallBack_Error() {
            @Override
            public void postExec(String exString) {
                RoundProcessDialog.dismissRoundProcessDialog();
            }
        });
        netUtil.TransferData_Get(ctx, jsonDataUrl);
    }

    /**
     * Takes each city's pinyin from CharacterParser, upper-cases its first character and uses that
     * as the sort letter; anything outside A–Z becomes "#". For example, a name whose pinyin
     * starts with "b" gets "B". The same list is then sorted in place by SortModel's natural
     * ordering and returned.
     */
    private List<SortModel> filledData(List<SortModel> date) {

        for (int i = 0; i < date.size(); i++) {
            // 汉字转换成拼音
            SortModel sortModel = date.get(i);
            // Created lazily here; filterData later reuses this same instance for matching.
            if (characterParser == null) {
                characterParser = CharacterParser.getInstance();
            }
            String pinyin = characterParser.getSelling(sortModel.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        // 根据a-z进行排序
        Collections.sort(date);
        return date;
    }

    /**
     * 模糊搜索,根据EditText评估数据
     */
    private void filterData(String filterStr) {

        // An empty filter makes city_result the full list object itself. The text watcher only
        // calls this method with non-empty text.
        if (TextUtils.isEmpty(filterStr)) {
            city_result = (ArrayList<SortModel>) sortModelList;
        } else if (sortModelList != null) {
            city_result.clear();
            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                // A city matches when the query appears anywhere in its name or begins its pinyin
                // spelling. For example, a query equal to the spelling of a city's first syllable
                // matches that city.
                if ((name.indexOf(filterStr.toString()) != -1)
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    city_result.add(sortModel);
                }
            }
            // The result adapter is created on the first non-empty search and bound to resultList.
            // Later searches hand it the refilled list through setDatas.
            if (resultListAdapter == null) {
                resultListAdapter = new SearchCityResult_Adapter(To_ChooseCampus_InCity_Activity.this, city_result);
                resultList.setAdapter(resultListAdapter);
            } else {
                resultListAdapter.setDatas(city_result);
            }
        }
    }

    /**
     * Runs after each of the two downloads, so it normally runs twice per load. Each run replaces
     * the list adapter with a new SortAdapter over sortModelList and rebuilds the hot-city grid.
     * The side-bar handler always reads positions from whichever adapter is current.
     */
    private void bindData() {
        LogTM.I("==============", "=====" + sortModelList.size());
        adapter = new SortAdapter(ctx, sortModelList);
        cityLv.setAdapter(adapter);

        // Hides the hot-city section and its divider when there are no hot cities, including when
        // the hot-city reply left hot_city null.
        if (hot_city == null || hot_city.size()==0) {
            ll_hotcity.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            ll_hotcity.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }


        HostCity_Adapter hostCity_Adapter = new HostCity_Adapter(ctx, hot_city);
        gvHost.setAdapter(hostCity_Adapter);
    }

}
