/*
 * Binds the phone-number label, code input, get-code button, and the cancel and confirm texts of
 * the verification-code screen into its activity, and nulls them on unbind. Every id is required,
 * and each view is cast to the type of its field.
 */
package com.altevia.huanle.business;

import android.view.View;

import com.altevia.huanle.R;

public class AdvanceSecondActivity$$ViewBinder<T extends com.altevia.huanle.business.AdvanceSecondActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong type, makes binding fail with the quoted field name in
   * the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.AdvanceSecond_tv_phoneNum, "field 'TvPhoneNum'");
    target.TvPhoneNum = finder.castView(view, R.id.AdvanceSecond_tv_phoneNum, "field 'TvPhoneNum'");
    view = finder.findRequiredView(source, R.id.AdvanceSecond_edt_code, "field 'EdtCode'");
    target.EdtCode = finder.castView(view, R.id.AdvanceSecond_edt_code, "field 'EdtCode'");
    view = finder.findRequiredView(source, R.id.AdvanceSecond_btn_getCode, "field 'BtnGetCode'");
    target.BtnGetCode = finder.castView(view, R.id.AdvanceSecond_btn_getCode, "field 'BtnGetCode'");
    view = finder.findRequiredView(source, R.id.AdvanceSecond_tv_Cancel, "field 'TvCancel'");
    target.TvCancel = finder.castView(view, R.id.AdvanceSecond_tv_Cancel, "field 'TvCancel'");
    view = finder.findRequiredView(source, R.id.AdvanceSecond_tv_Confirm, "field 'TvConfirm'");
    target.TvConfirm = finder.castView(view, R.id.AdvanceSecond_tv_Confirm, "field 'TvConfirm'");
  }

  /**
   * Releases the five view references set in bind; keep both lists in step.
   */
  @Override public void unbind(T target) {
    target.TvPhoneNum = null;
    target.EdtCode = null;
    target.BtnGetCode = null;
    target.TvCancel = null;
    target.TvConfirm = null;
  }
}
