/*
 * Wires LoanShopAdapter.ViewHolder to one row view. bind looks up fourteen child views by resource
 * id and stores each one in the matching holder field, and unbind clears those same fields. Every
 * field set in bind is nulled in unbind, so adding a holder field means adding a line to both
 * methods.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;

/**
 * T is bounded by the holder type so these assignments reach the holder's package-private fields,
 * which works because binder and holder share a package.
 */
public class LoanShopAdapter$ViewHolder$$ViewBinder<T extends LoanShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row handed to the holder. findRequiredView fails with an error naming
   * the quoted field if the id is absent from the row. castView then converts the plain View to
   * the field's declared type, for example R.id.tv_app_type to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_type, "field 'tvAppType'");
    target.tvAppType = finder.castView(view, R.id.tv_app_type, "field 'tvAppType'");
    view = finder.findRequiredView(source, R.id.ll_look_all, "field 'llLookAll'");
    target.llLookAll = finder.castView(view, R.id.ll_look_all, "field 'llLookAll'");
    view = finder.findRequiredView(source, R.id.ll_first_app, "field 'llFirstApp'");
    target.llFirstApp = finder.castView(view, R.id.ll_first_app, "field 'llFirstApp'");
    view = finder.findRequiredView(source, R.id.ll_second_app, "field 'llSecondApp'");
    target.llSecondApp = finder.castView(view, R.id.ll_second_app, "field 'llSecondApp'");
    view = finder.findRequiredView(source, R.id.ll_third_app, "field 'llThirdApp'");
    target.llThirdApp = finder.castView(view, R.id.ll_third_app, "field 'llThirdApp'");
    // The three icon slots are SimpleDraweeView, so the adapter can give them image URIs directly
    // instead of bitmaps.
    view = finder.findRequiredView(source, R.id.sdv_first_app_icon, "field 'sdvFirstAppIcon'");
    target.sdvFirstAppIcon = finder.castView(view, R.id.sdv_first_app_icon, "field 'sdvFirstAppIcon'");
    view = finder.findRequiredView(source, R.id.sdv_second_app_icon, "field 'sdvSecondAppIcon'");
    target.sdvSecondAppIcon = finder.castView(view, R.id.sdv_second_app_icon, "field 'sdvSecondAppIcon'");
    view = finder.findRequiredView(source, R.id.sdv_third_app_icon, "field 'sdvThirdAppIcon'");
    target.sdvThirdAppIcon = finder.castView(view, R.id.sdv_third_app_icon, "field 'sdvThirdAppIcon'");
    view = finder.findRequiredView(source, R.id.tv_first_app_name, "field 'tvFirstAppName'");
    target.tvFirstAppName = finder.castView(view, R.id.tv_first_app_name, "field 'tvFirstAppName'");
    view = finder.findRequiredView(source, R.id.tv_second_app_name, "field 'tvSecondAppName'");
    target.tvSecondAppName = finder.castView(view, R.id.tv_second_app_name, "field 'tvSecondAppName'");
    view = finder.findRequiredView(source, R.id.tv_third_app_name, "field 'tvThirdAppName'");
    target.tvThirdAppName = finder.castView(view, R.id.tv_third_app_name, "field 'tvThirdAppName'");
    view = finder.findRequiredView(source, R.id.tv_first_app_explain, "field 'tvFirstAppExplain'");
    target.tvFirstAppExplain = finder.castView(view, R.id.tv_first_app_explain, "field 'tvFirstAppExplain'");
    view = finder.findRequiredView(source, R.id.tv_second_app_explain, "field 'tvSecondAppExplain'");
    target.tvSecondAppExplain = finder.castView(view, R.id.tv_second_app_explain, "field 'tvSecondAppExplain'");
    view = finder.findRequiredView(source, R.id.tv_third_app_explain, "field 'tvThirdAppExplain'");
    target.tvThirdAppExplain = finder.castView(view, R.id.tv_third_app_explain, "field 'tvThirdAppExplain'");
  }

  /**
   * Drops every reference the holder got from bind, so the holder no longer keeps the row's views
   * alive. After this call any use of these fields finds null.
   */
  @Override public void unbind(T target) {
    target.tvAppType = null;
    target.llLookAll = null;
    target.llFirstApp = null;
    target.llSecondApp = null;
    target.llThirdApp = null;
    target.sdvFirstAppIcon = null;
    target.sdvSecondAppIcon = null;
    target.sdvThirdAppIcon = null;
    target.tvFirstAppName = null;
    target.tvSecondAppName = null;
    target.tvThirdAppName = null;
    target.tvFirstAppExplain = null;
    target.tvSecondAppExplain = null;
    target.tvThirdAppExplain = null;
  }
}
