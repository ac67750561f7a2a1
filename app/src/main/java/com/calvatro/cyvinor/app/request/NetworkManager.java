/*
 * Lazily created process-wide singleton over the system connectivity service. init stores the
 * service, and each check asks it for the active network on every call. init must run before
 * either check, because mConnectivityManager starts as null.
 */
package com.calvatro.cyvinor.app.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device is online (and on Wi-Fi). OdyApplication hands it the context at start.
 */
public class NetworkManager {

    private static NetworkManager instance;
    private ConnectivityManager mConnectivityManager;

    public static synchronized NetworkManager instance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the singleton never holds on to an Activity.
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isDataUp() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isDataWIFIUp() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // Being online over mobile data gives false here but true from isDataUp.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
