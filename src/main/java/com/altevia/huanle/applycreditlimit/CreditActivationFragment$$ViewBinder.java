/*
 * Wires the eight widgets of CreditActivationFragment's layout into its fields and clears them
 * again. bind looks up each view by resource id in the given source through the Finder, then casts
 * it to the field's type before assigning it. unbind nulls the same eight fields, so the fragment
 * keeps no view references once its view is gone. bind has to run before any of these fields is
 * read, and unbind after the view is destroyed.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditActivationFragment$$ViewBinder<T extends CreditActivationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and only holds each widget until the cast that follows.
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field in that error; castView uses the same string when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.edt_credit_login_username, "field 'edtCreditLoginUsername'");
    target.edtCreditLoginUsername = finder.castView(view, R.id.edt_credit_login_username, "field 'edtCreditLoginUsername'");
    view = finder.findRequiredView(source, R.id.edt_credit_login_pwd, "field 'edtCreditLoginPwd'");
    target.edtCreditLoginPwd = finder.castView(view, R.id.edt_credit_login_pwd, "field 'edtCreditLoginPwd'");
    view = finder.findRequiredView(source, R.id.edt_credit_login_security_code, "field 'edtCreditLoginSecurityCode'");
    target.edtCreditLoginSecurityCode = finder.castView(view, R.id.edt_credit_login_security_code, "field 'edtCreditLoginSecurityCode'");
    view = finder.findRequiredView(source, R.id.sdv_credit_login_security_code, "field 'sdvCreditLoginSecurityCode'");
    target.sdvCreditLoginSecurityCode = finder.castView(view, R.id.sdv_credit_login_security_code, "field 'sdvCreditLoginSecurityCode'");
    view = finder.findRequiredView(source, R.id.btn_credit_login_authorize, "field 'btnCreditLoginAuthorize'");
    target.btnCreditLoginAuthorize = finder.castView(view, R.id.btn_credit_login_authorize, "field 'btnCreditLoginAuthorize'");
    view = finder.findRequiredView(source, R.id.ll_credit_login_register, "field 'llCreditLoginRegister'");
    target.llCreditLoginRegister = finder.castView(view, R.id.ll_credit_login_register, "field 'llCreditLoginRegister'");
    view = finder.findRequiredView(source, R.id.tv_credit_login_not_enable, "field 'tvCreditLoginNotEnable'");
    target.tvCreditLoginNotEnable = finder.castView(view, R.id.tv_credit_login_not_enable, "field 'tvCreditLoginNotEnable'");
    view = finder.findRequiredView(source, R.id.ll_credit_login_not_enable, "field 'llCreditLoginNotEnable'");
    target.llCreditLoginNotEnable = finder.castView(view, R.id.ll_credit_login_not_enable, "field 'llCreditLoginNotEnable'");
  }

  @Override
  public void unbind(final T target) {
    // These are the same eight fields bind assigns, so any field added to bind needs a matching
    // null here.
    target.edtCreditLoginUsername = null;
    target.edtCreditLoginPwd = null;
    target.edtCreditLoginSecurityCode = null;
    target.sdvCreditLoginSecurityCode = null;
    target.btnCreditLoginAuthorize = null;
    target.llCreditLoginRegister = null;
    target.tvCreditLoginNotEnable = null;
    target.llCreditLoginNotEnable = null;
  }
}
