/*
 * Sends form POSTs and GETs through one shared Volley queue and turns each reply envelope into a
 * MessageCallback call: the data part goes to showMessage, and a failure message or code goes to
 * showError. send checks connectivity, may show the loading dialog, tags the request with this
 * client so cancel can drop it, and queues it. The response listener dismisses the dialog and
 * skips delivery if the client is marked cancelled. The queue rewrites every request URL through
 * mapHost, so system properties can redirect whole hosts.
 */
package com.altevia.huanle.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.view.VCProgressDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：服务器的回复是 {"code":"0","data":...}；code 不是 "0" 时带 message（没有 message 时把 code 交给 showError）。
 */
public class ApiClient {

    /** 最近一次请求是否显示了加载框 */
    public static boolean showProgress = true;
    /**
     * Created lazily by queue() and rebuilt if the App instance changes; queueApp records which
     * App the queue was built for.
     */
    private static RequestQueue queue;
    private static App queueApp;

    public ProgressDialog progressDialog;
    private final Context context;
    private boolean showLoading = true;
    private boolean loadingCancelable = true;
    /**
     * Checked in both listeners. send clears it, so it only suppresses replies until this client
     * starts its next request.
     */
    private boolean cancelled;

    public ApiClient(Context context) {
        this.context = context;
    }

    /** 服务器地址：系统属性 api.base.url，否则取 R.string.api_base_url */
    public String getUrl(String path) {
        // The path is appended as given. With a base that has no trailing slash, the path must
        // bring its own leading slash.
        String base = System.getProperty("api.base.url");
        if (base == null) {
            base = App.getInstance().getString(R.string.api_base_url);
        }
        return base + path;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setLoadingCancelable(boolean cancelable) {
        this.loadingCancelable = cancelable;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** POST 表单参数；未发出时返回 null */
    public Object request(String url, final Map<String, Object> params, MessageCallback callback) {
        return send(Request.Method.POST, url, params, callback);
    }

    /** GET，参数已在 url 里 */
    public Object get(String url, MessageCallback callback) {
        return send(Request.Method.GET, url, null, callback);
    }

    /** 取消本客户端未完成的请求，其回调不再执行 */
    public void cancel() {
        cancelled = true;
        if (queue != null) {
            queue.cancelAll(this);
        }
    }

    private Object send(int method, String url, final Map<String, Object> params, final MessageCallback callback) {
        // Offline calls report through showError synchronously and return null, without queueing
        // anything or showing the dialog.
        if (!isNetworkConnected(context)) {
            callback.showError("连接服务器失败");
            return null;
        }
        cancelled = false;
        // Records in the static flag whether this request shows the loading dialog. The error
        // listener sets it again for its own request.
        showProgress = showLoading;
        // The dialog needs an Activity context, so any other context gets no dialog even when
        // showLoading is true.
        if (showLoading && context instanceof Activity) {
            progressDialog = VCProgressDialog.show(context, "加载中...");
            progressDialog.setCancelable(loadingCancelable);
        }
        // Copied into a final local so the listeners use the setting in force when this request
        // was sent, even if setShowLoading changes later.
        final boolean dismiss = showLoading;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (dismiss) {
                    // Dismissed before the cancelled check, so a reply for a client marked
                    // cancelled still closes the dialog.
                    VCProgressDialog.dismiss();
                }
                if (!cancelled) {
                    deliver(response, callback);
                }
            }
        }, new ErrorResponseListener(callback) {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                showProgress = dismiss;
                if (!cancelled) {
                    super.onErrorResponse(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Each value becomes text through String.valueOf, so a null value is sent as
                // "null". A GET passes null params and sends an empty form.
                Map<String, String> form = new HashMap<String, String>();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        form.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                return form;
            }
        };
        request.setTag(this);
        request.setShouldCache(false);
        // A 20-second timeout and zero retries, so a POST is never resent automatically. The
        // backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        // Volley returns the queued request, which request and get hand back to the caller.
        return queue().add(request);
    }

    private static void deliver(String response, MessageCallback callback) {
        JsonObject envelope;
        try {
            // A reply that is not a JSON object, including an empty body, is reported as a
            // connection failure.
            envelope = new JsonParser().parse(response).getAsJsonObject();
        } catch (RuntimeException e) {
            callback.showError("连接服务器失败");
            return;
        }
        // Example: data {"a":1} reaches showMessage as the text {"a":1}, data "ok" as ok without
        // quotes, and a missing or null data as an empty string. A missing code becomes the empty
        // string and so counts as a failure.
        String code = envelope.has("code") ? envelope.get("code").getAsString() : "";
        if ("0".equals(code)) {
            JsonElement data = envelope.get("data");
            if (data == null || data.isJsonNull()) {
                callback.showMessage("");
            } else if (data.isJsonPrimitive()) {
                callback.showMessage(data.getAsString());
            } else {
                callback.showMessage(data.toString());
            }
        } else if (envelope.has("message")) {
            // Example: {"code":"7"} has no message, so showError receives 7.
            callback.showError(envelope.get("message").getAsString());
        } else {
            callback.showError(code);
        }
    }

    /** 设置 api.host.<主机> 时，该主机的地址换成所设的地址 */
    public static String mapHost(String url) {
        // A request whose host has an api.host.<host> property goes to that base followed by the
        // original encoded path and query. The original scheme, port and fragment are dropped.
        Uri uri = Uri.parse(url);
        String base = uri.getHost() == null ? null : System.getProperty("api.host." + uri.getHost());
        if (base == null) {
            return url;
        }
        String query = uri.getEncodedQuery();
        return base + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    private static synchronized RequestQueue queue() {
        // Synchronized so that concurrent first calls build a single queue. Comparing with the
        // current App rebuilds the queue when a new App instance has started.
        if (queue == null || queueApp != App.getInstance()) {
            queueApp = App.getInstance();
            queue = Volley.newRequestQueue(App.getInstance(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    return mapHost(url);
                }
            }));
        }
        return queue;
    }
}
