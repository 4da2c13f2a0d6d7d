/*
 * ButterKnife view binder for SupplyAuthPhoneActivity: bind looks up the three status texts, the
 * three photo image views and the submit button by id, and assigns each to its matching field
 * after casting. findRequiredView throws if any of these ids is missing from the layout. unbind
 * nulls the same seven fields.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class SupplyAuthPhoneActivity$$ViewBinder<T extends SupplyAuthPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views come in pairs for each photo slot, a status text and then its image, for slots one,
    // two and three.
    view = finder.findRequiredView(source, R.id.updateinfo_tv_msg_one_success, "field 'tvMsgOneSuccess'");
    target.tvMsgOneSuccess = finder.castView(view, R.id.updateinfo_tv_msg_one_success, "field 'tvMsgOneSuccess'");
    view = finder.findRequiredView(source, R.id.updateinfo_img_msg_one, "field 'ivMsgOne'");
    target.ivMsgOne = finder.castView(view, R.id.updateinfo_img_msg_one, "field 'ivMsgOne'");
    view = finder.findRequiredView(source, R.id.updateinfo_tv_msg_two_success, "field 'tvMsgTwoSuccess'");
    target.tvMsgTwoSuccess = finder.castView(view, R.id.updateinfo_tv_msg_two_success, "field 'tvMsgTwoSuccess'");
    view = finder.findRequiredView(source, R.id.updateinfo_img_msg_two, "field 'ivMsgTwo'");
    target.ivMsgTwo = finder.castView(view, R.id.updateinfo_img_msg_two, "field 'ivMsgTwo'");
    view = finder.findRequiredView(source, R.id.updateinfo_tv_msg_three_success, "field 'tvMsgThreeSuccess'");
    target.tvMsgThreeSuccess = finder.castView(view, R.id.updateinfo_tv_msg_three_success, "field 'tvMsgThreeSuccess'");
    view = finder.findRequiredView(source, R.id.updateinfo_img_msg_three, "field 'ivMsgThree'");
    target.ivMsgThree = finder.castView(view, R.id.updateinfo_img_msg_three, "field 'ivMsgThree'");
    // The submit button is bound last; the activity enables it once all three uploads have
    // succeeded.
    view = finder.findRequiredView(source, R.id.updateinfo_btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.updateinfo_btn_submit, "field 'btnSubmit'");
  }

  /**
   * Every field set in bind is cleared here, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvMsgOneSuccess = null;
    target.ivMsgOne = null;
    target.tvMsgTwoSuccess = null;
    target.ivMsgTwo = null;
    target.tvMsgThreeSuccess = null;
    target.ivMsgThree = null;
    target.btnSubmit = null;
  }
}
