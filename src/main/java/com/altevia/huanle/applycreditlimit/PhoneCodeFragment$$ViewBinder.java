/*
 * Wires PhoneCodeFragment's five view fields to views found by id in the source: the tips and code
 * text views, the get-code and confirm buttons, and the code input. Each view is required and cast
 * to its field's type. unbind sets every field to null, so the fragment keeps no views once its
 * view is torn down.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class PhoneCodeFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.PhoneCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in this order, and the first id missing from the layout stops binding with that
    // field's description.
    view = finder.findRequiredView(source, R.id.code_txt_tips, "field 'codeTxtTips'");
    target.codeTxtTips = finder.castView(view, R.id.code_txt_tips, "field 'codeTxtTips'");
    view = finder.findRequiredView(source, R.id.code_txt_code, "field 'codeTxtCode'");
    target.codeTxtCode = finder.castView(view, R.id.code_txt_code, "field 'codeTxtCode'");
    view = finder.findRequiredView(source, R.id.code_btn_get, "field 'codeBtnGet'");
    target.codeBtnGet = finder.castView(view, R.id.code_btn_get, "field 'codeBtnGet'");
    view = finder.findRequiredView(source, R.id.code_edt_code, "field 'codeEdtCode'");
    target.codeEdtCode = finder.castView(view, R.id.code_edt_code, "field 'codeEdtCode'");
    view = finder.findRequiredView(source, R.id.code_btn_ok, "field 'codeBtnOk'");
    target.codeBtnOk = finder.castView(view, R.id.code_btn_ok, "field 'codeBtnOk'");
  }

  @Override public void unbind(T target) {
    target.codeTxtTips = null;
    target.codeTxtCode = null;
    target.codeBtnGet = null;
    target.codeEdtCode = null;
    target.codeBtnOk = null;
  }
}
