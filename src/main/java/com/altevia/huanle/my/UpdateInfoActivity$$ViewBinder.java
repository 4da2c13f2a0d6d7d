/*
 * Binds UpdateInfoActivity's three RelativeLayout fields for the bank card, ID card and phone info
 * rows. bind finds each required view by id, failing with the quoted field description if it is
 * absent, and casts it to the field's type; unbind sets all three fields back to null.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_rl_update_bank_card, "field 'rlUpdateBankCard'");
    target.rlUpdateBankCard = finder.castView(view, R.id.my_rl_update_bank_card, "field 'rlUpdateBankCard'");
    view = finder.findRequiredView(source, R.id.my_rl_update_id_card, "field 'rlUpdateIdCard'");
    target.rlUpdateIdCard = finder.castView(view, R.id.my_rl_update_id_card, "field 'rlUpdateIdCard'");
    view = finder.findRequiredView(source, R.id.my_rl_update_phone_info, "field 'rlUpdatePhoneInfo'");
    target.rlUpdatePhoneInfo = finder.castView(view, R.id.my_rl_update_phone_info, "field 'rlUpdatePhoneInfo'");
  }

  @Override public void unbind(T target) {
    target.rlUpdateBankCard = null;
    target.rlUpdateIdCard = null;
    target.rlUpdatePhoneInfo = null;
  }
}
