/*
 * Copies the two views of KakaCoinRecordActivity into its fields on bind. Either lookup fails with
 * the quoted field name if its id is absent, and unbind clears both fields again.
 */
package com.altevia.huanle.my;

import android.view.View;

import com.altevia.huanle.R;

public class KakaCoinRecordActivity$$ViewBinder<T extends com.altevia.huanle.my.KakaCoinRecordActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_coin_record, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.vp_coin_record, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_coin, "field 'ivCoin'");
    target.ivCoin = finder.castView(view, R.id.iv_coin, "field 'ivCoin'");
  }

  public void unbind(T target) {
    target.viewpager = null;
    target.ivCoin = null;
  }
}
