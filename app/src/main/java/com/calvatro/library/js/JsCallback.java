/*
 * Binds a callback index to a WebView and a bridge object name. apply turns its arguments into a
 * JSON array and has the page call the object's callback with that index and array. Because the
 * WebView is held weakly, a callback kept after its view is gone throws instead of keeping the
 * view alive.
 */
package com.calvatro.library.js;

import android.webkit.WebView;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * A JavaScript callback handed to a Java method of the WebView bridge: apply runs
 * {@code <injectedName>.callback(index, [args...])} in the page that made the call.
 */
public class JsCallback {

    private final WeakReference<WebView> mWebViewRef;
    private final String mInjectedName;
    private final int mIndex;

    public JsCallback(WebView view, String injectedName, int index) {
        mWebViewRef = new WeakReference<WebView>(view);
        mInjectedName = injectedName;
        mIndex = index;
    }

    public void apply(Object... args) throws JsCallbackException {
        final WebView view = mWebViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView of this callback is gone");
        }
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        // Every argument goes through JSONArray.put, so strings come out quoted and escaped as
        // JSON, and Locale.US keeps %d in ASCII digits. Example: name Bridge, index 3 and args
        // "ok", 5 give javascript:Bridge.callback(3, ["ok",5]);.
        final String js = String.format(Locale.US, "javascript:%s.callback(%d, %s);", mInjectedName, mIndex, array.toString());
        // WebView calls must run on its UI thread, so loadUrl is posted there; this lets apply be
        // called from the thread the bridge method runs on.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
            }
        });
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
