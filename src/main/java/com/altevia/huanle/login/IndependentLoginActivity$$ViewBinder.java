/*
 * Binds seven views of the password login screen to the matching fields of an
 * IndependentLoginActivity, and clears them again. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it. The quoted field name is passed along so a
 * failed lookup can name the field. unbind resets the same seven fields to null.
 */
package com.altevia.huanle.login;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class IndependentLoginActivity$$ViewBinder<T extends IndependentLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all seven ids or binding fails.
    view = finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleBar'");
    target.llTitleBar = finder.castView(view, R.id.titlebar_ll, "field 'llTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.rl_eye, "field 'rlEye'");
    target.rlEye = finder.castView(view, R.id.rl_eye, "field 'rlEye'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
  }

  /**
   * Clears exactly the fields bind set, releasing the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.llTitleBar = null;
    target.ivGender = null;
    target.tvUserName = null;
    target.edtPassword = null;
    target.rlEye = null;
    target.ivEye = null;
    target.btnVerify = null;
  }
}
