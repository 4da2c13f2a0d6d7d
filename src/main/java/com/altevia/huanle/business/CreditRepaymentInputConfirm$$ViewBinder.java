/*
 * Connects the ten views of the credit repayment confirm screen to the activity's fields. bind
 * looks up each required id in the source, casts the view to the field's type and assigns it.
 * unbind sets the same ten fields back to null. The views are the OK and cancel buttons, the
 * amount text, logo, name and number for both the credit card and the debit card, and the poundage
 * notice.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditRepaymentInputConfirm$$ViewBinder<T extends CreditRepaymentInputConfirm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is missing from the layout, so
    // every id here must exist in the confirm screen's content view.
    view = finder.findRequiredView(source, R.id.btn_credit_repayment_input_confirm_ok, "field 'btnCreditRepaymentInputOK'");
    // castView converts the found view to the field's declared type, here Button, and uses the
    // same description if that fails.
    target.btnCreditRepaymentInputOK = finder.castView(view, R.id.btn_credit_repayment_input_confirm_ok, "field 'btnCreditRepaymentInputOK'");
    view = finder.findRequiredView(source, R.id.btn_credit_repayment_input_confirm_cancle, "field 'btnCreditRepaymentInputCancle'");
    target.btnCreditRepaymentInputCancle = finder.castView(view, R.id.btn_credit_repayment_input_confirm_cancle, "field 'btnCreditRepaymentInputCancle'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_confirm_amount, "field 'tvCreditRepaymentConfirmAmount'");
    target.tvCreditRepaymentConfirmAmount = finder.castView(view, R.id.tv_credit_repayment_confirm_amount, "field 'tvCreditRepaymentConfirmAmount'");
    // The two logo fields are SimpleDraweeView, so the layout entries for these ids must be of
    // that type.
    view = finder.findRequiredView(source, R.id.sdv_credit_repayment_confirm_creditcard, "field 'sdvCreditRepaymentConfirmCreditcard'");
    target.sdvCreditRepaymentConfirmCreditcard = finder.castView(view, R.id.sdv_credit_repayment_confirm_creditcard, "field 'sdvCreditRepaymentConfirmCreditcard'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_confirm_creditcard_name, "field 'tvCreditRepaymentConfirmCreditcardName'");
    target.tvCreditRepaymentConfirmCreditcardName = finder.castView(view, R.id.tv_credit_repayment_confirm_creditcard_name, "field 'tvCreditRepaymentConfirmCreditcardName'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_confirm_creditcard_number, "field 'tvCreditRepaymentConfirmCreditcardNumber'");
    target.tvCreditRepaymentConfirmCreditcardNumber = finder.castView(view, R.id.tv_credit_repayment_confirm_creditcard_number, "field 'tvCreditRepaymentConfirmCreditcardNumber'");
    view = finder.findRequiredView(source, R.id.sdv_credit_repayment_confirm_debitcard, "field 'sdvCreditRepaymentConfirmDebitcard'");
    target.sdvCreditRepaymentConfirmDebitcard = finder.castView(view, R.id.sdv_credit_repayment_confirm_debitcard, "field 'sdvCreditRepaymentConfirmDebitcard'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_confirm_debitcard_name, "field 'tvCreditRepaymentConfirmDebitcardName'");
    target.tvCreditRepaymentConfirmDebitcardName = finder.castView(view, R.id.tv_credit_repayment_confirm_debitcard_name, "field 'tvCreditRepaymentConfirmDebitcardName'");
    view = finder.findRequiredView(source, R.id.tv_credit_repayment_confirm_debitcard_number, "field 'tvCreditRepaymentConfirmDebitcardNumber'");
    target.tvCreditRepaymentConfirmDebitcardNumber = finder.castView(view, R.id.tv_credit_repayment_confirm_debitcard_number, "field 'tvCreditRepaymentConfirmDebitcardNumber'");
    // The confirm screen shows or hides this notice after binding, depending on whether the amount
    // has the fee deducted.
    view = finder.findRequiredView(source, R.id.tv_notice_deduct_poundage, "field 'tvNoticeDeductPoundage'");
    target.tvNoticeDeductPoundage = finder.castView(view, R.id.tv_notice_deduct_poundage, "field 'tvNoticeDeductPoundage'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the same order bind set them, so the activity stops holding view
    // references. The confirm screen calls this from onDestroy.
    target.btnCreditRepaymentInputOK = null;
    target.btnCreditRepaymentInputCancle = null;
    target.tvCreditRepaymentConfirmAmount = null;
    target.sdvCreditRepaymentConfirmCreditcard = null;
    target.tvCreditRepaymentConfirmCreditcardName = null;
    target.tvCreditRepaymentConfirmCreditcardNumber = null;
    target.sdvCreditRepaymentConfirmDebitcard = null;
    target.tvCreditRepaymentConfirmDebitcardName = null;
    target.tvCreditRepaymentConfirmDebitcardNumber = null;
    target.tvNoticeDeductPoundage = null;
  }
}
