/*
 * Fills MessageAdapter.ViewHolder from one message row. bind finds ten child views by id and
 * writes them into the holder's fields, and unbind sets the same ten fields back to null. Both
 * method bodies must stay in step with the holder's fields.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * T is bounded by the holder type so these assignments reach its package-private fields from the
 * same package.
 */
public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair fails with an error naming the quoted field when the id is missing from the row or
    // the view is not of the field's type, so the row layout and the holder must agree.
    view = finder.findRequiredView(source, R.id.message_layout_delete, "field 'messageLayoutDelete'");
    target.messageLayoutDelete = finder.castView(view, R.id.message_layout_delete, "field 'messageLayoutDelete'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.message_img_readFlag, "field 'messageImgReadFlag'");
    target.messageImgReadFlag = finder.castView(view, R.id.message_img_readFlag, "field 'messageImgReadFlag'");
    view = finder.findRequiredView(source, R.id.message_img_arrow, "field 'messageImgArrow'");
    target.messageImgArrow = finder.castView(view, R.id.message_img_arrow, "field 'messageImgArrow'");
    view = finder.findRequiredView(source, R.id.message_txt_time, "field 'messageTxtTime'");
    target.messageTxtTime = finder.castView(view, R.id.message_txt_time, "field 'messageTxtTime'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_layout_sublayout, "field 'messageLayoutSublayout'");
    target.messageLayoutSublayout = finder.castView(view, R.id.message_layout_sublayout, "field 'messageLayoutSublayout'");
    view = finder.findRequiredView(source, R.id.login_cb_del, "field 'loginCbDel'");
    target.loginCbDel = finder.castView(view, R.id.login_cb_del, "field 'loginCbDel'");
    view = finder.findRequiredView(source, R.id.login_layout_del, "field 'loginLayoutDel'");
    target.loginLayoutDel = finder.castView(view, R.id.login_layout_del, "field 'loginLayoutDel'");
    // front and back are looked up like the others, so the row layout must contain both ids or
    // bind fails.
    view = finder.findRequiredView(source, R.id.front, "field 'front'");
    target.front = finder.castView(view, R.id.front, "field 'front'");
  }

  /**
   * Clears all ten references so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.messageLayoutDelete = null;
    target.back = null;
    target.messageImgReadFlag = null;
    target.messageImgArrow = null;
    target.messageTxtTime = null;
    target.messageTitle = null;
    target.messageLayoutSublayout = null;
    target.loginCbDel = null;
    target.loginLayoutDel = null;
    target.front = null;
  }
}
