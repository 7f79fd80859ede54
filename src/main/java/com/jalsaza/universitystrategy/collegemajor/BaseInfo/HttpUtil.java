/*
 * Static networking helper shared by the whole app. init stores the context, builds a new client
 * with a persistent cookie store, recomputes the header values that the request classes read, and
 * sets requestQueue the first time. getString and postWithParams call onStart and wrap a
 * RequestCallback in success and error adapters that end with onFinsh. They then add a
 * header-carrying request to requestQueue. resetRequestQueue replaces that queue, and addHeader
 * changes the current client, so both need init to have run.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.content.Context;

import com.android.volley.toolbox.z;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.loopj.android.http.PersistentCookieStore;

import java.util.HashMap;

public class HttpUtil {
    /**
     * Set by init. resetRequestQueue and the null-queue path of getString build a queue from it,
     * so they need an earlier init.
     */
    private static Context context;
    /**
     * Each init call replaces this with a new instance, so headers added through addHeader before
     * a later init are not on the new client.
     */
    private static org.android.agoo.c.a.a_2 httpClient;
    /**
     * volley请求队列
     */
    public static com.android.volley.t requestQueue;
    private static PersistentCookieStore cookieStore;
    /**
     * Read by HeaderStringRequest and ParamsStringRequest when they build headers. They are empty
     * strings until init fills them.
     */
    static String gkVersion = "";
    static String appType = "";
    static String uuid = "";
    private static Gson gson = null;

    /**
     * 得到或新建Gson对象
     *
     * @return
     */
    public static Gson getGson() {
        // Created lazily here, but init also replaces it on every call, so callers holding an
        // older instance keep that one.
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    /**
     * 初始化 请不要过多做操作，只初始化 网终相关信息
     *
     * @param cOntext
     */
    public static void init(Context cOntext) {
        // Called from every mBaseActivity.onResume, so each call rebuilds the client and cookie
        // store; the queue is created only once.
        context = cOntext;
        // 初始化 httpclient
        httpClient = new org.android.agoo.c.a.a_2();
        httpClient.a(3 * 1000);
        cookieStore = new PersistentCookieStore(context);
        httpClient.a(cookieStore);
        gson = new GsonBuilder().create();
        // Appends the version code to an empty builder to get its text form, so a code of 12
        // becomes "12".
        gkVersion = new StringBuilder().append(VersionUtil.getVersionCode(context)).toString();
        appType = "2";
        uuid = new AppUtils().getDeviceUniqueId(context);
        // Only the first init assigns the queue; later calls keep the existing one while
        // rebuilding the client and cookie store.
        if (requestQueue == null) {
            requestQueue = z.a(context);
        }

    }

    /**
     * Calls onStart before anything else, then builds a HeaderStringRequest whose adapters call
     * onResponse or onErrorResponse, followed by onFinsh. If requestQueue is null, a queue is
     * built from the saved context instead of failing. An exception while building or queuing
     * reaches the callback as onErrorResponse(null) with no onFinsh.
     */
    public static void getString(String url, final RequestCallback callback) {
        try {
            if (callback != null) {
                callback.onStart();
                DebugLog.log("网络请求==");
            }
            HeaderStringRequest request = new HeaderStringRequest(url, new StringSuccessListener(callback), new ErrorResponseListener(callback));
            // postWithParams sets the same 60000, 1, 1.0F values on its request.
            request.a(new com.android.volley.f(60000, 1, 1.0F));
            // 添加到队列
            if (requestQueue != null) {
                requestQueue.a(request);
            } else {
                requestQueue = z.a(context);
                requestQueue.a(request);
            }

        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorResponse(null);
            }

        }
    }

    /**
     * Acts on the client built by the most recent init; httpClient is null until init has run.
     */
    public static void addHeader(String key, String value) {
        httpClient.a(key, value);
    }

    /**
     * Sends params through a ParamsStringRequest created with method value 1. Unlike getString, a
     * null requestQueue is not rebuilt: the callback gets onErrorResponse(null) and nothing is
     * sent. On that path and after an exception, onFinsh is never called.
     */
    public static void postWithParams(String url, final HashMap<String, String> params, final RequestCallback callback) {
        try {
            if (callback != null) {
                DebugLog.log("网络请求==");
                callback.onStart();
            }
            // 形成一个请求对象
            ParamsStringRequest stringRequest = new ParamsStringRequest(1, url, new StringSuccessCallback(callback), new ErrorCallback(callback), params);

            stringRequest.a(new com.android.volley.f(60000, 1, 1.0F));
            // 添加到队列
            if (requestQueue != null) {
                requestQueue.a(stringRequest);
            } else {
                if (callback != null) {
                    callback.onErrorResponse(null);
                }
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.onErrorResponse(null);
            }
        }

    }

    //重置这个RequestQue
    public static void resetRequestQueue() {
        // Only acts when a queue exists. If it is null it stays null: getString will then build
        // one, while postWithParams reports an error.
        if (HttpUtil.requestQueue != null) {
            requestQueue.a(new Object());
            requestQueue.b();
            requestQueue = z.a(context);
        }
    }
}
