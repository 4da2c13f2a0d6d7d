/*
 * Binds the seven views of the credit result screen by resource id into the fragment's fields: the
 * success panel, waiting panel, check button, running image, and the sky, sun and moon views. It
 * sets them all back to null on unbind. Each lookup fails with the quoted field name if the layout
 * lacks that id.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditResultFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.CreditResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_success, "field 'llSuccess'");
    target.llSuccess = finder.castView(view, R.id.ll_success, "field 'llSuccess'");
    view = finder.findRequiredView(source, R.id.rl_wait, "field 'rlWait'");
    target.rlWait = finder.castView(view, R.id.rl_wait, "field 'rlWait'");
    view = finder.findRequiredView(source, R.id.creditActivationResult_btn_check, "field 'BtnCheck'");
    target.BtnCheck = finder.castView(view, R.id.creditActivationResult_btn_check, "field 'BtnCheck'");
    view = finder.findRequiredView(source, R.id.iv_run_tu, "field 'ivRunTu'");
    target.ivRunTu = finder.castView(view, R.id.iv_run_tu, "field 'ivRunTu'");
    view = finder.findRequiredView(source, R.id.moon, "field 'moon'");
    target.moon = finder.castView(view, R.id.moon, "field 'moon'");
    view = finder.findRequiredView(source, R.id.sun, "field 'sun'");
    target.sun = finder.castView(view, R.id.sun, "field 'sun'");
    view = finder.findRequiredView(source, R.id.sky, "field 'sky'");
    target.sky = finder.castView(view, R.id.sky, "field 'sky'");
  }

  /**
   * Nulling the fields lets the fragment test llSuccess for null to tell whether its views are
   * still bound.
   */
  @Override public void unbind(T target) {
    target.llSuccess = null;
    target.rlWait = null;
    target.BtnCheck = null;
    target.ivRunTu = null;
    target.moon = null;
    target.sun = null;
    target.sky = null;
  }
}
