package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.RestApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the AMap search SDK's POI search: a keyword search in a city asks the AMap REST
 * route /v3/place/text. Result code 0 is success, 27 a failed request.
 */
public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String keyword;
		final String city;
		int pageSize = 20;
		int pageNum;

		/**
		 * The ctgr argument is dropped, so the search below filters by no category, unlike the
		 * AMap SDK, where it narrows the POI types searched.
		 */
		public Query(String keyword, String ctgr, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		RestApi.get("/v3/place/text?keywords=" + RestApi.encode(query.keyword) + "&city="
				+ RestApi.encode(query.city) + "&offset=" + query.pageSize + "&page="
				+ (query.pageNum + 1), new RestApi.Callback() {
			@Override
			public void onResult(JSONObject answer) {
				if (answer == null) {
					listener.onPoiSearched(null, 27);
					return;
				}
				JSONArray array = answer.optJSONArray("pois");
				List<PoiItem> pois = new ArrayList<PoiItem>();
				for (int i = 0; array != null && i < array.length(); i++) {
					pois.add(RestApi.poi(array.optJSONObject(i)));
				}
				listener.onPoiSearched(new PoiResult(query, pois), 0);
			}
		});
	}
}
