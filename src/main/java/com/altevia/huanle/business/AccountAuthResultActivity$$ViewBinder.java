/*
 * Binds the seven views of AccountAuthResultActivity to their fields: the success block with its
 * two amounts and repay button, and the error block with its amount and retry button. Each lookup
 * in bind fails if its id is missing from source, and unbind nulls every field so the activity no
 * longer holds its views.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

public class AccountAuthResultActivity$$ViewBinder<T extends com.altevia.huanle.business.AccountAuthResultActivity>  implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_success, "field 'mLlSuccess'");
        target.mLlSuccess = finder.castView(view, R.id.ll_success, "field 'mLlSuccess'");
        view = finder.findRequiredView(source, R.id.tv_increaseLimit_info, "field 'tvIncreaseLimitInfo'");
        target.tvIncreaseLimitInfo = finder.castView(view, R.id.tv_increaseLimit_info, "field 'tvIncreaseLimitInfo'");
        view = finder.findRequiredView(source, R.id.tv_totalLimit_info, "field 'tvTotalLimitInfo'");
        target.tvTotalLimitInfo = finder.castView(view, R.id.tv_totalLimit_info, "field 'tvTotalLimitInfo'");
        view = finder.findRequiredView(source, R.id.btn_payback_immediately, "field 'btnPaybackImmediately'");
        target.btnPaybackImmediately = finder.castView(view, R.id.btn_payback_immediately, "field 'btnPaybackImmediately'");
        view = finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
        target.mLlError = finder.castView(view, R.id.ll_error, "field 'mLlError'");
        // The id tv_totalLimit fills the field tvTotalLimitError; the id and field names differ,
        // so a layout change must keep this pairing.
        view = finder.findRequiredView(source, R.id.tv_totalLimit, "field 'tvTotalLimitError'");
        target.tvTotalLimitError = finder.castView(view, R.id.tv_totalLimit, "field 'tvTotalLimitError'");
        view = finder.findRequiredView(source, R.id.btn_auth_again, "field 'btnAuthAgain'");
        target.btnAuthAgain = finder.castView(view, R.id.btn_auth_again, "field 'btnAuthAgain'");
    }

    /**
     * Clears the same set of fields that bind filled; any field added to bind needs a matching
     * line here.
     */
    @Override public void unbind(T target) {
        target.mLlSuccess = null;
        target.tvIncreaseLimitInfo = null;
        target.tvTotalLimitInfo = null;
        target.btnPaybackImmediately = null;
        target.mLlError = null;
        target.tvTotalLimitError = null;
        target.btnAuthAgain = null;
    }
}
