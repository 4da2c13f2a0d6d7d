/*
 * Binds the activity's view pager and indicator fields to the views with matching ids in the given
 * source, then sets both fields back to null on unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.CustomViewPager;
import com.altevia.huanle.view.Indicator;

public class ForgetServicePwdActivity$$ViewBinder<T extends ForgetServicePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the bound layout must contain both views.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (CustomViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (Indicator) finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.indicator = null;
  }
}
