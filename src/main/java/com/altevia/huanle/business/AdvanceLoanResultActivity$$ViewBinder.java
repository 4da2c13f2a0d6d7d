/*
 * Binds the status image, the two status texts and the confirm button of the payoff result screen
 * into its activity, and nulls them on unbind. Each view is looked up by id in source and cast to
 * its field type, and each must exist in the layout.
 */
package com.altevia.huanle.business;

import android.view.View;

import com.altevia.huanle.R;

public class AdvanceLoanResultActivity$$ViewBinder<T extends com.altevia.huanle.business.AdvanceLoanResultActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.AdvanceLoanResult_img_status, "field 'ImgStatus'");
    target.ImgStatus = finder.castView(view, R.id.AdvanceLoanResult_img_status, "field 'ImgStatus'");
    view = finder.findRequiredView(source, R.id.AdvanceLoanResult_tv_status, "field 'TvStatus'");
    target.TvStatus = finder.castView(view, R.id.AdvanceLoanResult_tv_status, "field 'TvStatus'");
    view = finder.findRequiredView(source, R.id.AdvanceLoanResult_tv_lable, "field 'TvLable'");
    target.TvLable = finder.castView(view, R.id.AdvanceLoanResult_tv_lable, "field 'TvLable'");
    view = finder.findRequiredView(source, R.id.AdvanceLoanResult_btn_Confirm, "field 'BtnConfirm'");
    target.BtnConfirm = finder.castView(view, R.id.AdvanceLoanResult_btn_Confirm, "field 'BtnConfirm'");
  }

  /**
   * Clears the four fields assigned in bind; any new binding must be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.ImgStatus = null;
    target.TvStatus = null;
    target.TvLable = null;
    target.BtnConfirm = null;
  }
}
