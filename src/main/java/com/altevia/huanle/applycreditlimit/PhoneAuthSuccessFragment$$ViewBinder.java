/*
 * Wires PhoneAuthSuccessFragment's BtnNext to the view with id phoneAuthSuccess_btn_next in the
 * source, and clears that reference on unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class PhoneAuthSuccessFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.PhoneAuthSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneAuthSuccess_btn_next, "field 'BtnNext'");
    target.BtnNext = finder.castView(view, R.id.phoneAuthSuccess_btn_next, "field 'BtnNext'");
  }

  /**
   * Dropping the reference means the fragment holds no button once its view is gone, until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.BtnNext = null;
  }
}
