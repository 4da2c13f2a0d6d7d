/*
 * Wires the six views of the institution agreement screen into an InstitutionCreditNextFragment
 * and releases them again. bind looks up each view by resource id in the source, casts it to the
 * field's type and assigns it. unbind nulls the same six fields, so the fragment may only touch
 * them between the two calls.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class InstitutionCreditNextFragment$$ViewBinder<T extends InstitutionCreditNextFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once, naming the quoted field, when the layout lacks this id,
        // so a missing view shows up here and not later as a null field.
        target.llInstitutionAgrement = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_institution_agrement, "field 'llInstitutionAgrement'"), R.id.ll_institution_agrement, "field 'llInstitutionAgrement'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.cbInstitutionAgrement = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_institution_agrement, "field 'cbInstitutionAgrement'"), R.id.cb_institution_agrement, "field 'cbInstitutionAgrement'");
        target.tvInstitutionClause = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_institution_clause, "field 'tvInstitutionClause'"), R.id.tv_institution_clause, "field 'tvInstitutionClause'");
        target.btnSure = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'"), R.id.btn_sure, "field 'btnSure'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references after unbind stops the fragment from holding the old view tree;
        // later reads of these fields see null.
        target.llInstitutionAgrement = null;
        target.tvTitle = null;
        target.cbInstitutionAgrement = null;
        target.tvInstitutionClause = null;
        target.btnSure = null;
        target.webView = null;
    }
}
