/*
 * Provides network helpers and HTTP calls. Static methods report whether a network is up, classify
 * the connection type, and build a GET URL from two string resources plus a query map. Instance
 * methods send GET requests through one lazily created Volley queue, and multipart POSTs through a
 * new AsyncHttpClient on each call. Parsed JsonModel results go to INetCallBack, raw JSONObject
 * results go to ICallBack_Other, and failures go to INetCallBack_Error as "onFailure" or
 * "JSONException". The callbacks are read when the response arrives, so set them on the instance
 * before issuing the request.
 */
package com.cyvinor.user.master.commom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyvinor.user.master.event.Event_Index_Finish;
import com.cyvinor.user.master.icallBack.ICallBack_Other;
import com.cyvinor.user.master.model.JsonModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
	/**
	 * Receives the parsed JsonModel from TransferData_Get, TransferData_Post and
	 * TransferData_Post_Commit.
	 */
	private INetCallBack callBack;
	private INetCallBack_Error callBack_error;
	/**
	 * Used only by TransferData_Get_other, which hands over the unparsed JSONObject.
	 */
	private ICallBack_Other callBack_Other;
	/**
	 * Static, so every NetUtil instance sends its GET requests through the same queue.
	 */
	private static RequestQueue sQueue;

	/**
	 * Synchronized so that two threads making the first call at the same time create only one
	 * queue. The application context is used so the queue does not keep a single screen's context
	 * alive.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, and the method returns false. A network that is
		// still connecting counts as available.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();

	}

	// 网络类型
	public static final int NETTYPE_WIFI = 0x01;
	/**
	 * Named type values; getNetworkType returns 0 when none of these apply.
	 */
	public static final int NETTYPE_CMWAP = 0x02;
	public static final int NETTYPE_CMNET = 0x03;

	/**
	 * Returns 0 when there is no active network, when a mobile network has empty extra info, or
	 * for any type other than mobile or Wi-Fi. For example, mobile with extra info "CMNET" is
	 * lowercased to "cmnet" and gives 3, while mobile with "3gwap" gives 2.
	 */
	public static int getNetworkType(Context ctx) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			if (!TextUtils.isEmpty(extraInfo)) {
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = NETTYPE_CMNET;
				} else {
					netType = NETTYPE_CMWAP;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NETTYPE_WIFI;
		}
		return netType;
	}

	public String spellUrl(Context ctx, int rootPath, int dataPath,
			Map<String, Object> params) {
		String url = null;
		String S_rootPath =ctx.getResources().getString(rootPath);
		String S_dataPath = ctx.getResources().getString(dataPath);
		if (S_rootPath == null || S_dataPath == null) {
			return url;
		}
		url = S_rootPath + S_dataPath;
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				// "?" is added only if the URL has none yet, so only the first entry gets it.
				if (!url.contains("?")) {
					url += "?";
				}
				url += entry.getKey() + "=" + entry.getValue().toString() + "&";
			}
			// Drops the trailing "&" left by the last pair. An empty map adds neither "?" nor "&".
			if (url.endsWith("&")) {
				url = url.substring(0, url.length() - 1);
			}
		}
		return url;
	}

	/**
	 * The setCallBack overloads pick the field to set by the argument's static type.
	 */
	public void setCallBack(ICallBack_Other callBack) {
		this.callBack_Other = callBack;
	}

	public void setCallBack(INetCallBack callBack) {
		this.callBack = callBack;
	}

	public void setCallBack_Error(INetCallBack_Error callBack) {
		this.callBack_error = callBack;
	}

	/**
	 * Uses one shared Volley queue. callBack must be set before the response arrives
	 * because it is called without a null check; callBack_error is optional.
	 */
	public void TransferData_Get (Context context,String JSONDataUrl){
        RequestQueue queue = getQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
						JsonModel _JsonModel = new JsonModel();
                        try {
                            _JsonModel.convert2Obj(response);
							// A "非法登录" error shows a toast and posts Event_Index_Finish on the
							// default EventBus instead of passing the model to callBack.
							if("非法登录".equals(_JsonModel.get_error())){
								Toast.makeText(context,"非法登录",Toast.LENGTH_SHORT).show();
								EventBus.getDefault().post(new Event_Index_Finish());
							}else{
								callBack.postExec(_JsonModel);
							}
                        } catch (JSONException e) {
							if(callBack_error!=null)
							{
								callBack_error.postExec("JSONException");
							}
							// A malformed body notifies callBack_error first and then always shows
							// a toast with the parse message.
							Toast.makeText(context, "数据异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
				// A network failure closes the round progress dialog even when no error callback
				// is set.
				RoundProcessDialog.dismissRoundProcessDialog();
				if(callBack_error!=null)
				{
					callBack_error.postExec("onFailure");
				}
            }
        });
        queue.add(jsonObjectRequest);
    }

    /**
     * Skips JsonModel parsing and the "非法登录" check, and passes the raw response on. Unlike
     * TransferData_Get, its error path does not close the progress dialog.
     */
    public void TransferData_Get_other (Context context,String JSONDataUrl){
        RequestQueue queue = getQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // callBack_Other is called without a null check, so it must be set before
                        // the response arrives.
                        callBack_Other.postExec(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
				if(callBack_error!=null){
					callBack_error.postExec("onFailure");
				}
            }
        });
        queue.add(jsonObjectRequest);
    }

	/**
	 * Each map entry is sent as a file part. If any file can't be opened, nothing is posted and only
	 * callBack_error runs.
	 */
	public void TransferData_Post(final Context context, Map<String, File> files, String JSONDataUrl){
		RequestParams params = new RequestParams();
		try {
			Iterator<Entry<String, File>> iterator = files.entrySet().iterator();
						while (iterator.hasNext()) {
								Entry<String, File> entry = iterator.next();
								// Putting a File into RequestParams opens it here, which is why
								// FileNotFoundException can be thrown before any request is sent.
								params.put(entry.getKey(), entry.getValue());
							}
						// Uses the client's default timeout, unlike the 20-second timeout in
						// TransferData_Post_Commit.
						AsyncHttpClient client = new AsyncHttpClient();
						client.post(JSONDataUrl, params, new AsyncHttpResponseHandler() {
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								if(callBack_error!=null){
									 callBack_error.postExec("onFailure");
								}
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								JsonModel _JsonModel = new JsonModel();
								String str_responseBody;
								try {
									// The response bytes are decoded as UTF-8 before JSON parsing.
									str_responseBody = new String(responseBody, "UTF-8");
									JSONObject jsonResponse = new JSONObject(str_responseBody);
									_JsonModel.convert2Obj(jsonResponse);
									// This path has no "非法登录" check; every parsed model goes to
									// callBack, which is called without a null check.
									callBack.postExec(_JsonModel);
								}catch(JSONException e){
									if(callBack_error!=null)
									{
										callBack_error.postExec("JSONException");
									}
									Toast.makeText(context, "数据异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						});
		} catch (FileNotFoundException e1) {
			if(callBack_error!=null){
				callBack_error.postExec("onFailure");
			}
		}
	}

	/**
	 * Each map value is sent as a request parameter through RequestParams.put. Unlike
	 * TransferData_Post, there is no checked exception to catch here.
	 */
	public void TransferData_Post_Commit(final Context context,Map<String, Object> files,String JSONDataUrl){
		RequestParams params = new RequestParams();
		Iterator<Map.Entry<String, Object>> iterator = files.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			params.put(entry.getKey(), entry.getValue());
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);//设置超时20秒
		client.post(JSONDataUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// As with GET, a failed request closes the round progress dialog.
				RoundProcessDialog.dismissRoundProcessDialog();
				if(callBack_error!=null){
					callBack_error.postExec("onFailure");
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				JsonModel _JsonModel = new JsonModel();
				String str_responseBody;
				try {
					str_responseBody = new String(responseBody, "UTF-8");
					JSONObject jsonResponse = new JSONObject(str_responseBody);
					_JsonModel.convert2Obj(jsonResponse);
					// As with GET, a "非法登录" error never reaches callBack. callBack is called
					// without a null check, so it must be set before the response arrives.
					if("非法登录".equals(_JsonModel.get_error())){
						Toast.makeText(context,"非法登录",Toast.LENGTH_SHORT).show();
						EventBus.getDefault().post(new Event_Index_Finish());
					}else{
						callBack.postExec(_JsonModel);
					}
				}catch(JSONException e){
					if(callBack_error!=null)
					{
						callBack_error.postExec("JSONException");
					}
					Toast.makeText(context, "数据异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
