/*
 * Binds the bank list view of the supported-banks screen into its activity's field, and nulls it
 * on unbind; the id must exist, and the view must be a ListView.
 */
package com.altevia.huanle.business;

import android.view.View;

import com.altevia.huanle.R;

public class BankListActivity$$ViewBinder<T extends com.altevia.huanle.business.BankListActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankList_lv_creditCard, "field 'bankListLvCreditCard'");
    target.bankListLvCreditCard = finder.castView(view, R.id.bankList_lv_creditCard, "field 'bankListLvCreditCard'");
  }

  @Override public void unbind(T target) {
    target.bankListLvCreditCard = null;
  }
}
