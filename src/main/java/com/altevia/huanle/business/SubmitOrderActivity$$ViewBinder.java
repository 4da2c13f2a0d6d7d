/*
 * ButterKnife view binder for SubmitOrderActivity: bind finds the title text and the submit button
 * by id, casts each to its field type and assigns it, and unbind nulls both fields so the activity
 * no longer holds the views.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_txt_title, "field 'titlebarTxtTitle'");
    target.titlebarTxtTitle = finder.castView(view, R.id.titlebar_txt_title, "field 'titlebarTxtTitle'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
  }

  @Override public void unbind(T target) {
    target.titlebarTxtTitle = null;
    target.submitBtn = null;
  }
}
