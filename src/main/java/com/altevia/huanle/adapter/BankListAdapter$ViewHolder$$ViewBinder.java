/*
 * Connects the four views of a BankListAdapter row holder by id on bind and nulls them on unbind.
 * A missing id, or a view of the wrong type, makes the lookup fail with the quoted field name in
 * its message.
 */
package com.altevia.huanle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class BankListAdapter$ViewHolder$$ViewBinder<T extends BankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_img_icon, "field 'bankImgIcon'");
    target.bankImgIcon = finder.castView(view, R.id.bank_img_icon, "field 'bankImgIcon'");
    view = finder.findRequiredView(source, R.id.bank_tv_bankName, "field 'bankTvBankName'");
    target.bankTvBankName = finder.castView(view, R.id.bank_tv_bankName, "field 'bankTvBankName'");
    view = finder.findRequiredView(source, R.id.bank_img_select, "field 'bankImgSelect'");
    target.bankImgSelect = finder.castView(view, R.id.bank_img_select, "field 'bankImgSelect'");
    // bank_ll must be a RelativeLayout, since castView assigns it to a field of that type.
    view = finder.findRequiredView(source, R.id.bank_ll, "field 'bankLl'");
    target.bankLl = finder.castView(view, R.id.bank_ll, "field 'bankLl'");
  }

  @Override
  public void unbind(T target) {
    target.bankImgIcon = null;
    target.bankTvBankName = null;
    target.bankImgSelect = null;
    target.bankLl = null;
  }
}
