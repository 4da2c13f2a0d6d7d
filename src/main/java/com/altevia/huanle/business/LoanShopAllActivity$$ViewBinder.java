/*
 * ButterKnife view binder for LoanShopAllActivity: bind looks up the required list view by id and
 * stores it in the activity's lvLoanShop field, and unbind clears that reference.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class LoanShopAllActivity$$ViewBinder<T extends LoanShopAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted field description, if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.lv_loan_shop, "field 'lvLoanShop'");
    target.lvLoanShop = finder.castView(view, R.id.lv_loan_shop, "field 'lvLoanShop'");
  }

  @Override public void unbind(T target) {
    target.lvLoanShop = null;
  }
}
