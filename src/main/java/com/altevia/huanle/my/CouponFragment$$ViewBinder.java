package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CouponFragment$$ViewBinder<T extends com.altevia.huanle.my.CouponFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The list and the no-data layout are required; bind throws, naming the field, if either id is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_coupon_fragment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_coupon_fragment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ticket_layout_nodata, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ticket_layout_nodata, "field 'llNoData'");
  }

  /**
   * Run by ButterKnife.unbind in onDestroyView; nulls both views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.llNoData = null;
  }
}
