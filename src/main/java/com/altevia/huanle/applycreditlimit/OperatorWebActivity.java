/*
 * Shows the page named by the intent's "url" extra in a WebView built in code and placed in a
 * container, keeping link clicks inside it and showing a progress dialog from each page start to
 * page finish. The back arrow and the hardware back key step back through the WebView history
 * while there is any, revealing the close text, and otherwise end the activity; the close text
 * always ends it. onDestroy detaches and destroys the WebView.
 */
package com.altevia.huanle.applycreditlimit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.view.VCProgressDialog;

public class OperatorWebActivity extends BaseActicity implements View.OnClickListener {
    @Bind(R.id.webviewContainer)
    FrameLayout webViewContainer;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;
    @Bind(R.id.tv_close)
    TextView tvClose;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_web);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        // The WebView exists only inside the container, so onDestroy must remove and destroy it
        // there.
        mWebView = new WebView(this);

        webViewContainer.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                VCProgressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view,
                                      String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, redirects included, shows the dialog, and every page finish
                // dismisses it.
                VCProgressDialog.show(OperatorWebActivity.this, "");
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
               // Any SSL error cancels that load rather than continuing to the page.
               handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // "?" plus the current time in ms makes each opening request a different URL.
            String mTimeStampt = "?" + System.currentTimeMillis();
            mWebView.loadUrl(url + mTimeStampt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_rl_back:
                // With history, the back arrow goes back one page and shows the close text so the
                // user can still leave in one tap; without history it closes the activity.
                if (mWebView != null && mWebView.canGoBack()) {
                    tvClose.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                    return;
                }
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only consumes the back key while the WebView can go back; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            tvClose.setVisibility(View.VISIBLE);
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy is called, and nulled so the
        // checks above see it gone.
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        }
        super.onDestroy();
    }
}
