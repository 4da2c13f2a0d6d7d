/*
 * Volley error listener that logs the failure, closes the progress dialog when
 * ApiClient.showProgress is set, and hands the callback a timeout message for TimeoutError or a
 * connection-failure message for any other error.
 */
package com.altevia.huanle.net;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.VCProgressDialog;

/**
 * 错误响应监听器
 */
public class ErrorResponseListener implements Response.ErrorListener {

    private MessageCallback callback;

    public ErrorResponseListener(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger.log(getClass(), "arg0=" + arg0.toString());
        // Only close the dialog when requests are set to show it.
        if (ApiClient.showProgress) {
            VCProgressDialog.dismiss();
        }
        if (arg0 instanceof TimeoutError) {
            callback.showError("已超时，请重新再试");
        } else {
            callback.showError("连接服务器失败");
        }
    }
}
