/*
 * Copies ten views from a LoginActivity layout into that activity's fields and clears them again.
 * bind looks up each view by its resource id in source and casts it to the field's type. The
 * quoted field name is the label ButterKnife puts in its error when a view is missing. unbind sets
 * the same ten fields back to null.
 */
package com.altevia.huanle.login;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is looked up with findRequiredView, so a layout that lacks any one of the ids
   * fails at bind time rather than leaving a null field. castView then narrows the plain View to
   * the field's declared type, such as EditText or CheckBox.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_edt_username, "field 'loginEdtUsername'");
    target.loginEdtUsername = finder.castView(view, R.id.login_edt_username, "field 'loginEdtUsername'");
    view = finder.findRequiredView(source, R.id.login_edt_password, "field 'loginEdtPassword'");
    target.loginEdtPassword = finder.castView(view, R.id.login_edt_password, "field 'loginEdtPassword'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'loginBtnRegister'");
    target.loginBtnRegister = finder.castView(view, R.id.login_tv_register, "field 'loginBtnRegister'");
    view = finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginBtnForget'");
    target.loginBtnForget = finder.castView(view, R.id.login_tv_forget, "field 'loginBtnForget'");
    view = finder.findRequiredView(source, R.id.login_img_eye, "field 'loginImgEye'");
    target.loginImgEye = finder.castView(view, R.id.login_img_eye, "field 'loginImgEye'");
    view = finder.findRequiredView(source, R.id.login_rl_eye, "field 'loginRlEye'");
    target.loginRlEye = finder.castView(view, R.id.login_rl_eye, "field 'loginRlEye'");
    view = finder.findRequiredView(source, R.id.cb_remember_acount_pws, "field 'cbRememberAccoutPws'");
    target.cbRememberAccoutPws = finder.castView(view, R.id.cb_remember_acount_pws, "field 'cbRememberAccoutPws'");
    view = finder.findRequiredView(source, R.id.tv_versionName, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_versionName, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.back, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back, "field 'backImg'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.loginEdtUsername = null;
    target.loginEdtPassword = null;
    target.loginBtn = null;
    target.loginBtnRegister = null;
    target.loginBtnForget = null;
    target.loginImgEye = null;
    target.loginRlEye = null;
    target.cbRememberAccoutPws = null;
    target.tvVersionName = null;
    target.backImg = null;
  }
}
