/*
 * Binds the title and content text views of MessageDetailsActivity by id. Either lookup fails with
 * the quoted field name if its id is missing, and unbind nulls both fields so the activity lets go
 * of them.
 */
package com.altevia.huanle.my;

import android.view.View;

import com.altevia.huanle.R;

public class MessageDetailsActivity$$ViewBinder<T extends com.altevia.huanle.my.MessageDetailsActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_tv_content, "field 'messageTvContent'");
    target.messageTvContent = finder.castView(view, R.id.message_tv_content, "field 'messageTvContent'");
  }

  public void unbind(T target) {
    target.messageTitle = null;
    target.messageTvContent = null;
  }
}
