/*
 * Looks up the coin record list view by id in the source and casts it into
 * CoinRecordFragment.mListView; unbind nulls that field again.
 */
package com.altevia.huanle.my;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CoinRecordFragment$$ViewBinder<T extends com.altevia.huanle.my.CoinRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coin_record, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_coin_record, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
