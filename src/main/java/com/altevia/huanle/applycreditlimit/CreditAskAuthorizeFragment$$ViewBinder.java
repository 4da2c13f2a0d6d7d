/*
 * Binds the three views of the question-and-answer fragment by resource id into the fragment's
 * fields, and sets them back to null on unbind so the fragment holds no views once its view is
 * gone.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditAskAuthorizeFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.CreditAskAuthorizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout has no view with this id,
    // so each id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.btn_credit_ask_authorize_submit, "field 'btnCreditAskSubmit'");
    target.btnCreditAskSubmit = finder.castView(view, R.id.btn_credit_ask_authorize_submit, "field 'btnCreditAskSubmit'");
    view = finder.findRequiredView(source, R.id.ll_credit_quastion_answer_add_item, "field 'llCreditAddItem'");
    target.llCreditAddItem = finder.castView(view, R.id.ll_credit_quastion_answer_add_item, "field 'llCreditAddItem'");
    view = finder.findRequiredView(source, R.id.btn_goto_bankcard_auth, "field 'btGotoBankcardAuth'");
    target.btGotoBankcardAuth = finder.castView(view, R.id.btn_goto_bankcard_auth, "field 'btGotoBankcardAuth'");
  }

  @Override public void unbind(T target) {
    target.btnCreditAskSubmit = null;
    target.llCreditAddItem = null;
    target.btGotoBankcardAuth = null;
  }
}
