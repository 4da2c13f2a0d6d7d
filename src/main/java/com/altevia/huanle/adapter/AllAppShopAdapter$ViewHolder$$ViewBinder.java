/*
 * Connects each widget field of an AllAppShopAdapter row holder to its view in an inflated row,
 * and clears those fields again. bind looks every view up by id, so each of the seven ids must
 * exist in the row layout, and unbind sets the same seven fields back to null.
 */
package com.altevia.huanle.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AllAppShopAdapter$ViewHolder$$ViewBinder<T extends AllAppShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.sdv_app_icon, "field 'sdvAppIcon'");
    target.sdvAppIcon = finder.castView(view, R.id.sdv_app_icon, "field 'sdvAppIcon'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_app_explain, "field 'tvAppExplain'");
    target.tvAppExplain = finder.castView(view, R.id.tv_app_explain, "field 'tvAppExplain'");
    view = finder.findRequiredView(source, R.id.tv_credit_limit, "field 'tvCreditLimit'");
    target.tvCreditLimit = finder.castView(view, R.id.tv_credit_limit, "field 'tvCreditLimit'");
    view = finder.findRequiredView(source, R.id.tv_rate_text, "field 'tvRateText'");
    target.tvRateText = finder.castView(view, R.id.tv_rate_text, "field 'tvRateText'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.iv_activity_type, "field 'ivActivityType'");
    target.ivActivityType = finder.castView(view, R.id.iv_activity_type, "field 'ivActivityType'");
  }

  @Override
  public void unbind(T target) {
    target.sdvAppIcon = null;
    target.tvAppName = null;
    target.tvAppExplain = null;
    target.tvCreditLimit = null;
    target.tvRateText = null;
    target.tvRate = null;
    target.ivActivityType = null;
  }
}
