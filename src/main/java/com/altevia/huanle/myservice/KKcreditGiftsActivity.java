/*
 * Hosts a WebView that shows either a URL or a raw HTML string passed in the intent. initView
 * builds the WebView and its clients, and initData then loads content into it, so initData must
 * run after initView. The back arrow, the back key and the close link choose between stepping back
 * through the web history and finishing. finish sends the refresh broadcast when isAutoRepay is
 * set, and onDestroy detaches and destroys the WebView.
 */
package com.altevia.huanle.myservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.view.VCProgressDialog;

/**
 * In-app web page. Extras: "url" is the address to load, or, with "isUrl" false, the HTML itself
 * (e.g. the payment form from userPay/confirmOrderPay). "isAutoRepay" true marks that payment
 * form: on leaving, the home data is refreshed (broadcast "RefreshHomeFragment") so the paid
 * period shows. The title follows the page title.
 */
public class KKcreditGiftsActivity extends BaseActicity implements View.OnClickListener {

    private FrameLayout webViewContainer;
    private TextView tvClose;
    private WebView mWebView;
    private boolean isAutoRepay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_web);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Cleared so that no stale title shows until the page reports its own through
        // onReceivedTitle.
        setTitle("");
        webViewContainer = (FrameLayout) findViewById(R.id.webviewContainer);
        tvClose = (TextView) findViewById(R.id.tv_close);
        // Created in code so onDestroy can detach and destroy it.
        mWebView = new WebView(this);
        webViewContainer.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Keeps navigation inside this WebView and ties the loading dialog to each page's start
        // and finish.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay in this WebView.
                view.loadUrl(url);
                // Returning true after loadUrl marks the URL as handled here, so the system does
                // not hand it to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VCProgressDialog.show(KKcreditGiftsActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                VCProgressDialog.dismiss();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title is skipped, so the bar keeps its previous text.
                if (titleText != null && !TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent it = getIntent();
        String url = it.getStringExtra("url");
        // isUrl defaults to true, so an intent carrying only "url" loads it as an address.
        boolean isUrl = it.getBooleanExtra("isUrl", true);
        isAutoRepay = it.getBooleanExtra("isAutoRepay", false);
        // Without a url extra nothing loads and the page stays blank. isAutoRepay has already been
        // read, so finish still honours it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isUrl) {
            mWebView.loadUrl(url);
        } else {
            // With a null base URL the HTML has no origin, so relative links inside it resolve
            // against nothing.
            mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Either view may be missing from the layout, so each is null-checked before its listener
        // is set.
        if (titleBarBack != null) {
            titleBarBack.setOnClickListener(this);
        }
        if (tvClose != null) {
            tvClose.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_rl_back:
                // Back steps through the page history first; the close link then leaves at once.
                if (mWebView != null && mWebView.canGoBack()) {
                    // Once the user has gone back a page, the close link appears so they can leave
                    // without unwinding the whole history.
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
        // The hardware back key follows the same rule as the back arrow. Returning true consumes
        // the key so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            tvClose.setVisibility(View.VISIBLE);
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Done in finish rather than in onClick, so every exit through finish sends the broadcast,
        // including the back key when no history is left.
        if (isAutoRepay) {
            sendBroadcast(new Intent("RefreshHomeFragment"));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webViewContainer != null) {
            // The WebView is removed from its parent before destroy. The field is then nulled, so
            // the back handlers' null checks skip it afterwards.
            webViewContainer.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
