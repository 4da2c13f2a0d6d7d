/*
 * Binds the seven view fields of an AddCreditFragment to views found by resource ID in its layout,
 * and clears them again on unbind. For each field, bind first asks the Finder for a required view
 * and then casts it to the field's declared type. unbind nulls the same fields, so the fragment
 * keeps no references to views once it is unbound.
 */
package com.altevia.huanle.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.CustomListview;

public class AddCreditFragment$$ViewBinder<T extends AddCreditFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair of calls first requires the view to exist and then casts it to the field's
		// type. The quoted field description is passed to both calls so a failure in either step
		// can name the field.
		view = finder.findRequiredView(source, R.id.bt_creditrepay_change_creditcard, "field 'btCreditrepayChangeCreditcard'");
		target.btCreditrepayChangeCreditcard = finder.castView(view, R.id.bt_creditrepay_change_creditcard, "field 'btCreditrepayChangeCreditcard'");
		view = finder.findRequiredView(source, R.id.lv_creditcard, "field 'lvCreditcard'");
		target.lvCreditcard = finder.castView(view, R.id.lv_creditcard, "field 'lvCreditcard'");
		view = finder.findRequiredView(source, R.id.rl_creditCard_add_symbol, "field 'rlCreditCardAddSymbol'");
		target.rlCreditCardAddSymbol = finder.castView(view, R.id.rl_creditCard_add_symbol, "field 'rlCreditCardAddSymbol'");
		view = finder.findRequiredView(source, R.id.bt_creditrepay_change_depositscard, "field 'btCreditrepayChangeDepositscard'");
		target.btCreditrepayChangeDepositscard = finder.castView(view, R.id.bt_creditrepay_change_depositscard, "field 'btCreditrepayChangeDepositscard'");
		view = finder.findRequiredView(source, R.id.lv_depositsCard, "field 'lvDepositsCard'");
		target.lvDepositsCard = finder.castView(view, R.id.lv_depositsCard, "field 'lvDepositsCard'");
		view = finder.findRequiredView(source, R.id.rl_depositsCard_add_symbol, "field 'rlDepositsCardAddSymbol'");
		target.rlDepositsCardAddSymbol = finder.castView(view, R.id.rl_depositsCard_add_symbol, "field 'rlDepositsCardAddSymbol'");
		view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
		target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
	}

	/**
	 * Sets back to null each field that bind filled, in the same order. Any access to these fields
	 * after this and before the next bind gets null.
	 */
	@Override public void unbind(T target) {
		target.btCreditrepayChangeCreditcard = null;
		target.lvCreditcard = null;
		target.rlCreditCardAddSymbol = null;
		target.btCreditrepayChangeDepositscard = null;
		target.lvDepositsCard = null;
		target.rlDepositsCardAddSymbol = null;
		target.svContent = null;
	}
}
