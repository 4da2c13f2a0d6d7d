/*
 * Fills a CreditCardDetailsAdapter.ChildViewHolder from the views of a transaction row by id and
 * unbind clears the same eight fields. Text and image views are cast to their field types, while
 * the three separator lines are stored as plain View.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditCardDetailsAdapter$ChildViewHolder$$ViewBinder<T extends CreditCardDetailsAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a child layout missing any of them fails at bind time with an error
   * that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consume_date, "field 'tv_consume_date'");
    target.tv_consume_date = finder.castView(view, R.id.tv_consume_date, "field 'tv_consume_date'");
    view = finder.findRequiredView(source, R.id.iv_consume_type, "field 'iv_consume_type'");
    target.iv_consume_type = finder.castView(view, R.id.iv_consume_type, "field 'iv_consume_type'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1, line2 and line_bottom are declared as View, so they are assigned without castView.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_consume_name, "field 'tv_consume_name'");
    target.tv_consume_name = finder.castView(view, R.id.tv_consume_name, "field 'tv_consume_name'");
    view = finder.findRequiredView(source, R.id.tv_consume_desc, "field 'tv_consume_desc'");
    target.tv_consume_desc = finder.castView(view, R.id.tv_consume_desc, "field 'tv_consume_desc'");
    view = finder.findRequiredView(source, R.id.tv_consume_amount, "field 'tv_consume_amount'");
    target.tv_consume_amount = finder.castView(view, R.id.tv_consume_amount, "field 'tv_consume_amount'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    target.line_bottom = view;
  }

  /**
   * Resets all eight fields bound above to null.
   */
  @Override public void unbind(T target) {
    target.tv_consume_date = null;
    target.iv_consume_type = null;
    target.line1 = null;
    target.line2 = null;
    target.tv_consume_name = null;
    target.tv_consume_desc = null;
    target.tv_consume_amount = null;
    target.line_bottom = null;
  }
}
