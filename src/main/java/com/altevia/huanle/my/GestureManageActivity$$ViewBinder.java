/*
 * Binds the gesture switch and the revise-gesture row for GestureManageActivity by resource id,
 * failing with the quoted field name if either view is missing. unbind nulls both fields.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.SwitchButton;

public class GestureManageActivity$$ViewBinder<T extends GestureManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_gesture, "field 'sbGesture'");
    target.sbGesture = finder.castView(view, R.id.sb_gesture, "field 'sbGesture'");
    view = finder.findRequiredView(source, R.id.rl_revise_gesture, "field 'rlReviseGesture'");
    target.rlReviseGesture = finder.castView(view, R.id.rl_revise_gesture, "field 'rlReviseGesture'");
  }

  @Override public void unbind(T target) {
    target.sbGesture = null;
    target.rlReviseGesture = null;
  }
}
