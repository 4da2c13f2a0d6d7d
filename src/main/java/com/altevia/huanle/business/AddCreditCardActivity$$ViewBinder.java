/*
 * Binds the fifteen views of AddCreditCardActivity's form to their fields: the name, bank, card
 * number, bank name and bank city rows plus the submit button. bind looks up each id in source,
 * failing if it is absent, and casts the view to the field's declared type; unbind sets every one
 * of those fields back to null.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AddCreditCardActivity$$ViewBinder<T extends com.altevia.huanle.business.AddCreditCardActivity>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.credit_img_info, "field 'creditImgInfo'");
        target.creditImgInfo = finder.castView(view, R.id.credit_img_info, "field 'creditImgInfo'");
        view = finder.findRequiredView(source, R.id.credit_txt_name, "field 'creditTxtName'");
        target.creditTxtName = finder.castView(view, R.id.credit_txt_name, "field 'creditTxtName'");
        // The id credit_edt_name is cast to the field's TextView type, so the layout view at that
        // id must be a TextView or a subclass of it.
        view = finder.findRequiredView(source, R.id.credit_edt_name, "field 'creditEdtName'");
        target.creditEdtName = finder.castView(view, R.id.credit_edt_name, "field 'creditEdtName'");
        view = finder.findRequiredView(source, R.id.credit_txt_bank, "field 'creditTxtBank'");
        target.creditTxtBank = finder.castView(view, R.id.credit_txt_bank, "field 'creditTxtBank'");
        view = finder.findRequiredView(source, R.id.credit_img_bankArrow, "field 'creditImgBankArrow'");
        target.creditImgBankArrow = finder.castView(view, R.id.credit_img_bankArrow, "field 'creditImgBankArrow'");
        view = finder.findRequiredView(source, R.id.credit_edt_bank, "field 'creditEdtBank'");
        target.creditEdtBank = finder.castView(view, R.id.credit_edt_bank, "field 'creditEdtBank'");
        view = finder.findRequiredView(source, R.id.credit_ll_bank, "field 'creditLlBank'");
        target.creditLlBank = finder.castView(view, R.id.credit_ll_bank, "field 'creditLlBank'");
        view = finder.findRequiredView(source, R.id.credit_txt_card, "field 'creditTxtCard'");
        target.creditTxtCard = finder.castView(view, R.id.credit_txt_card, "field 'creditTxtCard'");
        // castView casts to CardNoEditText here, so the layout must hold that custom view at
        // credit_edt_card or binding fails.
        view = finder.findRequiredView(source, R.id.credit_edt_card, "field 'creditEdtCard'");
        target.creditEdtCard = finder.castView(view, R.id.credit_edt_card, "field 'creditEdtCard'");
        view = finder.findRequiredView(source, R.id.credit_btn_submit, "field 'creditBtnSubmit'");
        target.creditBtnSubmit = finder.castView(view, R.id.credit_btn_submit, "field 'creditBtnSubmit'");
        view = finder.findRequiredView(source, R.id.credit_edt_bankname, "field 'creditEdtBankname'");
        target.creditEdtBankname = finder.castView(view, R.id.credit_edt_bankname, "field 'creditEdtBankname'");
        view = finder.findRequiredView(source, R.id.credit_rl_bankname, "field 'creditRlBankname'");
        target.creditRlBankname = finder.castView(view, R.id.credit_rl_bankname, "field 'creditRlBankname'");
        // credit_edt_cityname is bound to creditEdtCityName. The city picked in the activity is
        // shown through crediEdtBankCity at credit_edt_bankcity, which is bound two steps below.
        view = finder.findRequiredView(source, R.id.credit_edt_cityname, "field 'creditEdtCityName'");
        target.creditEdtCityName = finder.castView(view, R.id.credit_edt_cityname, "field 'creditEdtCityName'");
        // The clickable row credit_ll_bankcity fills rlLLBankCity, the field the activity
        // registers to open the city picker.
        view = finder.findRequiredView(source, R.id.credit_ll_bankcity, "field 'rlLLBankCity'");
        target.rlLLBankCity = finder.castView(view, R.id.credit_ll_bankcity, "field 'rlLLBankCity'");
        view = finder.findRequiredView(source, R.id.credit_edt_bankcity, "field 'crediEdtBankCity'");
        target.crediEdtBankCity = finder.castView(view, R.id.credit_edt_bankcity, "field 'crediEdtBankCity'");
    }

    /**
     * Nulls exactly the fifteen fields that bind set; the activity calls this through
     * ButterKnife.unbind in onDestroy.
     */
    @Override public void unbind(T target) {
        target.creditImgInfo = null;
        target.creditTxtName = null;
        target.creditEdtName = null;
        target.creditTxtBank = null;
        target.creditImgBankArrow = null;
        target.creditEdtBank = null;
        target.creditLlBank = null;
        target.creditTxtCard = null;
        target.creditEdtCard = null;
        target.creditBtnSubmit = null;
        target.creditEdtBankname = null;
        target.creditRlBankname = null;
        target.creditEdtCityName = null;
        target.rlLLBankCity = null;
        target.crediEdtBankCity = null;
    }
}
