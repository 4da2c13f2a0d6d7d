/*
 * Butter Knife view binder for FoundPwdActivity. bind looks up ten views by resource id in the
 * source and casts each one to the type of its target field. unbind sets those same ten fields
 * back to null. bind must run after the layout is inflated, because each view is looked up as
 * required.
 */
package com.altevia.huanle.forget;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class FoundPwdActivity$$ViewBinder<T extends FoundPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way. findRequiredView fails when the id is absent from the
   * source. castView fails when the view cannot be assigned to the field's declared type. The
   * quoted description names the field in either error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.foundPwd_txt_cellPhone, "field 'foundPwdTxtCellPhone'");
    target.foundPwdTxtCellPhone = finder.castView(view, R.id.foundPwd_txt_cellPhone, "field 'foundPwdTxtCellPhone'");
    view = finder.findRequiredView(source, R.id.foundPwd_edit_cellPhone, "field 'foundPwdEditCellPhone'");
    target.foundPwdEditCellPhone = finder.castView(view, R.id.foundPwd_edit_cellPhone, "field 'foundPwdEditCellPhone'");
    view = finder.findRequiredView(source, R.id.foundPwd_txt_verificationCode, "field 'foundPwdTxtVerificationCode'");
    target.foundPwdTxtVerificationCode = finder.castView(view, R.id.foundPwd_txt_verificationCode, "field 'foundPwdTxtVerificationCode'");
    view = finder.findRequiredView(source, R.id.foundPwd_btn_getVerificationCode, "field 'foundPwdBtnGetVerificationCode'");
    target.foundPwdBtnGetVerificationCode = finder.castView(view, R.id.foundPwd_btn_getVerificationCode, "field 'foundPwdBtnGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.foundPwd_edit_verificationCode, "field 'foundPwdEditVerificationCode'");
    target.foundPwdEditVerificationCode = finder.castView(view, R.id.foundPwd_edit_verificationCode, "field 'foundPwdEditVerificationCode'");
    view = finder.findRequiredView(source, R.id.foundPwd_txt_password, "field 'foundPwdTxtPassword'");
    target.foundPwdTxtPassword = finder.castView(view, R.id.foundPwd_txt_password, "field 'foundPwdTxtPassword'");
    view = finder.findRequiredView(source, R.id.foundPwd_edit_password, "field 'foundPwdEditPassword'");
    target.foundPwdEditPassword = finder.castView(view, R.id.foundPwd_edit_password, "field 'foundPwdEditPassword'");
    view = finder.findRequiredView(source, R.id.foundPwd_txt_passwordConfirm, "field 'foundPwdTxtPasswordConfirm'");
    target.foundPwdTxtPasswordConfirm = finder.castView(view, R.id.foundPwd_txt_passwordConfirm, "field 'foundPwdTxtPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.foundPwd_edit_passwordConfirm, "field 'foundPwdEditPasswordConfirm'");
    target.foundPwdEditPasswordConfirm = finder.castView(view, R.id.foundPwd_edit_passwordConfirm, "field 'foundPwdEditPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.foundPwd_btn_resetPassword, "field 'foundPwdBtnResetPassword'");
    target.foundPwdBtnResetPassword = finder.castView(view, R.id.foundPwd_btn_resetPassword, "field 'foundPwdBtnResetPassword'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity no longer holds references to
   * the views.
   */
  @Override public void unbind(T target) {
    target.foundPwdTxtCellPhone = null;
    target.foundPwdEditCellPhone = null;
    target.foundPwdTxtVerificationCode = null;
    target.foundPwdBtnGetVerificationCode = null;
    target.foundPwdEditVerificationCode = null;
    target.foundPwdTxtPassword = null;
    target.foundPwdEditPassword = null;
    target.foundPwdTxtPasswordConfirm = null;
    target.foundPwdEditPasswordConfirm = null;
    target.foundPwdBtnResetPassword = null;
  }
}
