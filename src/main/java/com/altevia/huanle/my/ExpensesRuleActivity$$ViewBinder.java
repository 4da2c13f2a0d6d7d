/*
 * Connects the four text-line fields of the expense-rules screen to their layout views by id, and
 * clears them again. bind looks up each required view in source and casts it to TextView, with the
 * quoted label naming the field in the finder's error. unbind nulls the same four fields.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class ExpensesRuleActivity$$ViewBinder<T extends ExpensesRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_expenses_tv_line1, "field 'tvLine1'");
    target.tvLine1 = (TextView) finder.castView(view, R.id.about_expenses_tv_line1, "field 'tvLine1'");
    view = finder.findRequiredView(source, R.id.about_expenses_tv_line2, "field 'tvLine2'");
    target.tvLine2 = (TextView) finder.castView(view, R.id.about_expenses_tv_line2, "field 'tvLine2'");
    view = finder.findRequiredView(source, R.id.about_expenses_tv_line3, "field 'tvLine3'");
    target.tvLine3 = (TextView) finder.castView(view, R.id.about_expenses_tv_line3, "field 'tvLine3'");
    view = finder.findRequiredView(source, R.id.about_expenses_tv_line4, "field 'tvLine4'");
    target.tvLine4 = (TextView) finder.castView(view, R.id.about_expenses_tv_line4, "field 'tvLine4'");
  }

  @Override public void unbind(T target) {
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.tvLine4 = null;
  }
}
