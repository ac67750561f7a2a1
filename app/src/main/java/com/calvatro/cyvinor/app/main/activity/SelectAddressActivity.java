/*
 * Lets the user pick a delivery location and returns it to the caller as a Poi under the "poi"
 * extra. Typing in the address box drives a debounced place search through the presenter. Results
 * are filtered to the chosen service city and shown in a list, while an empty box shows the
 * history and current-location section. Tapping a search hit, a history entry, a saved address or
 * the current location sets RESULT_OK and finishes. The presenter pushes saved addresses, history
 * and the located position back through the SelectAddressView callbacks.
 */
package com.calvatro.cyvinor.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.calvatro.cyvinor.app.OdyApplication;
import com.calvatro.cyvinor.app.R;
import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.cyvinor.app.db.DatabaseFactory;
import com.calvatro.library.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectAddressActivity extends BaseActivity implements SelectAddressView {

	@InjectView(R.id.address)
	EditText mAddress;
	@InjectView(R.id.poi_lv)
	ListView mPoiLv;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.receipt_address_lv)
	NoScrollListview mReceiptAddressLv;
	@InjectView(R.id.histroy)
	LinearLayout mRecorderyLin;
	@InjectView(R.id.service_area)
	TextView mServiceArea;
	@InjectView(R.id.histroy_address_lv)
	NoScrollListview mHistroyAddressLv;
	@InjectView(R.id.clear)
	Button mClearBtn;
	@InjectView(R.id.histroy_lin)
	LinearLayout mHistroyLin;
	@InjectView(R.id.current_location)
	TextView mCurrentLocationTxt;
	@InjectView(R.id.my_receipt_address_lin)
	LinearLayout myReceiptAddressLin;
	/**
	 * Adapter for live search results. A tap on the search list returns its item.
	 */
	private PoiAdapter mAdapter;
	private ReceiptAddressAdapter mAddressAdapter;
	/**
	 * Second PoiAdapter, holding stored history entries shown under the history header.
	 */
	private PoiAdapter mHistroyAdapter;
	private SelectAddressPresenter mSelectAddressPresenter;

	@InjectView(R.id.arrow)
	ImageView arrow;

	/**
	 * City dropdown built once in createPopupWindow. initListener attaches its dismiss listener,
	 * so the popup must already exist when initListener runs.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are bound first because init and initListener
		// dereference the injected fields. initListener follows init because it registers on
		// popupWindow, which init creates.
		setContentView(R.layout.activity_select_address);
		ButterKnife.inject(this);
		super.onCreate(savedInstanceState);
		init();
		initListener();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		mAdapter = new PoiAdapter();
		mPoiLv.setAdapter(mAdapter);
		mAddressAdapter = new ReceiptAddressAdapter();
		mReceiptAddressLv.setAdapter(mAddressAdapter);
		mHistroyAdapter = new PoiAdapter();
		mHistroyAddressLv.setAdapter(mHistroyAdapter);

		// The presenter is created only after the adapters exist, because onStart synchronously
		// reads history and may call showHistoryList on mHistroyAdapter.
		mSelectAddressPresenter = new SelectAddressPresenterImpl(this);
		mSelectAddressPresenter.onStart();

		createPopupWindow();
		// When the screen is opened from the add-address flow, the city is fixed: the disabled
		// area label stops taking clicks and the dropdown arrow is cleared.
		if (this.getIntent().getBooleanExtra("fromAddAddress", false)) {
			mServiceArea.setEnabled(false);
			arrow.setImageBitmap(null);
		}

		// Shows the stored city, with the Beijing label as the default when none is saved. This
		// text is both the city sent to the search and the filter applied to its results.
		mServiceArea.setText(OdyApplication.getValueByKey("city", "北京市"));
	}

	private void initListener() {
		// Two subscriptions share the same text stream. This one waits for 150 ms without typing
		// and, when the box is empty, swaps the search list back to the history section.
		RxTextView.textChanges(mAddress).subscribeOn(AndroidSchedulers.mainThread())
				.debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(new Func1<CharSequence, Boolean>() {

					@Override
					public Boolean call(CharSequence charSequence) {
						return charSequence.length() == 0;
					}
				}).subscribe(new Action1<CharSequence>() {
					@Override
					public void call(CharSequence charSequence) {

						mRecorderyLin.setVisibility(View.VISIBLE);
						mPoiLv.setVisibility(View.GONE);
					}
				});

		// After 500 ms without typing and with non-empty text, this one searches the current
		// service city. switchMap drops any earlier in-flight search, so only the newest query's
		// results arrive.
		RxTextView.textChanges(mAddress).subscribeOn(AndroidSchedulers.mainThread())
				.debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(new Func1<CharSequence, Boolean>() {
					@Override
					public Boolean call(CharSequence charSequence) {
						return charSequence.length() > 0;
					}
				}).switchMap(new Func1<CharSequence, Observable<PoiBean>>() {
					@Override
					public Observable<PoiBean> call(CharSequence charSequence) {
						// The presenter turns request errors into an empty stream, so a failed
						// search emits nothing and the list keeps its previous contents.
						return mSelectAddressPresenter.getPois(mServiceArea.getText().toString(), charSequence.toString());
					}
				}).map(new Func1<PoiBean, ArrayList<Poi>>() {
					@Override
					public ArrayList<Poi> call(PoiBean data) {
						return data.pois;
					}
				}).map(new Func1<ArrayList<Poi>, ArrayList<Poi>>() {
					@Override
					public ArrayList<Poi> call(ArrayList<Poi> pois) {
						// Keeps only hits whose city name contains the service-area text; for
						// example, a Shanghai hit is dropped while the area shows Beijing. A null
						// list gives an empty result.
						ArrayList<Poi> temps = new ArrayList<>();
						for (int i = 0; pois != null && i < pois.size(); i++) {
							if (pois.get(i).getCityname().contains(mServiceArea.getText().toString())) {
								temps.add(pois.get(i));
							}
						}
						return temps;
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Poi>>() {
					@Override
					public void call(ArrayList<Poi> pois) {
						// An empty result leaves the current view as it is rather than clearing
						// the list or showing history.
						if (pois != null && pois.size() > 0) {
							mRecorderyLin.setVisibility(View.GONE);
							mPoiLv.setVisibility(View.VISIBLE);
							mAdapter.setDatas(pois);
						}
					}
				});

		mPoiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// A chosen search hit is returned, saved as the last location and place name, and
				// added to the history database so it appears under history next time.
				Poi poi = (Poi) mAdapter.getItem(position);
				intent.putExtra("poi", poi);
				setResult(RESULT_OK, intent);
				OdyApplication.putValueByKey("location", String.valueOf(poi.getLocation()));
				OdyApplication.putValueByKey("poiName", poi.getName());
				DatabaseFactory.getInstance(mActivity).addPoi(poi);
				mActivity.finish();
			}
		});
		mHistroyAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// A history tap returns the stored Poi without saving it again.
				Poi poi = (Poi) mHistroyAdapter.getItem(position);
				intent.putExtra("poi", poi);
				setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		});
		mReceiptAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				ReceiptAddressBean.ReceiptAddress address = (ReceiptAddressBean.ReceiptAddress) mAddressAdapter.getItem(position);
				// Builds a Poi from the saved address. Its location is written as
				// "longitude,latitude", the same order the current-location branch uses.
				Poi poi = new Poi();
				poi.setLocation(address.longitude + "," + address.latitude);
				poi.setName(address.exactAddress);
				poi.setAddress(address.detailAddress);
				poi.setCityname(address.cityName);
				poi.setPname(address.provinceName);
				poi.setAdname(address.regionName);
				intent.putExtra("poi", poi);
				setResult(RESULT_OK, intent);
				mActivity.finish();
			}
		});
		mCurrentLocationTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tag is set only by showCurrentLocation, so a tap before a location fix
				// arrives does nothing.
				AMapLocation location = (AMapLocation) v.getTag();
				if (location != null) {
					Intent intent = new Intent();
					Poi poi = new Poi();
					poi.setLocation(location.getLongitude() + "," + location.getLatitude());
					poi.setName(location.getPoiName());
					poi.setAddress(location.getRoad());
					poi.setCityname(location.getCity());
					poi.setPname(location.getProvince());
					poi.setAdname(location.getDistrict());

					intent.putExtra("poi", poi);
					setResult(RESULT_OK, intent);
					mActivity.finish();
				}
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		mClearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every stored history entry and hides the section; the history adapter
				// keeps its items but is no longer visible.
				mSelectAddressPresenter.removeHistroy();
				mHistroyLin.setVisibility(View.GONE);
			}
		});
		mServiceArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the area label toggles the dropdown. The arrow points up while the
				// popup is open, and the dismiss listener turns it back down however the popup
				// closes.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					showPopupWindow(v);
					arrow.setImageResource(R.drawable.public_arrows_up);
				}

			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrow.setImageResource(R.drawable.public_arrows_down);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void createPopupWindow() {
		// Each of the four city entries copies its own label into the service-area text and closes
		// the popup. This changes the city used by the next search and by the result filter.
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_service_area, null);
		TextView bj = (TextView) contentView.findViewById(R.id.bj);
		bj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选的北京市
				TextView txtView = (TextView) v;
				mServiceArea.setText(txtView.getText().toString());
				popupWindow.dismiss();
			}
		});
		TextView sh = (TextView) contentView.findViewById(R.id.sh);
		sh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选的上海市
				TextView txtView = (TextView) v;
				mServiceArea.setText(txtView.getText().toString());
				popupWindow.dismiss();
			}
		});
		TextView gz = (TextView) contentView.findViewById(R.id.gz);
		gz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选的广州市
				TextView txtView = (TextView) v;
				mServiceArea.setText(txtView.getText().toString());
				popupWindow.dismiss();
			}
		});
		TextView sz = (TextView) contentView.findViewById(R.id.sz);
		sz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选的深圳市
				TextView txtView = (TextView) v;
				mServiceArea.setText(txtView.getText().toString());
				popupWindow.dismiss();
			}
		});
		// A focusable popup at full width and content height. The background drawable is set so
		// that touches outside the popup can close it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_empty_drawable));
	}

	private void showPopupWindow(View view) {
		popupWindow.showAsDropDown(view);
	}

	/**
	 * The presenter calls this only when at least one saved address arrived. It reveals the
	 * saved-address section and fills its list.
	 */
	@Override
	public void showReceiptAddresss(List<ReceiptAddressBean.ReceiptAddress> list) {
		myReceiptAddressLin.setVisibility(View.VISIBLE);
		mAddressAdapter.setData(list);
	}

	@Override
	public void showHistoryList(List<Poi> list) {
		mHistroyAdapter.setDatas(list);
	}

	@Override
	public void showHistoryLin() {
		mHistroyLin.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideHistoryLin() {
		mHistroyLin.setVisibility(View.GONE);
	}

	/**
	 * Stores the whole location as the label's tag for the click handler and shows its place name.
	 */
	@Override
	public void showCurrentLocation(AMapLocation location) {
		mCurrentLocationTxt.setTag(location);
		mCurrentLocationTxt.setText(location.getPoiName());
	}

	@Override
	public Context getContext() {
		return mActivity;
	}
}
