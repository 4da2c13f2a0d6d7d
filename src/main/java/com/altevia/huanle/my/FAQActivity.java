/*
 * Shows the help page in a WebView that is created at runtime and placed inside the bound
 * container, with a progress dialog covering each page load. The setup hooks configure the
 * WebView, attach the back listener and load the page. Both the title bar back button and the
 * hardware back key step back through the WebView history before they close the activity.
 * onDestroy detaches and destroys the WebView, and the back handlers null-check the cleared
 * reference.
 */
package com.altevia.huanle.my;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.view.VCProgressDialog;

/**
 * @Description:帮助
 */
public class FAQActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.webviewContainer)
    FrameLayout webViewContainer;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout titlebarRlBack;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_faq_activity_layout);
        // The @Bind fields stay null until this call, and initView and initListener dereference
        // them.
        ButterKnife.bind(this);
        super.init(FAQActivity.this);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle("常见问题");
        // Built from the activity context and added to the container, so onDestroy can remove it
        // from the view tree before destroying it.
        webView = new WebView(this);
        webViewContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView. Returning true marks the URL as
                // handled, so no other app is asked to open it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with the show in onPageStarted, so the dialog covers each load.
                VCProgressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VCProgressDialog.show(FAQActivity.this, "");
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancels the load when the certificate check fails, so such a page is not
                // displayed.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs the webView that initView creates; calling this earlier would hit a null webView.
        webView.loadUrl("http://app.example/resource/weixin/questions.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_rl_back:
                // Steps back through the page history first, and closes the activity only when
                // there is no history left.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the back key, so super.onKeyDown is skipped while history
            // remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webViewContainer != null) {
            // Detach the WebView before destroying it, then clear the field so the back handlers
            // see null.
            webViewContainer.removeAllViews();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

}
