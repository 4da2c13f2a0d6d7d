/*
 * Connects CreditListFragment's four annotated view fields to their views by id, and clears them
 * again. bind looks up each id in the source view, casts the result to the field's declared type
 * and assigns it to the target. unbind sets every field back to null, so views are only usable
 * between the two calls.
 */
package com.altevia.huanle.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.CustomListview;

public class CreditListFragment$$ViewBinder<T extends CreditListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView gets a field description that names the field in the failure if the id
        // is absent from the layout. castView then converts the found view to the field's type,
        // CustomListview here.
        view = (View) finder.findRequiredView(source, R.id.lv_debitcard, "field 'lvDebitcard'");
        target.lvDebitcard = (CustomListview) finder.castView(view, R.id.lv_debitcard, "field 'lvDebitcard'");
        view = (View) finder.findRequiredView(source, R.id.lv_creditcard, "field 'lvCreditcard'");
        target.lvCreditcard = (CustomListview) finder.castView(view, R.id.lv_creditcard, "field 'lvCreditcard'");
        view = (View) finder.findRequiredView(source, R.id.bt_change_debitcard, "field 'btChangeDebitcard'");
        target.btChangeDebitcard = (Button) finder.castView(view, R.id.bt_change_debitcard, "field 'btChangeDebitcard'");
        view = (View) finder.findRequiredView(source, R.id.bt_add_creditcard, "field 'btAddCreditcard'");
        target.btAddCreditcard = (Button) finder.castView(view, R.id.bt_add_creditcard, "field 'btAddCreditcard'");
    }

    @Override
    public void unbind(T target) {
        // CreditListFragment.onDestroyView reaches this through ButterKnife.unbind, so the
        // fragment stops referring to views of a destroyed layout.
        target.lvDebitcard = null;
        target.lvCreditcard = null;
        target.btChangeDebitcard = null;
        target.btAddCreditcard = null;
    }
}
