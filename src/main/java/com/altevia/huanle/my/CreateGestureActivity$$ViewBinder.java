/*
 * Connects each of the ten view fields of the gesture-creation screen to its layout view by id,
 * and clears them again. bind finds each id in the given source with findRequiredView, then casts
 * the view to the field's declared type. The quoted label names the field in the finder's error
 * when a view is missing or has the wrong type. unbind nulls the same ten fields, so the screen no
 * longer holds its views after teardown.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.LockPatternIndicator;
import com.altevia.huanle.view.LockPatternView;

public class CreateGestureActivity$$ViewBinder<T extends CreateGestureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so each of these ids must exist in the layout the activity
    // inflates, or binding fails.
    view = finder.findRequiredView(source, R.id.ll_gesture_create, "field 'llGestureCreate'");
    target.llGestureCreate = (LinearLayout) finder.castView(view, R.id.ll_gesture_create, "field 'llGestureCreate'");
    view = finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleBar'");
    target.llTitleBar = (LinearLayout) finder.castView(view, R.id.titlebar_ll, "field 'llTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = (LinearLayout) finder.castView(view, R.id.ll_user, "field 'llUser'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = (ImageView) finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.lockPatterIndicator, "field 'lockPatternIndicator'");
    target.lockPatternIndicator = (LockPatternIndicator) finder.castView(view, R.id.lockPatterIndicator, "field 'lockPatternIndicator'");
    view = finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'");
    target.lockPatternView = (LockPatternView) finder.castView(view, R.id.lockPatternView, "field 'lockPatternView'");
    view = finder.findRequiredView(source, R.id.messageTv, "field 'messageTv'");
    target.messageTv = (TextView) finder.castView(view, R.id.messageTv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.tv_temporary_no, "field 'tvTemNo'");
    target.tvTemNo = (TextView) finder.castView(view, R.id.tv_temporary_no, "field 'tvTemNo'");
    view = finder.findRequiredView(source, R.id.tv_never, "field 'tvNever'");
    target.tvNever = (TextView) finder.castView(view, R.id.tv_never, "field 'tvNever'");
  }

  /**
   * unbind must clear every field that bind sets, so a view added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.llGestureCreate = null;
    target.llTitleBar = null;
    target.llUser = null;
    target.ivGender = null;
    target.tvUsername = null;
    target.lockPatternIndicator = null;
    target.lockPatternView = null;
    target.messageTv = null;
    target.tvTemNo = null;
    target.tvNever = null;
  }
}
