package com.cyvinor.user.master.commom;

import android.content.Context;
import android.provider.Settings;

import com.cyvinor.user.master.model.ValidTime_Info;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Small checks and conversions shared by the screens.
 */
public class MyUtil {

	/**
	 * True when the time of day lies in one of the "HH:mm:ss" periods. No periods at all means no
	 * limit, so it is true too.
	 */
	public static boolean checkValidTime(List<ValidTime_Info> times) {
		if (times == null || times.isEmpty()) {
			return true;
		}
		String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
		for (ValidTime_Info time : times) {
			if (now.compareTo(time.getOpen_start()) >= 0 && now.compareTo(time.getOpen_end()) <= 0) {
				return true;
			}
		}
		return false;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** Four random digits for the picture check code. */
	public static String randomText() {
		Random random = new Random();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			text.append(random.nextInt(10));
		}
		return text.toString();
	}

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
