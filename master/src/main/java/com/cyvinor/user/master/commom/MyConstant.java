/*
 * Holds app-wide static state: a cancelled-order counter, a newest-first list of activities, and
 * one lazily created HTTP client shared by callers.
 */
package com.cyvinor.user.master.commom;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class MyConstant {
    public static int canceled_orders = 0;
    public static ArrayList<Activity> activityList;
    private static AsyncHttpClient client;

    /**
     * Synchronized so that concurrent first calls still create a single client; its timeout is
     * 40,000 ms.
     */
    public synchronized static AsyncHttpClient getAsyncHttpClient() {
        if (client == null) {
            client=new AsyncHttpClient();
            client.setTimeout(40 * 1000);
        }
        return client;
    }

    /**
     * 添加到Activity堆栈中
     *
     * @param activity
     */
    public static void addStartActivity(Activity activity) {
        if (activityList == null) {
            activityList = new ArrayList<Activity>();
        }
        // Inserting at index 0 keeps the most recently started activity first.
        activityList.add(0, activity);
    }

    /**
     * 从Activity堆栈中移除
     *
     * @param activity
     */
    public static void removeFinishActivity(Activity activity) {
        activityList.remove(activity);
    }


}
