/*
 * Binds the bill fragment's three layout views by resource id: each required view is looked up in
 * the source, cast to its field's type and stored on the target. Unbind nulls the same three
 * fields again.
 */
package com.altevia.huanle.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class MyBillFragment$$ViewBinder<T extends MyBillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint'");
    target.rlHint = finder.castView(view, R.id.rl_hint, "field 'rlHint'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.rl_noBill, "field 'rlNoBill'");
    target.rlNoBill = finder.castView(view, R.id.rl_noBill, "field 'rlNoBill'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.rlHint = null;
    target.lv = null;
    target.rlNoBill = null;
  }
}
