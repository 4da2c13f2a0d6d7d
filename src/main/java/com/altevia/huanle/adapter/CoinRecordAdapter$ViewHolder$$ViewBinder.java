/*
 * Looks up the four views of a coin record row by their ids and stores them in the fields of a
 * CoinRecordAdapter.ViewHolder, and unbind clears the same four fields. The holder's constructor
 * triggers this through ButterKnife.bind.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CoinRecordAdapter$ViewHolder$$ViewBinder<T extends CoinRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here with an error that
   * names the missing field; castView casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_datetime, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.root, "field 'llRoot'");
  }

  /**
   * Clears all four references bound above, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvDateTime = null;
    target.tvDescribe = null;
    target.tvValue = null;
    target.llRoot = null;
  }
}
