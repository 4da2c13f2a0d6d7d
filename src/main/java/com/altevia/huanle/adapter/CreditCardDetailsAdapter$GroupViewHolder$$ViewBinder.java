/*
 * Fills a CreditCardDetailsAdapter.GroupViewHolder from the views of a bill header row by id and
 * unbind clears the same seven fields. The header layout must contain every one of these ids,
 * because each lookup is required.
 */
package com.altevia.huanle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class CreditCardDetailsAdapter$GroupViewHolder$$ViewBinder<T extends CreditCardDetailsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts each found view to its field's type, so an id bound to a view of another
    // class fails here.
    view = finder.findRequiredView(source, R.id.tv_nonBillAmt, "field 'tv_nonBillAmt'");
    target.tv_nonBillAmt = finder.castView(view, R.id.tv_nonBillAmt, "field 'tv_nonBillAmt'");
    view = finder.findRequiredView(source, R.id.rl_bill_date, "field 'rl_bill_date'");
    target.rl_bill_date = finder.castView(view, R.id.rl_bill_date, "field 'rl_bill_date'");
    view = finder.findRequiredView(source, R.id.tv_bill_date_month, "field 'tv_bill_date_month'");
    target.tv_bill_date_month = finder.castView(view, R.id.tv_bill_date_month, "field 'tv_bill_date_month'");
    view = finder.findRequiredView(source, R.id.tv_bill_date_year, "field 'tv_bill_date_year'");
    target.tv_bill_date_year = finder.castView(view, R.id.tv_bill_date_year, "field 'tv_bill_date_year'");
    view = finder.findRequiredView(source, R.id.tv_bill_date_interval, "field 'tv_bill_date_interval'");
    target.tv_bill_date_interval = finder.castView(view, R.id.tv_bill_date_interval, "field 'tv_bill_date_interval'");
    // tv_arrow is held as an ImageView, so the layout's view with this id must be an ImageView.
    view = finder.findRequiredView(source, R.id.tv_arrow, "field 'tv_arrow'");
    target.tv_arrow = finder.castView(view, R.id.tv_arrow, "field 'tv_arrow'");
    view = finder.findRequiredView(source, R.id.tv_receivableAmt, "field 'tv_receivableAmt'");
    target.tv_receivableAmt = finder.castView(view, R.id.tv_receivableAmt, "field 'tv_receivableAmt'");
  }

  /**
   * Clears all seven references set in bind.
   */
  @Override public void unbind(T target) {
    target.tv_nonBillAmt = null;
    target.rl_bill_date = null;
    target.tv_bill_date_month = null;
    target.tv_bill_date_year = null;
    target.tv_bill_date_interval = null;
    target.tv_arrow = null;
    target.tv_receivableAmt = null;
  }
}
