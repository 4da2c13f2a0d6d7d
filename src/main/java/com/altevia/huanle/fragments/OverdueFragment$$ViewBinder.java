/*
 * Connects each view field of an OverdueFragment to its view in the inflated layout, and clears
 * those fields again later. bind looks up every id through the ButterKnife Finder in the given
 * source, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same thirty fields back to null. OverdueFragment triggers bind through ButterKnife.bind in
 * onCreateView and unbind through ButterKnife.unbind in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package com.altevia.huanle.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * The binder writes the target's fields directly, so every bound field in OverdueFragment must
 * stay non-private and stay in this package. The bound T lets the same binder serve subclasses of
 * OverdueFragment.
 */
public class OverdueFragment$$ViewBinder<T extends com.altevia.huanle.fragments.OverdueFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the root view that onCreateView inflated from overdue_fragment_layout, so
    // every id below must exist somewhere in that layout.
    view = finder.findRequiredView(source, R.id.ll_overdue, "field 'llOverDue'");
    target.llOverDue = finder.castView(view, R.id.ll_overdue, "field 'llOverDue'");
    view = finder.findRequiredView(source, R.id.overdue_img_bankIcon, "field 'overdueImgBankIcon'");
    target.overdueImgBankIcon = finder.castView(view, R.id.overdue_img_bankIcon, "field 'overdueImgBankIcon'");
    view = finder.findRequiredView(source, R.id.overdue_txt_bankName, "field 'overdueTxtBankName'");
    target.overdueTxtBankName = finder.castView(view, R.id.overdue_txt_bankName, "field 'overdueTxtBankName'");
    view = finder.findRequiredView(source, R.id.overdue_txt_bankCard, "field 'overdueTxtBankCard'");
    target.overdueTxtBankCard = finder.castView(view, R.id.overdue_txt_bankCard, "field 'overdueTxtBankCard'");
    view = finder.findRequiredView(source, R.id.overdue_view_verticalLine, "field 'overdueViewVerticalLine'");
    target.overdueViewVerticalLine = finder.castView(view, R.id.overdue_view_verticalLine, "field 'overdueViewVerticalLine'");
    view = finder.findRequiredView(source, R.id.overdue_txt_date, "field 'overdueTxtDate'");
    target.overdueTxtDate = finder.castView(view, R.id.overdue_txt_date, "field 'overdueTxtDate'");
    view = finder.findRequiredView(source, R.id.overdue_txt_time, "field 'overdueTxtTime'");
    target.overdueTxtTime = finder.castView(view, R.id.overdue_txt_time, "field 'overdueTxtTime'");
    view = finder.findRequiredView(source, R.id.overdue_txt_tips, "field 'overdueTxtTips'");
    target.overdueTxtTips = finder.castView(view, R.id.overdue_txt_tips, "field 'overdueTxtTips'");
    view = finder.findRequiredView(source, R.id.overdue_txt_debitCardNo, "field 'overdueTxtDebitCardNo'");
    target.overdueTxtDebitCardNo = finder.castView(view, R.id.overdue_txt_debitCardNo, "field 'overdueTxtDebitCardNo'");
    view = finder.findRequiredView(source, R.id.overdue_txt_penaltyLabel, "field 'overdueTxtPenaltyLabel'");
    target.overdueTxtPenaltyLabel = finder.castView(view, R.id.overdue_txt_penaltyLabel, "field 'overdueTxtPenaltyLabel'");
    view = finder.findRequiredView(source, R.id.overdue_txt_penalty, "field 'overdueTxtPenalty'");
    target.overdueTxtPenalty = finder.castView(view, R.id.overdue_txt_penalty, "field 'overdueTxtPenalty'");
    view = finder.findRequiredView(source, R.id.overdue_txt_breakLabel, "field 'overdueTxtBreakLabel'");
    target.overdueTxtBreakLabel = finder.castView(view, R.id.overdue_txt_breakLabel, "field 'overdueTxtBreakLabel'");
    view = finder.findRequiredView(source, R.id.overdue_txt_break, "field 'overdueTxtBreak'");
    target.overdueTxtBreak = finder.castView(view, R.id.overdue_txt_break, "field 'overdueTxtBreak'");
    view = finder.findRequiredView(source, R.id.overdue_btn_clear, "field 'overdueBtnClear'");
    target.overdueBtnClear = finder.castView(view, R.id.overdue_btn_clear, "field 'overdueBtnClear'");
    view = finder.findRequiredView(source, R.id.overdue_txt_money, "field 'overdueTxtMoney'");
    target.overdueTxtMoney = finder.castView(view, R.id.overdue_txt_money, "field 'overdueTxtMoney'");
    view = finder.findRequiredView(source, R.id.overdue_current_period_name, "field 'overdueCurrentPeriodName'");
    target.overdueCurrentPeriodName = finder.castView(view, R.id.overdue_current_period_name, "field 'overdueCurrentPeriodName'");
    view = finder.findRequiredView(source, R.id.ll_show_overdue_info_container, "field 'llShowOverdueInfoContainer'");
    target.llShowOverdueInfoContainer = finder.castView(view, R.id.ll_show_overdue_info_container, "field 'llShowOverdueInfoContainer'");
    view = finder.findRequiredView(source, R.id.ll_process_advance_payoff_container, "field 'llProcessAdvancePayoffContainer'");
    target.llProcessAdvancePayoffContainer = finder.castView(view, R.id.ll_process_advance_payoff_container, "field 'llProcessAdvancePayoffContainer'");
    view = finder.findRequiredView(source, R.id.bt_re_operation, "field 'btReOperation'");
    target.btReOperation = finder.castView(view, R.id.bt_re_operation, "field 'btReOperation'");
    view = finder.findRequiredView(source, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    target.llStepviewContainer = finder.castView(view, R.id.ll_stepview_container, "field 'llStepviewContainer'");
    view = finder.findRequiredView(source, R.id.ll_overdue_default_info, "field 'llOverdueDefaultInfo'");
    target.llOverdueDefaultInfo = finder.castView(view, R.id.ll_overdue_default_info, "field 'llOverdueDefaultInfo'");
    // Here the field name does not follow the id (btnAutoPay for overdue_btn_autorepayment). The
    // description names the field, so error messages point to the Java side.
    view = finder.findRequiredView(source, R.id.overdue_btn_autorepayment, "field 'btnAutoPay'");
    target.btnAutoPay = finder.castView(view, R.id.overdue_btn_autorepayment, "field 'btnAutoPay'");
    view = finder.findRequiredView(source, R.id.imgicon_overdue_fragment, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgicon_overdue_fragment, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tvtips_overdue_fragment, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvtips_overdue_fragment, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ll_overduefragment, "field 'llOverduefragment'");
    target.llOverduefragment = finder.castView(view, R.id.ll_overduefragment, "field 'llOverduefragment'");
    // These four ids are looked up in the same fragment view, not in a separate dialog window. The
    // fragment layout therefore has to contain this status panel as well.
    view = finder.findRequiredView(source, R.id.tvtitle_autopay_dialog, "field 'tvtitleDialog'");
    target.tvtitleDialog = finder.castView(view, R.id.tvtitle_autopay_dialog, "field 'tvtitleDialog'");
    view = finder.findRequiredView(source, R.id.tvcount_autopay_dialog, "field 'tvcountDialog'");
    target.tvcountDialog = finder.castView(view, R.id.tvcount_autopay_dialog, "field 'tvcountDialog'");
    view = finder.findRequiredView(source, R.id.bt_refresh_autopay_dialog, "field 'btDialog'");
    target.btDialog = finder.castView(view, R.id.bt_refresh_autopay_dialog, "field 'btDialog'");
    view = finder.findRequiredView(source, R.id.dialog_overdue_fragment, "field 'dialogOverdueFragment'");
    target.dialogOverdueFragment = finder.castView(view, R.id.dialog_overdue_fragment, "field 'dialogOverdueFragment'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
  }

  @Override
  public void unbind(T target) {
    target.llOverDue = null;
    target.overdueImgBankIcon = null;
    target.overdueTxtBankName = null;
    target.overdueTxtBankCard = null;
    target.overdueViewVerticalLine = null;
    target.overdueTxtDate = null;
    target.overdueTxtTime = null;
    target.overdueTxtTips = null;
    target.overdueTxtDebitCardNo = null;
    target.overdueTxtPenaltyLabel = null;
    target.overdueTxtPenalty = null;
    target.overdueTxtBreakLabel = null;
    target.overdueTxtBreak = null;
    target.overdueBtnClear = null;
    target.overdueTxtMoney = null;
    target.overdueCurrentPeriodName = null;
    target.llShowOverdueInfoContainer = null;
    target.llProcessAdvancePayoffContainer = null;
    target.btReOperation = null;
    target.llStepviewContainer = null;
    target.llOverdueDefaultInfo = null;
    target.btnAutoPay = null;
    target.imgIcon = null;
    target.tvTips = null;
    target.llOverduefragment = null;
    target.tvtitleDialog = null;
    target.tvcountDialog = null;
    target.btDialog = null;
    target.dialogOverdueFragment = null;
    target.tvNotice = null;
  }
}
