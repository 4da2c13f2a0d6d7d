/*
 * Binding for CashLoanActivity: bind looks up the required tvTab view in the source, casts it and
 * stores it in the activity's tvTab field, and unbind sets that field back to null.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CashLoanActivity$$ViewBinder<T extends CashLoanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tvTab, "field 'tvTab'");
  }

  @Override
  public void unbind(T target) {
    target.tvTab = null;
  }
}
