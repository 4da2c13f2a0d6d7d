/*
 * Copies each view of the inflated loan layout into the matching field of a LoanFragment (or
 * subclass), then clears those fields again. bind looks up 30 view ids in the source object and
 * casts each to its field's declared type. unbind sets the same 30 fields to null. Each step is a
 * find followed by a cast into one shared local variable, so the two methods must list exactly the
 * same fields for the fragment's view references to be fully set and fully released.
 */
package com.altevia.huanle.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The binder assigns the fragment's fields directly, so every bound field in LoanFragment must
 * stay non-private, and its name must match the one used here.
 */
public class LoanFragment$$ViewBinder<T extends com.altevia.huanle.fragments.LoanFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; LoanFragment passes its freshly inflated root view
   * through ButterKnife.bind(this, view). The single local view is reused for every lookup because
   * each result is needed only until the cast on the following line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to build the error message when the id cannot be found.
    // Because every field is required, a missing id stops bind partway, and the fields after it
    // stay unassigned.
    view = finder.findRequiredView(source, R.id.loan_img_bankIcon, "field 'loanImgBankIcon'");
    // castView returns the type inferred from the target field, so a view whose layout type
    // differs from the field type fails here rather than at first use.
    target.loanImgBankIcon = finder.castView(view, R.id.loan_img_bankIcon, "field 'loanImgBankIcon'");
    view = finder.findRequiredView(source, R.id.loan_img_bankName, "field 'loanImgBankName'");
    target.loanImgBankName = finder.castView(view, R.id.loan_img_bankName, "field 'loanImgBankName'");
    view = finder.findRequiredView(source, R.id.loan_img_bankCard, "field 'loanImgBankCard'");
    target.loanImgBankCard = finder.castView(view, R.id.loan_img_bankCard, "field 'loanImgBankCard'");
    view = finder.findRequiredView(source, R.id.loan_txt_money, "field 'loanTxtMoney'");
    target.loanTxtMoney = finder.castView(view, R.id.loan_txt_money, "field 'loanTxtMoney'");
    // The sdv fields are image views that LoanFragment fills with bank logos from URIs, so the
    // layout ids must refer to views of that drawee type.
    view = finder.findRequiredView(source, R.id.sdv_loan_creditcard, "field 'sdvLoanCreditcard'");
    target.sdvLoanCreditcard = finder.castView(view, R.id.sdv_loan_creditcard, "field 'sdvLoanCreditcard'");
    view = finder.findRequiredView(source, R.id.tv_loan_creditcard_name, "field 'tvLoanCreditcardName'");
    target.tvLoanCreditcardName = finder.castView(view, R.id.tv_loan_creditcard_name, "field 'tvLoanCreditcardName'");
    view = finder.findRequiredView(source, R.id.tv_loan_creditcard_last4num, "field 'tvLoanCreditcardLast4num'");
    target.tvLoanCreditcardLast4num = finder.castView(view, R.id.tv_loan_creditcard_last4num, "field 'tvLoanCreditcardLast4num'");
    view = finder.findRequiredView(source, R.id.sdv_loan_debitcard, "field 'sdvLoanDebitcard'");
    target.sdvLoanDebitcard = finder.castView(view, R.id.sdv_loan_debitcard, "field 'sdvLoanDebitcard'");
    view = finder.findRequiredView(source, R.id.tv_loan_sdv_loan_debitcard_name, "field 'tvLoanSdvLoanDebitcardName'");
    target.tvLoanSdvLoanDebitcardName = finder.castView(view, R.id.tv_loan_sdv_loan_debitcard_name, "field 'tvLoanSdvLoanDebitcardName'");
    view = finder.findRequiredView(source, R.id.tv_loan_debitcard_last4num, "field 'tvLoanDebitcardLast4num'");
    target.tvLoanDebitcardLast4num = finder.castView(view, R.id.tv_loan_debitcard_last4num, "field 'tvLoanDebitcardLast4num'");
    view = finder.findRequiredView(source, R.id.tv_creditrepay_amount, "field 'tvCreditrepayAmount'");
    target.tvCreditrepayAmount = finder.castView(view, R.id.tv_creditrepay_amount, "field 'tvCreditrepayAmount'");
    view = finder.findRequiredView(source, R.id.tv_debitcard_service_charge, "field 'tvDebitcardServiceCharge'");
    target.tvDebitcardServiceCharge = finder.castView(view, R.id.tv_debitcard_service_charge, "field 'tvDebitcardServiceCharge'");
    view = finder.findRequiredView(source, R.id.bt_re_apply_repayment, "field 'btReApplyRepayment'");
    target.btReApplyRepayment = finder.castView(view, R.id.bt_re_apply_repayment, "field 'btReApplyRepayment'");
    // These containers are the parents LoanFragment changes: it empties and refills the step
    // container, and it hides the on-road block when the timeline reports a notice or reject
    // state.
    view = finder.findRequiredView(source, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    target.llStepviewContainer = finder.castView(view, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    view = finder.findRequiredView(source, R.id.ll_money_onroad_container, "field 'llMoneyOnroadContainer'");
    target.llMoneyOnroadContainer = finder.castView(view, R.id.ll_money_onroad_container, "field 'llMoneyOnroadContainer'");
    view = finder.findRequiredView(source, R.id.rl_normal_pay_method_container, "field 'rlNormalPayMethodContainer'");
    target.rlNormalPayMethodContainer = finder.castView(view, R.id.rl_normal_pay_method_container, "field 'rlNormalPayMethodContainer'");
    view = finder.findRequiredView(source, R.id.iv_sysmbol_left, "field 'ivSysmbolLeft'");
    target.ivSysmbolLeft = finder.castView(view, R.id.iv_sysmbol_left, "field 'ivSysmbolLeft'");
    view = finder.findRequiredView(source, R.id.iv_sysmbol_right, "field 'ivSysmbolRight'");
    target.ivSysmbolRight = finder.castView(view, R.id.iv_sysmbol_right, "field 'ivSysmbolRight'");
    view = finder.findRequiredView(source, R.id.rl_special_pay_method_container, "field 'rlSpecialPayMethodContainer'");
    target.rlSpecialPayMethodContainer = finder.castView(view, R.id.rl_special_pay_method_container, "field 'rlSpecialPayMethodContainer'");
    view = finder.findRequiredView(source, R.id.tv_desc_one, "field 'tvDescOne'");
    target.tvDescOne = finder.castView(view, R.id.tv_desc_one, "field 'tvDescOne'");
    view = finder.findRequiredView(source, R.id.tv_desc_two, "field 'tvDescTwo'");
    target.tvDescTwo = finder.castView(view, R.id.tv_desc_two, "field 'tvDescTwo'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    // From here on the fields make up the alternate set LoanFragment shows when the order's
    // showtype is TYPE1. Their descriptions quote the underscore field names unchanged.
    view = finder.findRequiredView(source, R.id.rl_special_pay_method_container_two, "field 'rl_special_pay_method_container_two'");
    target.rl_special_pay_method_container_two = finder.castView(view, R.id.rl_special_pay_method_container_two, "field 'rl_special_pay_method_container_two'");
    view = finder.findRequiredView(source, R.id.ll_loan_info_two, "field 'll_loan_info_two'");
    target.ll_loan_info_two = finder.castView(view, R.id.ll_loan_info_two, "field 'll_loan_info_two'");
    view = finder.findRequiredView(source, R.id.ll_loan_info, "field 'll_loan_info'");
    target.ll_loan_info = finder.castView(view, R.id.ll_loan_info, "field 'll_loan_info'");
    view = finder.findRequiredView(source, R.id.sdv_loan_creditcard_two, "field 'sdv_loan_creditcard_two'");
    target.sdv_loan_creditcard_two = finder.castView(view, R.id.sdv_loan_creditcard_two, "field 'sdv_loan_creditcard_two'");
    view = finder.findRequiredView(source, R.id.tv_loan_creditcard_name_two, "field 'tv_loan_creditcard_name_two'");
    target.tv_loan_creditcard_name_two = finder.castView(view, R.id.tv_loan_creditcard_name_two, "field 'tv_loan_creditcard_name_two'");
    view = finder.findRequiredView(source, R.id.tv_loan_creditcard_last4num_two, "field 'tv_loan_creditcard_last4num_two'");
    target.tv_loan_creditcard_last4num_two = finder.castView(view, R.id.tv_loan_creditcard_last4num_two, "field 'tv_loan_creditcard_last4num_two'");
    view = finder.findRequiredView(source, R.id.tv_creditrepay_amount_two, "field 'tv_creditrepay_amount_two'");
    target.tv_creditrepay_amount_two = finder.castView(view, R.id.tv_creditrepay_amount_two, "field 'tv_creditrepay_amount_two'");
    view = finder.findRequiredView(source, R.id.tv_debitcard_service_charge_two, "field 'tv_debitcard_service_charge_two'");
    target.tv_debitcard_service_charge_two = finder.castView(view, R.id.tv_debitcard_service_charge_two, "field 'tv_debitcard_service_charge_two'");
  }

  /**
   * Nulls every field set in bind, in the same order. LoanFragment triggers it from onDestroyView
   * so that it does not hold views after its view hierarchy is gone. Any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.loanImgBankIcon = null;
    target.loanImgBankName = null;
    target.loanImgBankCard = null;
    target.loanTxtMoney = null;
    target.sdvLoanCreditcard = null;
    target.tvLoanCreditcardName = null;
    target.tvLoanCreditcardLast4num = null;
    target.sdvLoanDebitcard = null;
    target.tvLoanSdvLoanDebitcardName = null;
    target.tvLoanDebitcardLast4num = null;
    target.tvCreditrepayAmount = null;
    target.tvDebitcardServiceCharge = null;
    target.btReApplyRepayment = null;
    target.llStepviewContainer = null;
    target.llMoneyOnroadContainer = null;
    target.rlNormalPayMethodContainer = null;
    target.ivSysmbolLeft = null;
    target.ivSysmbolRight = null;
    target.rlSpecialPayMethodContainer = null;
    target.tvDescOne = null;
    target.tvDescTwo = null;
    target.tvNotice = null;
    target.rl_special_pay_method_container_two = null;
    target.ll_loan_info_two = null;
    target.ll_loan_info = null;
    target.sdv_loan_creditcard_two = null;
    target.tv_loan_creditcard_name_two = null;
    target.tv_loan_creditcard_last4num_two = null;
    target.tv_creditrepay_amount_two = null;
    target.tv_debitcard_service_charge_two = null;
  }
}
