/*
 * Binds each view field of a RepaymentFragment to the view with the matching id inside the given
 * source, and clears those fields again on unbind. bind looks up each id with findRequiredView,
 * then castView converts the result to the type of the field it is assigned to. unbind sets the
 * same 25 fields to null. The fragment calls ButterKnife.bind right after inflating its layout and
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.altevia.huanle.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The type bound T accepts RepaymentFragment or any subclass, so one binder serves them all
 * through the package-visible fields.
 */
public class RepaymentFragment$$ViewBinder<T extends RepaymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup follows the same two steps: findRequiredView fetches the view by id from source,
   * then castView assigns it to the matching field. The quoted string names the field and is used
   * only for the error that a missing or wrongly typed view raises.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first lookups cover the bank-card and amount row: the icon, bank name, last card digits,
    // amount, due date and days remaining.
    view = finder.findRequiredView(source, R.id.repayment_img_bankIcon, "field 'repaymentImgBankIcon'");
    target.repaymentImgBankIcon = finder.castView(view, R.id.repayment_img_bankIcon, "field 'repaymentImgBankIcon'");
    view = finder.findRequiredView(source, R.id.repayment_txt_bankName, "field 'repaymentTxtBankName'");
    target.repaymentTxtBankName = finder.castView(view, R.id.repayment_txt_bankName, "field 'repaymentTxtBankName'");
    view = finder.findRequiredView(source, R.id.repayment_txt_bankCard, "field 'repaymentTxtBankCard'");
    target.repaymentTxtBankCard = finder.castView(view, R.id.repayment_txt_bankCard, "field 'repaymentTxtBankCard'");
    view = finder.findRequiredView(source, R.id.repayment_txt_money, "field 'repaymentTxtMoney'");
    target.repaymentTxtMoney = finder.castView(view, R.id.repayment_txt_money, "field 'repaymentTxtMoney'");
    view = finder.findRequiredView(source, R.id.repayment_txt_date, "field 'repaymentTxtDate'");
    target.repaymentTxtDate = finder.castView(view, R.id.repayment_txt_date, "field 'repaymentTxtDate'");
    view = finder.findRequiredView(source, R.id.repayment_txt_time, "field 'repaymentTxtTime'");
    target.repaymentTxtTime = finder.castView(view, R.id.repayment_txt_time, "field 'repaymentTxtTime'");
    view = finder.findRequiredView(source, R.id.repayment_txt_tips, "field 'repaymentTxtTips'");
    target.repaymentTxtTips = finder.castView(view, R.id.repayment_txt_tips, "field 'repaymentTxtTips'");
    view = finder.findRequiredView(source, R.id.rl_repayment_txt_tips, "field 'rlRepaymentTxtTips'");
    target.rlRepaymentTxtTips = finder.castView(view, R.id.rl_repayment_txt_tips, "field 'rlRepaymentTxtTips'");
    view = finder.findRequiredView(source, R.id.repayment_btn_clear, "field 'repaymentBtnClear'");
    target.repaymentBtnClear = finder.castView(view, R.id.repayment_btn_clear, "field 'repaymentBtnClear'");
    view = finder.findRequiredView(source, R.id.overdue_current_period_name, "field 'overdueCurrentPeriodName'");
    target.overdueCurrentPeriodName = finder.castView(view, R.id.overdue_current_period_name, "field 'overdueCurrentPeriodName'");
    view = finder.findRequiredView(source, R.id.ll_show_repay_info_container, "field 'llShowRepayInfoContainer'");
    target.llShowRepayInfoContainer = finder.castView(view, R.id.ll_show_repay_info_container, "field 'llShowRepayInfoContainer'");
    // These two containers are switched against each other by the fragment: one holds the plan
    // details, the other holds the advance settlement progress.
    view = finder.findRequiredView(source, R.id.ll_process_advance_repay_container, "field 'llProcessAdvanceRepayContainer'");
    target.llProcessAdvanceRepayContainer = finder.castView(view, R.id.ll_process_advance_repay_container, "field 'llProcessAdvanceRepayContainer'");
    view = finder.findRequiredView(source, R.id.bt_re_operation, "field 'btReOperation'");
    target.btReOperation = finder.castView(view, R.id.bt_re_operation, "field 'btReOperation'");
    view = finder.findRequiredView(source, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    target.llStepviewContainer = finder.castView(view, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    view = finder.findRequiredView(source, R.id.tv_repayment_notice, "field 'tvRepaymentNotice'");
    target.tvRepaymentNotice = finder.castView(view, R.id.tv_repayment_notice, "field 'tvRepaymentNotice'");
    // Here and below, the field name does not follow the id name (repayment_btn_autorepayment goes
    // to btnAutoRepayment). The string therefore quotes the field, not the id.
    view = finder.findRequiredView(source, R.id.repayment_btn_autorepayment, "field 'btnAutoRepayment'");
    target.btnAutoRepayment = finder.castView(view, R.id.repayment_btn_autorepayment, "field 'btnAutoRepayment'");
    view = finder.findRequiredView(source, R.id.tvtips_repayment_fragment, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvtips_repayment_fragment, "field 'tvTips'");
    // These four lookups make up the in-page pay status overlay: its title, its message text, its
    // action button and the layout that shows or hides it.
    view = finder.findRequiredView(source, R.id.tvtitle_autopay_dialog, "field 'tvtitleDialog'");
    target.tvtitleDialog = finder.castView(view, R.id.tvtitle_autopay_dialog, "field 'tvtitleDialog'");
    view = finder.findRequiredView(source, R.id.tvcount_autopay_dialog, "field 'tvcountDialog'");
    target.tvcountDialog = finder.castView(view, R.id.tvcount_autopay_dialog, "field 'tvcountDialog'");
    view = finder.findRequiredView(source, R.id.bt_refresh_autopay_dialog, "field 'btDialog'");
    target.btDialog = finder.castView(view, R.id.bt_refresh_autopay_dialog, "field 'btDialog'");
    view = finder.findRequiredView(source, R.id.dialog_layout_repayment_fragment, "field 'dialogLayout'");
    target.dialogLayout = finder.castView(view, R.id.dialog_layout_repayment_fragment, "field 'dialogLayout'");
    view = finder.findRequiredView(source, R.id.ll_repayment, "field 'llRepayment'");
    target.llRepayment = finder.castView(view, R.id.ll_repayment, "field 'llRepayment'");
    // The id content_LL fills llContent, the outer container that the fragment makes visible after
    // a successful refresh.
    view = finder.findRequiredView(source, R.id.content_LL, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.content_LL, "field 'llContent'");
    // Both title-bar views come from the inflated fragment layout, so the layout must contain
    // titlebar_iv_right and rl_right.
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'titleBarIvRight'");
    target.titleBarIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'titleBarIvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'titleBarRlRight'");
    target.titleBarRlRight = finder.castView(view, R.id.rl_right, "field 'titleBarRlRight'");
  }

  /**
   * Clears exactly the fields set in bind, so no view stays reachable from the fragment once its
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.repaymentImgBankIcon = null;
    target.repaymentTxtBankName = null;
    target.repaymentTxtBankCard = null;
    target.repaymentTxtMoney = null;
    target.repaymentTxtDate = null;
    target.repaymentTxtTime = null;
    target.repaymentTxtTips = null;
    target.rlRepaymentTxtTips = null;
    target.repaymentBtnClear = null;
    target.overdueCurrentPeriodName = null;
    target.llShowRepayInfoContainer = null;
    target.llProcessAdvanceRepayContainer = null;
    target.btReOperation = null;
    target.llStepviewContainer = null;
    target.tvRepaymentNotice = null;
    target.btnAutoRepayment = null;
    target.tvTips = null;
    target.tvtitleDialog = null;
    target.tvcountDialog = null;
    target.btDialog = null;
    target.dialogLayout = null;
    target.llRepayment = null;
    target.llContent = null;
    target.titleBarIvRight = null;
    target.titleBarRlRight = null;
  }
}
