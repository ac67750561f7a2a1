package com.cyvinor.user.master.commom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them, "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

	/** Null when the text is not such a date. */
	public static Date ToDate(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
