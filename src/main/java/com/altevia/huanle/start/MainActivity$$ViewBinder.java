/*
 * Binds six views from an inflated hierarchy onto a MainActivity's fields and clears them again.
 * bind finds each id with findRequiredView, which throws and names the field if the view is
 * absent. It then casts the view to the field's type with castView. unbind nulls the same six
 * fields, so the activity no longer holds those views.
 */
package com.altevia.huanle.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class MainActivity$$ViewBinder<T extends com.altevia.huanle.start.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, and the target field is set before the next id is
   * looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tabHome, "field 'homeTabReLayout'");
    target.homeTabReLayout = finder.castView(view, R.id.main_tabHome, "field 'homeTabReLayout'");
    view = finder.findRequiredView(source, R.id.main_tabCredit, "field 'creditTabReLayout'");
    target.creditTabReLayout = finder.castView(view, R.id.main_tabCredit, "field 'creditTabReLayout'");
    view = finder.findRequiredView(source, R.id.main_tabDiscount, "field 'discountTabReLayout'");
    target.discountTabReLayout = finder.castView(view, R.id.main_tabDiscount, "field 'discountTabReLayout'");
    view = finder.findRequiredView(source, R.id.main_tabService, "field 'serviceTabReLayout'");
    target.serviceTabReLayout = finder.castView(view, R.id.main_tabService, "field 'serviceTabReLayout'");
    view = finder.findRequiredView(source, R.id.main_tabMine, "field 'mineTabReLayout'");
    target.mineTabReLayout = finder.castView(view, R.id.main_tabMine, "field 'mineTabReLayout'");
    view = finder.findRequiredView(source, R.id.main_layout_bottom, "field 'mainLayoutBottom'");
    target.mainLayoutBottom = finder.castView(view, R.id.main_layout_bottom, "field 'mainLayoutBottom'");
  }

  /**
   * The fields cleared here match those set in bind one for one, so adding a binding means adding
   * a line to both methods.
   */
  @Override public void unbind(T target) {
    target.homeTabReLayout = null;
    target.creditTabReLayout = null;
    target.discountTabReLayout = null;
    target.serviceTabReLayout = null;
    target.mineTabReLayout = null;
    target.mainLayoutBottom = null;
  }
}
