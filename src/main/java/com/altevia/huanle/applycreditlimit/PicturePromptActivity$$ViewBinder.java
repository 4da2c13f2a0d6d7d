/*
 * Wires PicturePromptActivity's three view fields by id in the source: the acknowledge button, the
 * close image and the prompt image. Each view is required and cast to its field's type, and unbind
 * sets all three to null.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class PicturePromptActivity$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.PicturePromptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pictureprompt_btn_iKnow, "field 'BtnIKnow'");
    target.BtnIKnow = finder.castView(view, R.id.pictureprompt_btn_iKnow, "field 'BtnIKnow'");
    view = finder.findRequiredView(source, R.id.pictureprompt_img_close, "field 'ImgClose'");
    target.ImgClose = finder.castView(view, R.id.pictureprompt_img_close, "field 'ImgClose'");
    view = finder.findRequiredView(source, R.id.pictureprompt_Img_prompt, "field 'ImgPrompt'");
    target.ImgPrompt = finder.castView(view, R.id.pictureprompt_Img_prompt, "field 'ImgPrompt'");
  }

  @Override public void unbind(T target) {
    target.BtnIKnow = null;
    target.ImgClose = null;
    target.ImgPrompt = null;
  }
}
