/*
 * Binds the six annotated view fields of a CameraActivity from its layout, and clears them again.
 * bind looks up each id and casts the view to its field type; the text passed with each call names
 * the field for the error raised when a view is missing. unbind sets the same six fields back to
 * null so the views are no longer held after the activity is torn down.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, then
   * castView converts the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.camera_surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.camera_txt_enter, "field 'txtEnter'");
    target.txtEnter = finder.castView(view, R.id.camera_txt_enter, "field 'txtEnter'");
    view = finder.findRequiredView(source, R.id.camera_img_takepicture, "field 'imgTakepicture'");
    target.imgTakepicture = finder.castView(view, R.id.camera_img_takepicture, "field 'imgTakepicture'");
    view = finder.findRequiredView(source, R.id.camera_txt_cancel, "field 'txtCancel'");
    target.txtCancel = finder.castView(view, R.id.camera_txt_cancel, "field 'txtCancel'");
    view = finder.findRequiredView(source, R.id.camera_img_style, "field 'imgStyle'");
    target.imgStyle = finder.castView(view, R.id.camera_img_style, "field 'imgStyle'");
    view = finder.findRequiredView(source, R.id.camera_img_cameraTrans, "field 'imgCameraTrans'");
    target.imgCameraTrans = finder.castView(view, R.id.camera_img_cameraTrans, "field 'imgCameraTrans'");
  }

  /**
   * Covers exactly the fields that bind assigns, so nothing bound is left referenced.
   */
  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.txtEnter = null;
    target.imgTakepicture = null;
    target.txtCancel = null;
    target.imgStyle = null;
    target.imgCameraTrans = null;
  }
}
