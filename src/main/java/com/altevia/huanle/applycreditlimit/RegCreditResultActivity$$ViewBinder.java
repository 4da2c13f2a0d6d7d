/*
 * Binds RegCreditResultActivity's single button field for ButterKnife and clears it on unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class RegCreditResultActivity$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.RegCreditResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so binding fails if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.RegCreditResult_btn_CreditLogin, "field 'BtnCreditLogin'");
    target.BtnCreditLogin = finder.castView(view, R.id.RegCreditResult_btn_CreditLogin, "field 'BtnCreditLogin'");
  }

  @Override
  public void unbind(T target) {
    target.BtnCreditLogin = null;
  }
}
