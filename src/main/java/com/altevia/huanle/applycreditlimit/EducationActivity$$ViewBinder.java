/*
 * ButterKnife binder for EducationActivity. It assigns the list view and the title-bar back layout
 * by id, fails if either is missing or of the wrong type, and clears both fields in unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class EducationActivity$$ViewBinder<T extends EducationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.education_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.education_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    target.titlebarRlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titlebarRlBack = null;
  }
}
