/*
 * Displays the HTML that the bank-card fragment receives from its get-code request, so the user
 * can obtain a bank code there and come back. initView stores the launch intent and turns
 * JavaScript on. initData then reads the WebContent extra from that intent, so it relies on
 * initView having run first. initData also attaches clients that keep navigation inside this
 * WebView and drive the shared VCProgressDialog. The title-bar back area closes the activity.
 */
package com.altevia.huanle.applycreditlimit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.view.VCProgressDialog;

/**
 * The lint warning is suppressed because initView enables JavaScript for the loaded page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BankCardWebViewActivity extends BaseActicity implements View.OnClickListener
{
    @Bind(R.id.titlebar_rl_back)            RelativeLayout titlebarRlBack;
    @Bind(R.id.bankCardWebView_webView)     WebView        webView;

    private Intent launchIntent;
    private String webContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcardwebview_activity_layout);
        // Must follow setContentView, since the views it looks up exist only once the layout is
        // set.
        ButterKnife.bind(this);
        super.init(this);
        super.initTitleBar(this, "获取银联验证码");
    }

    @Override
    protected void initView()
    {
        super.initView();
        launchIntent        = getIntent();
        WebSettings settings= webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void initData()
    {
        super.initData();
        Logger.log(getClass(), "xcqw bankcardweb  dataBind");
        // getStringExtra returns null when the extra is absent, and StringBuffer.append then adds
        // the four characters null, which the page shows.
        webContent = launchIntent.getStringExtra("WebContent");

        StringBuffer sb = new StringBuffer();
        sb.append(webContent);

        // With a null base URL, the WebView loads the page with about:blank as its base.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Shows the shared dialog only if none is showing and the activity is not
                // finishing.
                if (!VCProgressDialog.isShow() && !isFinishing())
                {
                    VCProgressDialog.show(BankCardWebViewActivity.this, "");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page is not shown.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the dialog from onPageStarted once a load reports 100 percent.
                if (100 == newProgress && VCProgressDialog.isShow()) {
                    VCProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        titlebarRlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Finishing returns to the fragment, whose onResume then refreshes the captcha.
            case R.id.titlebar_rl_back:
                finish();
                break;
            default: break;
        }
    }
}
