/*
 * Binds ServiceOnLineActivity's mobile field to the required view with id mobile_no, cast to the
 * field's type; unbind sets the field back to null.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class ServiceOnLineActivity$$ViewBinder<T extends ServiceOnLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_no, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile_no, "field 'mobile'");
  }

  @Override public void unbind(T target) {
    target.mobile = null;
  }
}
