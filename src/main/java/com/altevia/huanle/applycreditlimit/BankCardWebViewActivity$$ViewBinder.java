/*
 * Attaches the back area and the WebView of the bank-card web page layout to their fields in bind.
 * A missing or mistyped ID fails during binding. unbind nulls both fields.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class BankCardWebViewActivity$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.BankCardWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    target.titlebarRlBack = (RelativeLayout) finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    view = finder.findRequiredView(source, R.id.bankCardWebView_webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.bankCardWebView_webView, "field 'webView'");
  }

  /**
   * After this, titlebarRlBack and webView are null in the target.
   */
  @Override public void unbind(T target) {
    target.titlebarRlBack = null;
    target.webView = null;
  }
}
