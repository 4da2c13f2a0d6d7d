/*
 * Connects the credit-score screen's five view fields to layout views by id, and clears them
 * again. bind finds each required view in source and casts it to the field's type, with the quoted
 * label naming the field in the finder's error. unbind nulls the same five fields, so a field
 * added to one method needs a matching line in the other.
 */
package com.altevia.huanle.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.DashBoradViewModify;

public class CreditScoreActivity$$ViewBinder<T extends CreditScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.dashBoradView, "field 'dashBoradView'");
    target.dashBoradView = (DashBoradViewModify) finder.castView(view, R.id.dashBoradView, "field 'dashBoradView'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_open_credit_life, "field 'btnOpenCreditLife'");
    target.btnOpenCreditLife = (Button) finder.castView(view, R.id.btn_open_credit_life, "field 'btnOpenCreditLife'");
  }

  @Override public void unbind(T target) {
    target.tvScore = null;
    target.dashBoradView = null;
    target.tvLevel = null;
    target.tvTime = null;
    target.btnOpenCreditLife = null;
  }
}
