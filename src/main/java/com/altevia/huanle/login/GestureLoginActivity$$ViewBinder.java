/*
 * Binds seven views of the gesture login screen to the matching fields of a GestureLoginActivity,
 * and clears those fields again. bind looks up each view by its resource id in the given source,
 * casts it to the field's type and assigns it. The quoted field name is passed along with each
 * lookup so that a missing or mismatched view can be reported by name. unbind sets the same seven
 * fields back to null.
 */
package com.altevia.huanle.login;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class GestureLoginActivity$$ViewBinder<T extends GestureLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView treats each id as mandatory, so a layout without one of these views fails
    // here rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ll_gesture_login, "field 'llGestureLogin'");
    target.llGestureLogin = finder.castView(view, R.id.ll_gesture_login, "field 'llGestureLogin'");
    view = finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleBar'");
    target.llTitleBar = finder.castView(view, R.id.titlebar_ll, "field 'llTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'");
    target.lockPatternView = finder.castView(view, R.id.lockPatternView, "field 'lockPatternView'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_forgetGesture, "field 'tvForgetGesture'");
    target.tvForgetGesture = finder.castView(view, R.id.tv_forgetGesture, "field 'tvForgetGesture'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.llGestureLogin = null;
    target.llTitleBar = null;
    target.llUser = null;
    target.tvUsername = null;
    target.lockPatternView = null;
    target.tvMessage = null;
    target.tvForgetGesture = null;
  }
}
