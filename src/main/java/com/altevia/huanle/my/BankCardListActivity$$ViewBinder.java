/*
 * Looks up each view the bank card list screen needs by resource id and stores it, cast to the
 * field's declared type, into the matching field of the target activity, and unbind later sets the
 * same fields back to null. bind must run before the activity touches any of these fields. Because
 * every lookup goes through findRequiredView, a layout lacking any one of these ids makes binding
 * fail instead of leaving a field null. The quoted field descriptions are passed along only so
 * that a failed lookup or cast can name the field.
 */
package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class BankCardListActivity$$ViewBinder<T extends BankCardListActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is the object the views are searched in, and finder decides how that search is done.
	 * Each pair of lines does a lookup and then a cast, so a view whose class does not match the
	 * field type fails at the cast step with the same field name in its message.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bt_add_creditcard, "field 'btnCreditCardAdd'");
		target.btnCreditCardAdd = finder.castView(view, R.id.bt_add_creditcard, "field 'btnCreditCardAdd'");
		view = finder.findRequiredView(source, R.id.bankCardList_lv_creditCard, "field 'lvCreditCard'");
		target.lvCreditCard = finder.castView(view, R.id.bankCardList_lv_creditCard, "field 'lvCreditCard'");
		view = finder.findRequiredView(source, R.id.rl_creditcard_add_symbol, "field 'rlCreditcardAddSymbol'");
		target.rlCreditcardAddSymbol = finder.castView(view, R.id.rl_creditcard_add_symbol, "field 'rlCreditcardAddSymbol'");
		view = finder.findRequiredView(source, R.id.bt_debitcard_change, "field 'btDebitcardChange'");
		target.btDebitcardChange = finder.castView(view, R.id.bt_debitcard_change, "field 'btDebitcardChange'");
		view = finder.findRequiredView(source, R.id.bankCardList_lv_depositsCard, "field 'lvDepositsCard'");
		target.lvDepositsCard = finder.castView(view, R.id.bankCardList_lv_depositsCard, "field 'lvDepositsCard'");
		view = finder.findRequiredView(source, R.id.rl_debitcard_add_symbol, "field 'rlDebitcardAddSymbol'");
		target.rlDebitcardAddSymbol = finder.castView(view, R.id.rl_debitcard_add_symbol, "field 'rlDebitcardAddSymbol'");
		view = finder.findRequiredView(source, R.id.bankCardList_sv_content, "field 'svContent'");
		target.svContent = finder.castView(view, R.id.bankCardList_sv_content, "field 'svContent'");
		view = finder.findRequiredView(source, R.id.ll_experience_container, "field 'llExperienceContainer'");
		target.llExperienceContainer = finder.castView(view, R.id.ll_experience_container, "field 'llExperienceContainer'");
		view = finder.findRequiredView(source, R.id.bt_check_limit, "field 'btCheckLimit'");
		target.btCheckLimit = finder.castView(view, R.id.bt_check_limit, "field 'btCheckLimit'");
		view = finder.findRequiredView(source, R.id.tv_backto_credit_auth, "field 'tvBacktoCreditAuth'");
		target.tvBacktoCreditAuth = finder.castView(view, R.id.tv_backto_credit_auth, "field 'tvBacktoCreditAuth'");
		view = finder.findRequiredView(source, R.id.rl_experience_result_container, "field 'rlExperienceResultContainer'");
		target.rlExperienceResultContainer = finder.castView(view, R.id.rl_experience_result_container, "field 'rlExperienceResultContainer'");
		// The rlExpericen field names are used exactly as they are declared in the activity, so
		// renaming them there means changing both bind and unbind here.
		view = finder.findRequiredView(source, R.id.experience_get_credit_success, "field 'rlExpericenGetCreditSuccess'");
		target.rlExpericenGetCreditSuccess = finder.castView(view, R.id.experience_get_credit_success, "field 'rlExpericenGetCreditSuccess'");
		view = finder.findRequiredView(source, R.id.experience_get_credit_fail, "field 'rlExpericenGetCreditFail'");
		target.rlExpericenGetCreditFail = finder.castView(view, R.id.experience_get_credit_fail, "field 'rlExpericenGetCreditFail'");
		view = finder.findRequiredView(source, R.id.bt_payback_immediately, "field 'btPayBackImmediately'");
		target.btPayBackImmediately = finder.castView(view, R.id.bt_payback_immediately, "field 'btPayBackImmediately'");
		view = finder.findRequiredView(source, R.id.bt_goto_credit_auth, "field 'btGotoCreditAuth'");
		target.btGotoCreditAuth = finder.castView(view, R.id.bt_goto_credit_auth, "field 'btGotoCreditAuth'");
		view = finder.findRequiredView(source, R.id.bt_try_credit_auth, "field 'btTryCreditAuth'");
		target.btTryCreditAuth = finder.castView(view, R.id.bt_try_credit_auth, "field 'btTryCreditAuth'");
		view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
		target.titlebarRlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
	}

	/**
	 * Clears every field that bind set, in the same order, so the activity holds no views
	 * afterwards. Any field added to bind needs a matching line here.
	 */
	@Override public void unbind(T target) {
		target.btnCreditCardAdd = null;
		target.lvCreditCard = null;
		target.rlCreditcardAddSymbol = null;
		target.btDebitcardChange = null;
		target.lvDepositsCard = null;
		target.rlDebitcardAddSymbol = null;
		target.svContent = null;
		target.llExperienceContainer = null;
		target.btCheckLimit = null;
		target.tvBacktoCreditAuth = null;
		target.rlExperienceResultContainer = null;
		target.rlExpericenGetCreditSuccess = null;
		target.rlExpericenGetCreditFail = null;
		target.btPayBackImmediately = null;
		target.btGotoCreditAuth = null;
		target.btTryCreditAuth = null;
		target.titlebarRlBack = null;
	}
}
