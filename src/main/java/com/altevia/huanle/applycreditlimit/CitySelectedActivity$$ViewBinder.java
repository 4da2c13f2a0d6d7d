/*
 * Binds the nine view fields of the city-choosing screen to views looked up by resource id in the
 * given source, and clears those fields again on unbind. ButterKnife runs bind after the layout is
 * set. The activity calls unbind from onDestroy, so the fields are filled only between those two
 * points.
 */
package com.altevia.huanle.applycreditlimit;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CitySelectedActivity$$ViewBinder<T extends com.altevia.huanle.applycreditlimit.CitySelectedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks a view up by id and casts it to the field's declared type. findRequiredView
   * fails when the id is absent, so every id listed here must exist in the layout handed in as
   * source, and the quoted field name identifies which binding failed.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.reg_et_select_city, "field 'edtInputCity'");
    target.edtInputCity = finder.castView(view, R.id.reg_et_select_city, "field 'edtInputCity'");
    view = finder.findRequiredView(source, R.id.reg_current_location_info, "field 'tvCurrentLocationInfo'");
    target.tvCurrentLocationInfo = finder.castView(view, R.id.reg_current_location_info, "field 'tvCurrentLocationInfo'");
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.rl_city_current, "field 'rlCityCurrent'");
    target.rlCityCurrent = finder.castView(view, R.id.rl_city_current, "field 'rlCityCurrent'");
    view = finder.findRequiredView(source, R.id.cityLetterListView, "field 'letterListView'");
    target.letterListView = finder.castView(view, R.id.cityLetterListView, "field 'letterListView'");
    view = finder.findRequiredView(source, R.id.current_location_icon, "field 'locationGPS'");
    target.locationGPS = finder.castView(view, R.id.current_location_icon, "field 'locationGPS'");
    view = finder.findRequiredView(source, R.id.no_city, "field 'noCity'");
    target.noCity = finder.castView(view, R.id.no_city, "field 'noCity'");
    view = finder.findRequiredView(source, R.id.city_layout, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.city_layout, "field 'cityLayout'");
  }

  /**
   * Nulls every field assigned in bind, so the target stops holding the view tree once unbound.
   * Any later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.edtInputCity = null;
    target.tvCurrentLocationInfo = null;
    target.sortListView = null;
    target.rlCityCurrent = null;
    target.letterListView = null;
    target.locationGPS = null;
    target.noCity = null;
    target.cityLayout = null;
  }
}
