/*
 * Looks up the web view container and the title bar back button in the source by resource id and
 * stores them in FAQActivity's fields. Both lookups are required, so a missing view fails binding
 * with the quoted field name. unbind nulls both fields.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class FAQActivity$$ViewBinder<T extends FAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webviewContainer, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webviewContainer, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    target.titlebarRlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
  }

  @Override public void unbind(T target) {
    target.webViewContainer = null;
    target.titlebarRlBack = null;
  }
}
