/*
 * Binds the views of a RejectFragment: each view is looked up by its resource id in the given
 * source, cast to its field's type and stored on the fragment, and unbind clears the same eleven
 * fields again. The text passed with each lookup names the field, so a failed lookup or cast can
 * be reported under that field's name.
 */
package com.altevia.huanle.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class RejectFragment$$ViewBinder<T extends com.altevia.huanle.fragments.RejectFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so if an id is absent from the source hierarchy
   * findRequiredView throws instead of leaving the field null. Once bind returns, the fragment can
   * use all eleven fields without null checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'rlTitleBack'");
    target.rlTitleBack = finder.castView(view, R.id.titlebar_rl_back, "field 'rlTitleBack'");
    view = finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleAll'");
    target.llTitleAll = finder.castView(view, R.id.titlebar_ll, "field 'llTitleAll'");
    view = finder.findRequiredView(source, R.id.titlebar_txt_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titlebar_txt_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.titlebar_iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.iv_reject_explain_can_retrieve, "field 'ivExplainCanRetrieve'");
    target.ivExplainCanRetrieve = finder.castView(view, R.id.iv_reject_explain_can_retrieve, "field 'ivExplainCanRetrieve'");
    view = finder.findRequiredView(source, R.id.iv_raise_credit, "field 'ivRaiseCredit'");
    target.ivRaiseCredit = finder.castView(view, R.id.iv_raise_credit, "field 'ivRaiseCredit'");
    view = finder.findRequiredView(source, R.id.rl_reject_explain_cannot_retrieve, "field 'rlExplainCannotRetrieve'");
    target.rlExplainCannotRetrieve = finder.castView(view, R.id.rl_reject_explain_cannot_retrieve, "field 'rlExplainCannotRetrieve'");
    view = finder.findRequiredView(source, R.id.tv_reject_explain_day_count, "field 'tvExplainDayCount'");
    target.tvExplainDayCount = finder.castView(view, R.id.tv_reject_explain_day_count, "field 'tvExplainDayCount'");
    view = finder.findRequiredView(source, R.id.tv_reject_no_credit, "field 'tvRejectNoCredit'");
    target.tvRejectNoCredit = finder.castView(view, R.id.tv_reject_no_credit, "field 'tvRejectNoCredit'");
    view = finder.findRequiredView(source, R.id.lv_loan_shop, "field 'lvLoanShop'");
    target.lvLoanShop = finder.castView(view, R.id.lv_loan_shop, "field 'lvLoanShop'");
  }

  /**
   * Reached through ButterKnife.unbind, which RejectFragment calls in onDestroyView; afterwards
   * every bound field is null until the next bind, so no code may touch them in between.
   */
  @Override public void unbind(T target) {
    target.rlTitleBack = null;
    target.llTitleAll = null;
    target.tvTitle = null;
    target.mRlRight = null;
    target.mIvRight = null;
    target.ivExplainCanRetrieve = null;
    target.ivRaiseCredit = null;
    target.rlExplainCannotRetrieve = null;
    target.tvExplainDayCount = null;
    target.tvRejectNoCredit = null;
    target.lvLoanShop = null;
  }
}
