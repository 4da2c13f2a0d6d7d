/*
 * Copies the views of AddDebitCardActivity's layout into that activity's @Bind fields and clears
 * them again. ButterKnife.bind(this) in the activity's onCreate finds this class by the activity's
 * class name plus the $$ViewBinder suffix and calls bind, after setContentView has inflated the
 * layout. ButterKnife.unbind in onDestroy calls unbind. Each field is assigned directly, so the
 * activity's fields must stay non-private and in this package.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AddDebitCardActivity$$ViewBinder<T extends com.altevia.huanle.business.AddDebitCardActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addDebit_img_info, "field 'imgInfo'");
    target.imgInfo = finder.castView(view, R.id.addDebit_img_info, "field 'imgInfo'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.addDebit_txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_userName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.addDebit_txt_userName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_bank, "field 'txtBank'");
    target.txtBank = finder.castView(view, R.id.addDebit_txt_bank, "field 'txtBank'");
    view = finder.findRequiredView(source, R.id.addDebit_img_bankArrow, "field 'imgBankArrow'");
    target.imgBankArrow = finder.castView(view, R.id.addDebit_img_bankArrow, "field 'imgBankArrow'");
    view = finder.findRequiredView(source, R.id.addDebit_edt_bank, "field 'edtBank'");
    target.edtBank = finder.castView(view, R.id.addDebit_edt_bank, "field 'edtBank'");
    view = finder.findRequiredView(source, R.id.addDebit_ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.addDebit_ll_bank, "field 'llBank'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_card, "field 'txtCard'");
    target.txtCard = finder.castView(view, R.id.addDebit_txt_card, "field 'txtCard'");
    view = finder.findRequiredView(source, R.id.addDebit_edt_card, "field 'edtCard'");
    target.edtCard = finder.castView(view, R.id.addDebit_edt_card, "field 'edtCard'");
    view = finder.findRequiredView(source, R.id.addDebit_cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.addDebit_cb_agreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_agreementLabel, "field 'txtAgreementLabel'");
    target.txtAgreementLabel = finder.castView(view, R.id.addDebit_txt_agreementLabel, "field 'txtAgreementLabel'");
    view = finder.findRequiredView(source, R.id.addDebit_txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.addDebit_txt_agreement, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.addDebit_btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.addDebit_btn_submit, "field 'btnSubmit'");
    // Unlike the others, this id lacks the addDebit_ prefix, but it must still exist in the layout
    // or bind fails.
    view = finder.findRequiredView(source, R.id.rl_contact_adddebit, "field 'rlContactAddDebit'");
    target.rlContactAddDebit = finder.castView(view, R.id.rl_contact_adddebit, "field 'rlContactAddDebit'");
  }

  /**
   * Setting each field back to null drops the activity's references to its views after unbinding;
   * it must name the same fields as bind.
   */
  public void unbind(T target) {
    target.imgInfo = null;
    target.txtName = null;
    target.txtUserName = null;
    target.txtBank = null;
    target.imgBankArrow = null;
    target.edtBank = null;
    target.llBank = null;
    target.txtCard = null;
    target.edtCard = null;
    target.cbAgreement = null;
    target.txtAgreementLabel = null;
    target.txtAgreement = null;
    target.btnSubmit = null;
    target.rlContactAddDebit = null;
  }
}
