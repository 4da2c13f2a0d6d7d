/*
 * ButterKnife binder for ExampleImgActivity. It assigns ivExample by id, failing if it is missing
 * or not an ImageView, and nulls it in unbind.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class ExampleImgActivity$$ViewBinder<T extends ExampleImgActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_example, "field 'ivExample'");
    target.ivExample = finder.castView(view, R.id.iv_example, "field 'ivExample'");
  }

  @Override public void unbind(T target) {
    target.ivExample = null;
  }
}
