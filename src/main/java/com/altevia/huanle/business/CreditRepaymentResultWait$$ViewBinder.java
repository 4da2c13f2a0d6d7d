/*
 * Connects the four views of the repayment wait screen to the activity's fields: the credit card
 * logo as a SimpleDraweeView, the card name and number texts, and the amount text. bind looks up
 * each required id, casts the view and assigns it; unbind clears all four fields.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditRepaymentResultWait$$ViewBinder<T extends CreditRepaymentResultWait> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing, so the wait layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.sdv_credit_repayment_wait_credit_card, "field 'sdvCreditRepaymentWaitCreditCard'");
    target.sdvCreditRepaymentWaitCreditCard = finder.castView(view, R.id.sdv_credit_repayment_wait_credit_card, "field 'sdvCreditRepaymentWaitCreditCard'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_wait_credit_card_name, "field 'tvCreditRepaymentWaitCreditCardName'");
    target.tvCreditRepaymentWaitCreditCardName = finder.castView(view, R.id.tv_credit_repayment_wait_credit_card_name, "field 'tvCreditRepaymentWaitCreditCardName'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_wait_credit_card_number, "field 'tvCreditRepaymentWaitCreditCardNumber'");
    target.tvCreditRepaymentWaitCreditCardNumber = finder.castView(view, R.id.tv_credit_repayment_wait_credit_card_number, "field 'tvCreditRepaymentWaitCreditCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_wait_amount, "field 'tvCreditRepaymentWaitAmount'");
    target.tvCreditRepaymentWaitAmount = finder.castView(view, R.id.tv_credit_repayment_wait_amount, "field 'tvCreditRepaymentWaitAmount'");
  }

  @Override
  public void unbind(T target) {
    // The wait screen calls this from onDestroy, after which these fields are null.
    target.sdvCreditRepaymentWaitCreditCard = null;
    target.tvCreditRepaymentWaitCreditCardName = null;
    target.tvCreditRepaymentWaitCreditCardNumber = null;
    target.tvCreditRepaymentWaitAmount = null;
  }
}
