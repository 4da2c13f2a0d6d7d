/*
 * Binds the web container, back arrow area and close text of the operator web page into an
 * OperatorWebActivity by id, failing on any missing id, and nulls the three fields again on
 * unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class OperatorWebActivity$$ViewBinder<T extends OperatorWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webViewContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.webviewContainer, "field 'webViewContainer'"), R.id.webviewContainer, "field 'webViewContainer'");
        target.titlebarRlBack = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'"), R.id.titlebar_rl_back, "field 'titlebarRlBack'");
        target.tvClose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'"), R.id.tv_close, "field 'tvClose'");
    }

    @Override
    public void unbind(T target) {
        target.webViewContainer = null;
        target.titlebarRlBack = null;
        target.tvClose = null;
    }
}
