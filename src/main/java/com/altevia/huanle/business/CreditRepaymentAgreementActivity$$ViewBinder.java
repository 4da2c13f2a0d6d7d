/*
 * Looks up each of seven views by resource id through the finder, casts it to its widget type and
 * stores it in the matching field of the activity; unbind later sets the same seven fields back to
 * null. The activity's fields must stay non-private for these direct assignments to compile. Every
 * lookup here is a required one, so a layout that lacks any of these ids fails in bind.
 */
package com.altevia.huanle.business;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditRepaymentAgreementActivity$$ViewBinder<T extends com.altevia.huanle.business.CreditRepaymentAgreementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs during ButterKnife.bind(this) in the activity's onCreate, after setContentView, so the
   * ids resolve against the inflated layout; the quoted strings only name the field in any error
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_clause, "field 'svClause'");
    target.svClause = (SurfaceView) finder.castView(view, R.id.sv_clause, "field 'svClause'");
    view = finder.findRequiredView(source, R.id.tv_clause_single_name, "field 'tvClauseSingleName'");
    target.tvClauseSingleName = (TextView) finder.castView(view, R.id.tv_clause_single_name, "field 'tvClauseSingleName'");
    view = finder.findRequiredView(source, R.id.btn_clause_save, "field 'btnClauseSave'");
    target.btnClauseSave = (Button) finder.castView(view, R.id.btn_clause_save, "field 'btnClauseSave'");
    view = finder.findRequiredView(source, R.id.iv_clause_name, "field 'ivClauseName'");
    target.ivClauseName = (ImageView) finder.castView(view, R.id.iv_clause_name, "field 'ivClauseName'");
    view = finder.findRequiredView(source, R.id.webviewContainer, "field 'webviewContainer'");
    target.webviewContainer = (FrameLayout) finder.castView(view, R.id.webviewContainer, "field 'webviewContainer'");
    view = finder.findRequiredView(source, R.id.iv_clause_again_enter_name, "field 'ivClauseAgainEnterName'");
    target.ivClauseAgainEnterName = (ImageView) finder.castView(view, R.id.iv_clause_again_enter_name, "field 'ivClauseAgainEnterName'");
    view = finder.findRequiredView(source, R.id.ll_write_area, "field 'llWriteArea'");
    target.llWriteArea = (LinearLayout) finder.castView(view, R.id.ll_write_area, "field 'llWriteArea'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroy; clearing the fields drops the activity's
   * references to the views of the finished layout.
   */
  @Override
  public void unbind(T target) {
    target.svClause = null;
    target.tvClauseSingleName = null;
    target.btnClauseSave = null;
    target.ivClauseName = null;
    target.webviewContainer = null;
    target.ivClauseAgainEnterName = null;
    target.llWriteArea = null;
  }
}
