/*
 * Sets up process-wide state in onCreate: the SharedPreferences store, the URL table read from
 * assets, the network manager and the image loader. The static getters and putters read that
 * state, so they work only after onCreate has run. Object values are stored as Gson JSON beside a
 * type description that describe builds and typeOf turns back into a reflected Type. Location
 * fixes flow from one AMap proxy through mAMapListener to a single replaceable
 * LocationChangedListener.
 */
package com.calvatro.cyvinor.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvatro.cyvinor.app.request.ImageLoaderFactory;
import com.calvatro.cyvinor.app.request.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the app's values in SharedPreferences (they last between launches), resolves request URLs
 * from assets/urls.properties and runs the AMap location for the screens that need a fix.
 */
public class OdyApplication extends Application {

    /**
     * Beside an Object value, its type ("class" or ["raw type", type args...]) so it reads back typed.
     */
    private static final String TYPE_SUFFIX = "#type";
    private static final Gson GSON = new Gson();
    private static final Properties URLS = new Properties();
    /**
     * Set in onCreate; every static value accessor dereferences it, so calling one earlier throws
     * a NullPointerException.
     */
    private static SharedPreferences sPreferences;

    private LocationManagerProxy mLocationProxy;
    /**
     * Holds one listener at a time; setLocationListener replaces it, and null silences fixes.
     */
    private LocationChangedListener mLocationListener;

    public interface LocationChangedListener {
        void onChanged(AMapLocation aMapLocation);
    }

    /**
     * Forwards only AMap fixes to mLocationListener; the plain Location and provider callbacks are
     * ignored.
     */
    private final AMapLocationListener mAMapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mLocationListener != null) {
                mLocationListener.onChanged(aMapLocation);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sPreferences = getSharedPreferences(com.calvatro.util.Constants.SharedPreferences_Config, Context.MODE_PRIVATE);
        try {
            // A missing or unreadable file is only logged, after which every URL lookup finds no
            // properties.
            InputStream in = getAssets().open("urls.properties");
            URLS.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        NetworkManager.instance().init(this);
        ImageLoaderFactory.initImageLoader(this);
    }

    public static String getBaseUrl() {
        return URLS.getProperty("baseUrl");
    }

    public static String getUrl(String key) {
        // Plain concatenation with no separator added, so the slash between the base and the path
        // must be in one of the two stored values.
        return getBaseUrl() + URLS.getProperty(key);
    }

    public static String getValueByKey(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static boolean getValueByKey(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    /**
     * The stored value as it was put: String, Boolean, or an Object (List, Map...) rebuilt with its
     * type. An empty String counts as nothing stored (clearing search history stores "").
     */
    public static Object getValueByKey(String key) {
        // getAll is used because the entry may be a String or a Boolean, and a typed getter throws
        // a ClassCastException on the other kind.
        Object value = sPreferences.getAll().get(key);
        String type = sPreferences.getString(key + TYPE_SUFFIX, null);
        if (type == null) {
            // No type entry means a String or Boolean stored directly; only the empty String maps
            // to null.
            return "".equals(value) ? null : value;
        }
        try {
            // The type entry decodes to a String or a nested List of Strings, e.g.
            // ["java.util.List","java.lang.String"], which typeOf rebuilds as List<String> so Gson
            // yields typed elements; an unknown class name gives null.
            return GSON.fromJson((String) value, typeOf(GSON.fromJson(type, Object.class)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    public static void putValueByKey(String key, String value) {
        // Dropping the type entry keeps an earlier Object put under this key from being decoded
        // over the new String.
        SharedPreferences.Editor editor = sPreferences.edit().remove(key + TYPE_SUFFIX);
        (value == null ? editor.remove(key) : editor.putString(key, value)).apply();
    }

    public static void putValueByKey(String key, boolean value) {
        sPreferences.edit().remove(key + TYPE_SUFFIX).putBoolean(key, value).apply();
    }

    public static void putValueByKey(String key, Object value) {
        // A null cast to String reaches the String overload, which removes the key.
        if (value == null || value instanceof String) {
            putValueByKey(key, (String) value);
        } else if (value instanceof Boolean) {
            putValueByKey(key, ((Boolean) value).booleanValue());
        } else {
            // Value and type are written in one edit, so both entries are applied together.
            sPreferences.edit().putString(key, GSON.toJson(value))
                    .putString(key + TYPE_SUFFIX, GSON.toJson(describe(value))).apply();
        }
    }

    /**
     * Takes element types from the first element only (or the first map entry), so every element
     * is taken to share them; an empty collection records just the raw interface name.
     */
    private static Object describe(Object value) {
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            // Example: a list holding "a" and "b" gives ["java.util.List","java.lang.String"].
            return list.isEmpty() ? List.class.getName() : Arrays.asList(List.class.getName(), describe(list.get(0)));
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.isEmpty()) {
                return Map.class.getName();
            }
            Map.Entry<?, ?> entry = map.entrySet().iterator().next();
            return Arrays.asList(Map.class.getName(), describe(entry.getKey()), describe(entry.getValue()));
        }
        return value.getClass().getName();
    }

    /**
     * Inverse of describe: a String becomes its class, and a List becomes its first name
     * parameterised by the rest, recursing for nested types.
     */
    private static Type typeOf(Object description) throws ClassNotFoundException {
        if (description instanceof String) {
            return Class.forName((String) description);
        }
        List<?> parts = (List<?>) description;
        Type[] args = new Type[parts.size() - 1];
        for (int i = 1; i < parts.size(); i++) {
            args[i - 1] = typeOf(parts.get(i));
        }
        return TypeToken.getParameterized(Class.forName((String) parts.get(0)), args).getType();
    }

    public void setLocationListener(LocationChangedListener listener) {
        mLocationListener = listener;
    }

    /**
     * Fixes come every 2 s until stopLocation.
     */
    public void startLocation() {
        // The null check makes repeated calls register only once.
        if (mLocationProxy == null) {
            mLocationProxy = LocationManagerProxy.getInstance(this);
            // 2000 ms interval and a minimum distance of 10, reported to the shared mAMapListener.
            mLocationProxy.requestLocationData("lbs", 2000, 10, mAMapListener);
        }
    }

    public void stopLocation() {
        if (mLocationProxy != null) {
            mLocationProxy.removeUpdates(mAMapListener);
            // Nulling the proxy lets a later startLocation create a fresh one.
            mLocationProxy.destory();
            mLocationProxy = null;
        }
    }
}
