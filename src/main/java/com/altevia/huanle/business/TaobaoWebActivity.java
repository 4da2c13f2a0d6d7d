/*
 * Hosts the authorization web page in a WebView that is created in code and placed in
 * webViewContainer. initData loads the url extra passed by TaobaoAuthActivity. Every navigation is
 * intercepted: when a URL starts with the callback address, the NFToken is taken from it and
 * passed to IsCanupActivity with authWay tb. The back key and the title back area both close the
 * screen, and onDestroy detaches and destroys the WebView.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;

public class TaobaoWebActivity extends BaseActicity implements View.OnClickListener
{
	private WebView webView;

	@Bind(R.id.webviewContainer)
	FrameLayout webViewContainer;

	@Bind(R.id.titlebar_rl_back)
	RelativeLayout titlebarRlBack;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taobao_web);
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView()
	{
		super.initView();
		setTitle("账号授权");

		// Created in code and added to the container so that onDestroy can remove it from the
		// container and destroy it.
		webView = new WebView(this);
		webViewContainer.addView(webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// 授权完成后跳转到回调地址，从第二个参数中取出NFToken
				if (url.startsWith("http://rekkd/bck"))
				{
					String[] dataArr = url.split("\\?");
					String[] resultArr = dataArr[1].split("&");
					String[] nfTokenArr = resultArr[1].split("=");

					Intent intent = new Intent(TaobaoWebActivity.this, IsCanupActivity.class);
					intent.putExtra("authWay", "tb");
					intent.putExtra("NFToken", nfTokenArr[1]);
					startActivity(intent);
					finish();
				} else
				{
					// Other URLs are loaded in the same WebView and true is returned, so no link
					// opens outside this screen.
					view.loadUrl(url);
				}
				return true;
			}
		});
	}

	@Override
	protected void initData()
	{
		super.initData();

		String targetUrl = getIntent().getStringExtra("url");
		// An empty or missing url extra leaves the WebView blank.
		if (!TextUtils.isEmpty(targetUrl))
		{
			webView.loadUrl(targetUrl);
		}
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		titlebarRlBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.titlebar_rl_back)
		{
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen instead of stepping back through the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy()
	{
		// The WebView is removed from its parent before it is destroyed, and the field is then
		// cleared.
		if (webViewContainer != null)
		{
			webViewContainer.removeAllViews();
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}
		}
		super.onDestroy();
	}
}
