/*
 * Fills the bank-card fragment's view fields from its inflated layout and empties them again. bind
 * finds each of the thirteen IDs in source through the Finder and casts the view to the field's
 * type. ButterKnife's findRequiredView fails when a view is absent. unbind sets the same thirteen
 * fields back to null.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;

public class BankCardAuthFragment$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.BankCardAuthFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the root the Finder searches. The quoted string after each ID only names the field
   * in the failure message when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView rejects a missing ID, then castView checks the
    // view against the declared type. For example, a layout with a TextView under
    // bankcardauth_edt_bankCode fails here, at binding time, instead of later.
    view = finder.findRequiredView(source, R.id.bankCardAuth_tv_creditCard, "field 'TvCreditCard'");
    target.TvCreditCard = (TextView) finder.castView(view, R.id.bankCardAuth_tv_creditCard, "field 'TvCreditCard'");
    view = finder.findRequiredView(source, R.id.bankCardAuth_tv_debitCard, "field 'TvDebitCard'");
    target.TvDebitCard = (TextView) finder.castView(view, R.id.bankCardAuth_tv_debitCard, "field 'TvDebitCard'");
    view = finder.findRequiredView(source, R.id.bankcardauth_tv_promptLable1, "field 'TvPromptLable1'");
    target.TvPromptLable1 = (TextView) finder.castView(view, R.id.bankcardauth_tv_promptLable1, "field 'TvPromptLable1'");
    view = finder.findRequiredView(source, R.id.bankcardauth_tv_promptLable2, "field 'TvPromptLable2'");
    target.TvPromptLable2 = (TextView) finder.castView(view, R.id.bankcardauth_tv_promptLable2, "field 'TvPromptLable2'");
    view = finder.findRequiredView(source, R.id.bankcardauth_tv_promptLable3, "field 'TvPromptLable3'");
    target.TvPromptLable3 = (TextView) finder.castView(view, R.id.bankcardauth_tv_promptLable3, "field 'TvPromptLable3'");
    view = finder.findRequiredView(source, R.id.bankCardAuth_btn_iKnow, "field 'IKnow'");
    target.IKnow = (Button) finder.castView(view, R.id.bankCardAuth_btn_iKnow, "field 'IKnow'");
    view = finder.findRequiredView(source, R.id.bankcardauth_rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) finder.castView(view, R.id.bankcardauth_rl_bg, "field 'rlBg'");
    view = finder.findRequiredView(source, R.id.bankCardAuth_rl_floatingLayer, "field 'rlFloatingLayer'");
    target.rlFloatingLayer = (RelativeLayout) finder.castView(view, R.id.bankCardAuth_rl_floatingLayer, "field 'rlFloatingLayer'");
    view = finder.findRequiredView(source, R.id.bankcardauth_img_vCode, "field 'imgVCode'");
    // The layout must hold a Fresco SimpleDraweeView under this ID, because the fragment sets both
    // image URIs and bitmaps on imgVCode.
    target.imgVCode = (SimpleDraweeView) finder.castView(view, R.id.bankcardauth_img_vCode, "field 'imgVCode'");
    view = finder.findRequiredView(source, R.id.bankcardauth_btn_getBankCardCode, "field 'GetBankCardCode'");
    target.GetBankCardCode = (Button) finder.castView(view, R.id.bankcardauth_btn_getBankCardCode, "field 'GetBankCardCode'");
    view = finder.findRequiredView(source, R.id.bankcardauth_btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.bankcardauth_btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.bankcardauth_edt_bankCode, "field 'edtBankCode'");
    target.edtBankCode = (EditText) finder.castView(view, R.id.bankcardauth_edt_bankCode, "field 'edtBankCode'");
    view = finder.findRequiredView(source, R.id.bankcardauth_edt_vCode, "field 'edtVCode'");
    target.edtVCode = (EditText) finder.castView(view, R.id.bankcardauth_edt_vCode, "field 'edtVCode'");
  }

  /**
   * Runs from ButterKnife.unbind. After it, any use of these fields on the target throws a
   * NullPointerException, so nothing that runs after the fragment's onDestroyView may touch them.
   */
  @Override public void unbind(T target) {
    target.TvCreditCard = null;
    target.TvDebitCard = null;
    target.TvPromptLable1 = null;
    target.TvPromptLable2 = null;
    target.TvPromptLable3 = null;
    target.IKnow = null;
    target.rlBg = null;
    target.rlFloatingLayer = null;
    target.imgVCode = null;
    target.GetBankCardCode = null;
    target.btnNext = null;
    target.edtBankCode = null;
    target.edtVCode = null;
  }
}
