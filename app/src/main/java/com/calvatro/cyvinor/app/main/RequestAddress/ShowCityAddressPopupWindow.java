/*
 * Bottom popup with three linked wheels for province, city and district. reqAddress registers a
 * callback chain on CistyAddress and loads provinces; the province result selects the given index
 * and requests its cities, and the city result requests districts for the first city. Scrolling
 * the province or city wheel re-requests the level below it. OK hands the three selected entries
 * to IGetSelectCity. A failed reload restores the wheel positions saved when scrolling began.
 */
package com.calvatro.cyvinor.app.main.RequestAddress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganged.adapters.ArrayWheelAdapter;
import com.ganged.widget.OnWheelScrollListener;
import com.ganged.widget.WheelView;
import com.calvatro.cyvinor.app.R;

import java.util.List;

@SuppressLint("InflateParams")
public class ShowCityAddressPopupWindow extends PopupWindow implements OnWheelScrollListener{
	private Context context;
	private TextView TxtCancel;
	private TextView TxtOk;
	private View mMenuView;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	IGetSelectCity iGetSelectCitys;
	/**
	 * Stays true until the first non-empty district list arrives, so the selection listener gets
	 * one automatic report after the initial load.
	 */
	private boolean mIsShow = true;
	private CistyAddress reqaddress = new CistyAddress(context);

	protected RequestAddressBean.Data[] mProvinceDatas;
	protected RequestAddressBean.Data[] mCitisDatasMap;
	protected RequestAddressBean.Data[] mDistrictDatasMap;

	

	/**
	 * Positions saved in onScrollingStarted; -1 until the first scroll, and onScollError restores
	 * only when all three are set.
	 */
	int provinceItem = -1 ,cityItem = -1 , districtItem = -1;
	@SuppressWarnings("deprecation")
	public ShowCityAddressPopupWindow(final Activity context) {
		super(context);
		reqaddress = new CistyAddress(context);
		this.context = context;
		mIsShow = true;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		TxtCancel = (TextView) mMenuView.findViewById(R.id.TxtCancel);
		TxtOk= (TextView) mMenuView.findViewById(R.id.TxtOk);

		mViewProvince = (WheelView) mMenuView.findViewById(R.id.id_province);
		mViewCity = (WheelView) mMenuView.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) mMenuView.findViewById(R.id.id_district);

		// The district wheel gets no scroll listener because no level depends on it.
		mViewProvince.addScrollingListener(this);
		mViewCity.addScrollingListener(this);

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		TxtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		TxtOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Requires all three arrays; after an empty city or district result the array is
				// null, so OK only dismisses.
				if(iGetSelectCitys!=null && mProvinceDatas!=null && mCitisDatasMap!=null && mDistrictDatasMap!=null){
					iGetSelectCitys.getCity(new RequestAddressBean.Data[]{mProvinceDatas[mViewProvince.getCurrentItem()],
							mCitisDatasMap[mViewCity.getCurrentItem()],mDistrictDatasMap[mViewDistrict.getCurrentItem()]});
				}
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Only a touch released above the top of pop_layout dismisses; returning true consumes
		// every touch on this view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	public void getCityCallBack(IGetSelectCity iGetSelectCity) {
		iGetSelectCitys = iGetSelectCity;
	}
	public interface IGetSelectCity {
		void getCity(RequestAddressBean.Data... data);
	}

	/**************************** city ****************************/
	/**
	 * Updates the city wheel
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The code string must be numeric; Integer.parseInt throws NumberFormatException
		// otherwise.
		reqaddress.ReqCityOrDistrictAddress(Integer.parseInt(mProvinceDatas[pCurrent].code),"address_city");
	}
	/**************************** Area ****************************/
	/**
	 * Updates the area wheel
	 */
	private void updateAreas() {
		// mCitisDatasMap is null when the current province had no cities.
		if (mCitisDatasMap == null) {
			return;
		}
		int pCurrent = mViewCity.getCurrentItem();
		reqaddress.ReqCityOrDistrictAddress(Integer.parseInt(mCitisDatasMap[pCurrent].code),"address_district");
	}
	/**
	 * number must be a valid index into the province list, or data.get(number) throws; e.g. number
	 * 2 selects the third province and requests cities for its code.
	 */
	public void reqAddress(final int number){
		reqaddress.setReqProvinces(new  CistyAddress.DataReqProvinces() {
			@Override
			public void onDataReturn(List<RequestAddressBean.Data> data) {
				if(data!=null && data.size()>=1){
					mProvinceDatas = data.toArray(new RequestAddressBean.Data[data.size()]);
					mViewProvince.setViewAdapter(new ArrayWheelAdapter<RequestAddressBean.Data>(context, mProvinceDatas));
					mViewProvince.setCurrentItem(number);
					reqaddress.ReqCityOrDistrictAddress(Integer.parseInt(data.get(number).code),"address_city");
				}
			}
			@Override
			public void onDataCity(List<RequestAddressBean.Data> data) {
				if(data!=null && data.size()>=1){
					mCitisDatasMap = data.toArray(new RequestAddressBean.Data[data.size()]);
					mViewCity.setViewAdapter(new ArrayWheelAdapter<RequestAddressBean.Data>(context, mCitisDatasMap));
					// Results come back through the Handler's queue, so setCurrentItem(0) on the
					// next line runs before onDataDistrict.
					reqaddress.ReqCityOrDistrictAddress(Integer.parseInt(data.get(0).code),"address_district");
					mViewCity.setCurrentItem(0);
				}else{
					// Clearing the array both empties the wheel and disables updateAreas and the
					// OK report.
					mCitisDatasMap = null;
					mViewCity.setViewAdapter(new ArrayWheelAdapter<RequestAddressBean.Data>(context, new RequestAddressBean.Data[0]));
				}
			}
			@Override
			public void onDataDistrict(List<RequestAddressBean.Data> data) {
				if(data!=null && data.size()>=1){
					mDistrictDatasMap = data.toArray(new RequestAddressBean.Data[data.size()]);
					mViewDistrict.setViewAdapter(new ArrayWheelAdapter<RequestAddressBean.Data>(context, mDistrictDatasMap));
					// mIsShow is cleared first so only this initial district load reports
					// automatically; later reloads wait for OK.
					if(iGetSelectCitys!=null && mIsShow ){
						mIsShow = false;
						iGetSelectCitys.getCity(new RequestAddressBean.Data[]{mProvinceDatas[mViewProvince.getCurrentItem()],
								mCitisDatasMap[mViewCity.getCurrentItem()],mDistrictDatasMap[mViewDistrict.getCurrentItem()]});}
					mViewDistrict.setCurrentItem(0);
				}else{
					mDistrictDatasMap = null;
					mViewDistrict.setViewAdapter(new ArrayWheelAdapter<RequestAddressBean.Data>(context, new RequestAddressBean.Data[0]));
				}
			}
			@Override
			public void onScollError() {
				// Puts the wheels back where they were before the failed reload, keeping them
				// consistent with the lists still shown.
				if (provinceItem!= -1 && cityItem!= -1 && districtItem!= -1) {
					mViewProvince.setCurrentItem(provinceItem);
					mViewCity.setCurrentItem(cityItem);
					mViewDistrict.setCurrentItem(districtItem);
				}
			}
		});
		reqaddress.ReqAddress();
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Re-enables OK, which onScrollingStarted disabled so a mid-scroll selection can't be
		// confirmed.
		TxtOk.setClickable(true);
		switch (wheel.getId()) {
		case R.id.id_province:
			// A new province invalidates both lower levels; the city result in turn reloads
			// districts.
			updateCities();
			break;
		case R.id.id_city:
			updateAreas();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		TxtOk.setClickable(false);
		// Captured before the wheel moves so onScollError can return to this state.
		provinceItem = mViewProvince.getCurrentItem();
		cityItem = mViewCity.getCurrentItem();
		districtItem = mViewDistrict.getCurrentItem();
	}
}
