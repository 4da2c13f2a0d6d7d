/*
 * Fills AdvanceFirstActivity's @Bind fields from its layout and clears them again. The activity's
 * ButterKnife.bind(this) call in onCreate reaches bind. There each view is found by id with
 * findRequiredView, which throws when the id is missing, and castView turns it into the field's
 * type, such as SimpleDraweeView for ImgBankIcon.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AdvanceFirstActivity$$ViewBinder<T extends com.altevia.huanle.business.AdvanceFirstActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.AdvanceFirst_btn_Cancel, "field 'BtnCancel'");
    target.BtnCancel = finder.castView(view, R.id.AdvanceFirst_btn_Cancel, "field 'BtnCancel'");
    view = finder.findRequiredView(source, R.id.AdvanceFirst_btn_Confirm, "field 'BtnConfirm'");
    target.BtnConfirm = finder.castView(view, R.id.AdvanceFirst_btn_Confirm, "field 'BtnConfirm'");
    view = finder.findRequiredView(source, R.id.AdvanceFirst_tv_RepaymentMoney, "field 'TvRepaymentMoney'");
    target.TvRepaymentMoney = finder.castView(view, R.id.AdvanceFirst_tv_RepaymentMoney, "field 'TvRepaymentMoney'");
    view = finder.findRequiredView(source, R.id.AdvanceFirst_img_bankIcon, "field 'ImgBankIcon'");
    target.ImgBankIcon = finder.castView(view, R.id.AdvanceFirst_img_bankIcon, "field 'ImgBankIcon'");
    view = finder.findRequiredView(source, R.id.AdvanceFirst_tv_bankName, "field 'TvBankName'");
    target.TvBankName = finder.castView(view, R.id.AdvanceFirst_tv_bankName, "field 'TvBankName'");
    view = finder.findRequiredView(source, R.id.AdvanceFirst_tv_bankCard, "field 'TvBankCard'");
    target.TvBankCard = finder.castView(view, R.id.AdvanceFirst_tv_bankCard, "field 'TvBankCard'");
  }

  /**
   * Nulls the same fields that bind set, so the activity no longer holds its views; the two lists
   * must change together.
   */
  public void unbind(T target) {
    target.BtnCancel = null;
    target.BtnConfirm = null;
    target.TvRepaymentMoney = null;
    target.ImgBankIcon = null;
    target.TvBankName = null;
    target.TvBankCard = null;
  }
}
