/*
 * Sets the six @Bind fields of RegCreditCheckIDCradActivity to their views when ButterKnife binds
 * it, and clears them again on unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class RegCreditCheckIDCradActivity$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.RegCreditCheckIDCradActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails if the layout lacks any of these ids; the quoted
    // field name only labels that error.
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    target.titlebarRlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    view = finder.findRequiredView(source, R.id.checkIdCard_img_vCode, "field 'imgVCode'");
    target.imgVCode = finder.castView(view, R.id.checkIdCard_img_vCode, "field 'imgVCode'");
    view = finder.findRequiredView(source, R.id.checkIdCard_edt_relName, "field 'edtRelName'");
    target.edtRelName = finder.castView(view, R.id.checkIdCard_edt_relName, "field 'edtRelName'");
    view = finder.findRequiredView(source, R.id.checkIdCard_edt_ID, "field 'edtID'");
    target.edtID = finder.castView(view, R.id.checkIdCard_edt_ID, "field 'edtID'");
    view = finder.findRequiredView(source, R.id.checkIdCard_btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.checkIdCard_btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.checkIdCard_edt_vCode, "field 'edtVCode'");
    target.edtVCode = finder.castView(view, R.id.checkIdCard_edt_vCode, "field 'edtVCode'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to views of the destroyed layout.
    target.titlebarRlBack = null;
    target.imgVCode = null;
    target.edtRelName = null;
    target.edtID = null;
    target.btnNext = null;
    target.edtVCode = null;
  }
}
