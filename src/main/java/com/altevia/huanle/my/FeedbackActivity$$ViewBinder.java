/*
 * Binds the description text box and the submit button for FeedbackActivity by resource id,
 * failing with the quoted field name if either view is missing. unbind sets both fields back to
 * null.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

@SuppressWarnings("unchecked")
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_feedback_edt_describe, "field 'edtDescribe'");
    target.edtDescribe = finder.castView(view, R.id.about_feedback_edt_describe, "field 'edtDescribe'");
    view = finder.findRequiredView(source, R.id.about_feedback_btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.about_feedback_btn_submit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.edtDescribe = null;
    target.btnSubmit = null;
  }
}
