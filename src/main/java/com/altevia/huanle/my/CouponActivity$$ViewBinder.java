/*
 * Finds the view pager and the tab indicator by id in the source and casts them into the
 * CouponActivity fields; unbind nulls both. A missing id or a wrong type makes bind fail with an
 * error naming the field.
 */
package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CouponActivity$$ViewBinder<T extends com.altevia.huanle.my.CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.indicator = null;
  }
}
