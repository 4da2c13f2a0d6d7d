/*
 * Fills a GroupViewHolder's name, arrow and count fields from an order-list group row with
 * ButterKnife's finder, looking up each view by id and casting it to its field's type. unbind
 * nulls all three fields so the holder lets go of the row's views.
 */
package com.altevia.huanle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class OrderListExpandableAdapter$GroupViewHolder$$ViewBinder<T extends com.altevia.huanle.adapter.OrderListExpandableAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.group_arrow, "field 'groupArrow'");
    target.groupArrow = finder.castView(view, R.id.group_arrow, "field 'groupArrow'");
    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");
  }

  @Override
  public void unbind(T target) {
    target.groupName = null;
    target.groupArrow = null;
    target.groupCount = null;
  }
}
