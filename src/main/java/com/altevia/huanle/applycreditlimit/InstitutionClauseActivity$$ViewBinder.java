/*
 * Binds the seven view fields of InstitutionClauseActivity, or a subclass, to views in its layout
 * and clears them again, as a ButterKnife view binder.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class InstitutionClauseActivity$$ViewBinder<T extends InstitutionClauseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found by its resource ID with findRequiredView, which fails with the quoted
     * field description if the view is absent. castView then casts it to the field's type. The
     * pairs follow the order in which the fields are declared.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sv_clause, "field 'svClause'");
        target.svClause = finder.castView(view, R.id.sv_clause, "field 'svClause'");
        view = finder.findRequiredView(source, R.id.tv_clause_single_name, "field 'tvClauseSingleName'");
        target.tvClauseSingleName = finder.castView(view, R.id.tv_clause_single_name, "field 'tvClauseSingleName'");
        view = finder.findRequiredView(source, R.id.btn_clause_save, "field 'btnClauseSave'");
        target.btnClauseSave = finder.castView(view, R.id.btn_clause_save, "field 'btnClauseSave'");
        view = finder.findRequiredView(source, R.id.iv_clause_name, "field 'ivClauseName'");
        target.ivClauseName = finder.castView(view, R.id.iv_clause_name, "field 'ivClauseName'");
        view = finder.findRequiredView(source, R.id.webviewContainer, "field 'webviewContainer'");
        target.webviewContainer = finder.castView(view, R.id.webviewContainer, "field 'webviewContainer'");
        view = finder.findRequiredView(source, R.id.iv_clause_again_enter_name, "field 'ivClauseAgainEnterName'");
        target.ivClauseAgainEnterName = finder.castView(view, R.id.iv_clause_again_enter_name, "field 'ivClauseAgainEnterName'");
        view = finder.findRequiredView(source, R.id.ll_write_area, "field 'llWriteArea'");
        target.llWriteArea = finder.castView(view, R.id.ll_write_area, "field 'llWriteArea'");
    }

    /**
     * Nulls the same seven fields so the activity keeps no view references after
     * ButterKnife.unbind, which the activity calls in onDestroy.
     */
    @Override public void unbind(T target) {
        target.svClause = null;
        target.tvClauseSingleName = null;
        target.btnClauseSave = null;
        target.ivClauseName = null;
        target.webviewContainer = null;
        target.ivClauseAgainEnterName = null;
        target.llWriteArea = null;
    }
}
