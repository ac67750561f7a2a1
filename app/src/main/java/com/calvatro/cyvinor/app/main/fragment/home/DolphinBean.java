/*
 * Models a response whose data object groups a search-word list and four lists of Popular items
 * (lunbo, remen, sale, channel), all as public fields with no accessors.
 */
package com.calvatro.cyvinor.app.main.fragment.home;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.util.List;

public class DolphinBean extends BaseRequestBean {

	public Data data;

	/**
	 * Data and Popular are inner, non-static classes, so creating one needs an enclosing
	 * DolphinBean instance; SearchWord is static and does not.
	 */
	public class Data {
		public List<SearchWord> searchword;

		public List<Popular> lunbo;

		public List<Popular> remen;

		public List<Popular> sale;

		public List<Popular> channel;


	}

	public static class SearchWord {
		public int id;
		public String title;
		public String name;
		public String content;
		public String linkUrl;
		public int type;
		public int refType;
		public int refId;
		public Object refObject;
		public int sort;
		/**
		 * These fields are typed Object, unlike the String imageUrl and imageTitle in Popular.
		 */
		public Object startTime;
		public Object endTime;
		public Object imageUrl;
		public Object imageTitle;
	}

	public class Popular {
		public int id;
		public String title;
		public String name;
		public String linkUrl;
		public int type;
		public int refType;

		public int sort;

		public String imageUrl;
		public String imageTitle;
	}
}
