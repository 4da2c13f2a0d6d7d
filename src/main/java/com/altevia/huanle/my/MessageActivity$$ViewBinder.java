/*
 * Binds seven views of MessageActivity by id: the title-bar action text, the swipe list, the
 * mark-read button, the delete icon and label, the bottom bar and the no-data layout. Each lookup
 * is required, so a layout missing any of these ids makes bind fail with the quoted field name in
 * its message. castView then hands the view back as the field's declared type. unbind nulls every
 * field so the activity no longer holds its views after teardown.
 */
package com.altevia.huanle.my;

import android.view.View;

import com.altevia.huanle.R;

public class MessageActivity$$ViewBinder<T extends com.altevia.huanle.my.MessageActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_txt_custom, "field 'titlebarTxtCustom'");
    target.titlebarTxtCustom = finder.castView(view, R.id.titlebar_txt_custom, "field 'titlebarTxtCustom'");
    view = finder.findRequiredView(source, R.id.message_listview_content, "field 'messageListviewContent'");
    target.messageListviewContent = finder.castView(view, R.id.message_listview_content, "field 'messageListviewContent'");
    // The field name messageBtnMarkReader differs from the id message_btn_markRead. The field name
    // and its quoted description must both match the activity's field.
    view = finder.findRequiredView(source, R.id.message_btn_markRead, "field 'messageBtnMarkReader'");
    target.messageBtnMarkReader = finder.castView(view, R.id.message_btn_markRead, "field 'messageBtnMarkReader'");
    view = finder.findRequiredView(source, R.id.message_iv_del, "field 'messageIvDel'");
    target.messageIvDel = finder.castView(view, R.id.message_iv_del, "field 'messageIvDel'");
    view = finder.findRequiredView(source, R.id.message_tv_del, "field 'messageTvDel'");
    target.messageTvDel = finder.castView(view, R.id.message_tv_del, "field 'messageTvDel'");
    view = finder.findRequiredView(source, R.id.message_layout_bottom, "field 'messageLayoutBottom'");
    target.messageLayoutBottom = finder.castView(view, R.id.message_layout_bottom, "field 'messageLayoutBottom'");
    view = finder.findRequiredView(source, R.id.message_layout_nodata, "field 'messageLayoutNodata'");
    target.messageLayoutNodata = finder.castView(view, R.id.message_layout_nodata, "field 'messageLayoutNodata'");
  }

  public void unbind(T target) {
    target.titlebarTxtCustom = null;
    target.messageListviewContent = null;
    target.messageBtnMarkReader = null;
    target.messageIvDel = null;
    target.messageTvDel = null;
    target.messageLayoutBottom = null;
    target.messageLayoutNodata = null;
  }
}
