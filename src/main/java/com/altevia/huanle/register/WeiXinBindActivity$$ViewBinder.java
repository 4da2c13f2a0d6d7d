/*
 * Generated ButterKnife binder for WeiXinBindActivity: bind finds the ID number edit text and the
 * confirm button in source, requiring both ids to be present, and casts them into the target's
 * fields, while unbind sets the two fields back to null so the activity drops its view references.
 */
package com.altevia.huanle.register;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class WeiXinBindActivity$$ViewBinder<T extends WeiXinBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weixinBind_edit_identityNo, "field 'weixinBindEditIdentityNo'");
    target.weixinBindEditIdentityNo = finder.castView(view, R.id.weixinBind_edit_identityNo, "field 'weixinBindEditIdentityNo'");
    view = finder.findRequiredView(source, R.id.weixinBind_btn_confirm, "field 'weixinBindBtnConfirm'");
    target.weixinBindBtnConfirm = finder.castView(view, R.id.weixinBind_btn_confirm, "field 'weixinBindBtnConfirm'");
  }

  @Override public void unbind(T target) {
    target.weixinBindEditIdentityNo = null;
    target.weixinBindBtnConfirm = null;
  }
}
