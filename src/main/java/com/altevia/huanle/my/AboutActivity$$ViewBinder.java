/*
 * Wires the four views of the about screen into the AboutActivity fields: bind looks each one up
 * by id in the given source and casts it to the field's type, and unbind clears the same fields so
 * the activity stops holding the views.
 */
package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AboutActivity$$ViewBinder<T extends com.altevia.huanle.my.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.about_rl_expensesRule, "field 'rlExpensesRule'");
    target.rlExpensesRule = finder.castView(view, R.id.about_rl_expensesRule, "field 'rlExpensesRule'");
    view = finder.findRequiredView(source, R.id.about_rl_FQA, "field 'rlFQA'");
    target.rlFQA = finder.castView(view, R.id.about_rl_FQA, "field 'rlFQA'");
    view = finder.findRequiredView(source, R.id.about_tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.about_tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.about_us_ll, "field 'about_us'");
    target.about_us = finder.castView(view, R.id.about_us_ll, "field 'about_us'");
  }

  @Override public void unbind(T target) {
    target.rlExpensesRule = null;
    target.rlFQA = null;
    target.tvVersion = null;
    target.about_us = null;
  }
}
