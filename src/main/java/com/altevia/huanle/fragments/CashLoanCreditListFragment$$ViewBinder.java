/*
 * Copies four views out of an inflated layout into the fragment's fields by resource id, and on
 * unbind clears the same four fields so the fragment stops holding those views. Each lookup is
 * required, so a layout without one of these ids fails during bind instead of leaving the field
 * null.
 */
package com.altevia.huanle.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.CustomListview;

public class CashLoanCreditListFragment$$ViewBinder<T extends CashLoanCreditListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // The quoted field name labels the lookup, so a missing id or a view of the wrong type is
        // reported against the field that asked for it.
        target.lvDebitcard = (CustomListview) finder.castView((View) finder.findRequiredView(
                source, R.id.lv_debitcard, "field 'lvDebitcard'"),
                R.id.lv_debitcard, "field 'lvDebitcard'");
        target.lvCreditcard = (CustomListview) finder.castView((View) finder.findRequiredView(
                source, R.id.lv_creditcard, "field 'lvCreditcard'"),
                R.id.lv_creditcard, "field 'lvCreditcard'");
        target.btChangeDebitcard = (Button) finder.castView((View) finder
                        .findRequiredView(source, R.id.bt_change_debitcard,
                                "field 'btChangeDebitcard'"),
                R.id.bt_change_debitcard, "field 'btChangeDebitcard'");
        target.btAddCreditcard = (Button) finder.castView((View) finder.findRequiredView(
                source, R.id.bt_add_creditcard, "field 'btAddCreditcard'"),
                R.id.bt_add_creditcard, "field 'btAddCreditcard'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields that bind filled.
        target.lvDebitcard = null;
        target.lvCreditcard = null;
        target.btChangeDebitcard = null;
        target.btAddCreditcard = null;
    }

}
