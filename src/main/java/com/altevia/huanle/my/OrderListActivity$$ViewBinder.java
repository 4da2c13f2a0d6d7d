/*
 * Binds OrderListActivity's three view fields to views found in the given source and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description if the view is absent, then casts it to the field's type; unbind sets the same three
 * fields back to null.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.xexpandablelistview.XExpandableListView;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint'");
    target.rlHint = finder.castView(view, R.id.rl_hint, "field 'rlHint'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.rl_noBill, "field 'rlNoBill'");
    target.rlNoBill = finder.castView(view, R.id.rl_noBill, "field 'rlNoBill'");
  }

  @Override public void unbind(T target) {
    target.rlHint = null;
    target.lv = null;
    target.rlNoBill = null;
  }
}
