package com.calvatro.cyvinor.app.Promotion;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvatro.cyvinor.app.base.BaseActivity;
import com.calvatro.library.js.JsCallback;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 promotion page: shows the "url" of the JSON extra "params" in a WebView. The page reaches
 * HostJsScope's static methods as window.HostApp.<name>(args...): each call goes out as a prompt
 * {"method", "args"} (a function argument as {"callback": index}, answered through JsCallback by
 * HostApp.callback(index, args)) and returns the method's result. Only pages from the origin of
 * that url get the bridge; a page that a link leads elsewhere gets none.
 */
public class PromotionActivity extends BaseActivity {

    static final String NAME = "HostApp";

    private String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        setContentView(webView);
        super.onCreate(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ours(url)) {
                    view.evaluateJavascript(stub(), null);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                try {
                    if (!ours(url)) {
                        return super.onJsPrompt(view, url, message, defaultValue, result);
                    }
                    result.confirm(call(view, new JSONObject(message)));
                    return true;
                } catch (Exception e) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            }
        });
        String params = getIntent().getStringExtra("params");
        try {
            String url = new JSONObject(params == null ? "{}" : params).optString("url");
            origin = origin(url);
            webView.loadUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The scheme, host and port of the url. */
    static String origin(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    boolean ours(String url) {
        return origin != null && origin.equals(origin(url));
    }

    static String stub() {
        Set<String> names = new LinkedHashSet<>();
        for (Method m : HostJsScope.class.getDeclaredMethods()) {
            names.add("'" + m.getName() + "'");
        }
        return "(function(){if(window." + NAME + ")return;var q=[],h={callback:function(i,a){q[i].apply(null,a)}};"
                + names + ".forEach(function(m){h[m]=function(){var a=[].slice.call(arguments).map(function(v){"
                + "return typeof v=='function'?{callback:q.push(v)-1}:v});return prompt(JSON.stringify({method:m,args:a}))}});"
                + "window." + NAME + "=h})()";
    }

    /** Runs the HostJsScope method of that name taking the view and the call's arguments. */
    static String call(WebView view, JSONObject call) throws Exception {
        JSONArray args = call.getJSONArray("args");
        for (Method m : HostJsScope.class.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals(call.getString("method")) && types.length == args.length() + 1) {
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 1; i < types.length; i++) {
                    Object a = args.get(i - 1);
                    values[i] = types[i] == JsCallback.class
                            ? new JsCallback(view, NAME, ((JSONObject) a).getInt("callback")) : String.valueOf(a);
                }
                Object r = m.invoke(null, values);
                return r == null ? "" : r.toString();
            }
        }
        throw new NoSuchMethodException(call.getString("method"));
    }
}
