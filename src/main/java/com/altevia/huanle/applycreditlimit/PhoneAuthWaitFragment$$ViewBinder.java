/*
 * Wires PhoneAuthWaitFragment's two fields to views found by id in the source: waitBtnNext to
 * wait_btn_next and waitTxtNext to wait_txt_refresh. Each view is required and cast to its field's
 * type, and unbind nulls both fields.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class PhoneAuthWaitFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.PhoneAuthWaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_btn_next, "field 'waitBtnNext'");
    target.waitBtnNext = finder.castView(view, R.id.wait_btn_next, "field 'waitBtnNext'");
    // Despite its name, waitTxtNext is bound to the refresh text view, and the fragment's click
    // handler treats it as refresh.
    view = finder.findRequiredView(source, R.id.wait_txt_refresh, "field 'waitTxtNext'");
    target.waitTxtNext = finder.castView(view, R.id.wait_txt_refresh, "field 'waitTxtNext'");
  }

  @Override public void unbind(T target) {
    target.waitBtnNext = null;
    target.waitTxtNext = null;
  }
}
