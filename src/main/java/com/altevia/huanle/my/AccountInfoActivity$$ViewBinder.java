/*
 * Connects the six views of the account info screen to the AccountInfoActivity fields. bind looks
 * up each id in the source and casts the found view to the field's declared type, and unbind sets
 * every one of those fields back to null.
 */
package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AccountInfoActivity$$ViewBinder<T extends com.altevia.huanle.my.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, with the quoted field name in its message, if the id is not in the
    // layout; castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.accountInfo_tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.accountInfo_tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.accountInfo_tv_mobileNo, "field 'tvMobileNo'");
    target.tvMobileNo = finder.castView(view, R.id.accountInfo_tv_mobileNo, "field 'tvMobileNo'");
    view = finder.findRequiredView(source, R.id.accountInfo_tv_idCardNo, "field 'tvIdCardNo'");
    target.tvIdCardNo = finder.castView(view, R.id.accountInfo_tv_idCardNo, "field 'tvIdCardNo'");
    view = finder.findRequiredView(source, R.id.accountInfo_tv_mobileAuth, "field 'tvMobileAuth'");
    target.tvMobileAuth = finder.castView(view, R.id.accountInfo_tv_mobileAuth, "field 'tvMobileAuth'");
    view = finder.findRequiredView(source, R.id.accountInfo_tv_netCreditStatus, "field 'tvNetCreditStatus'");
    target.tvNetCreditStatus = finder.castView(view, R.id.accountInfo_tv_netCreditStatus, "field 'tvNetCreditStatus'");
    view = finder.findRequiredView(source, R.id.accountInfo_btn_exit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.accountInfo_btn_exit, "field 'btnExit'");
  }

  /**
   * Reached through ButterKnife.unbind, which AccountInfoActivity calls in onDestroy.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.tvMobileNo = null;
    target.tvIdCardNo = null;
    target.tvMobileAuth = null;
    target.tvNetCreditStatus = null;
    target.btnExit = null;
  }
}
