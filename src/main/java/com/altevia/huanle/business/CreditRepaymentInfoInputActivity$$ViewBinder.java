/*
 * Connects the credit-repayment input activity to its layout. bind looks up each required view by
 * resource ID in source, casts it to the declared type and stores it in the matching field of
 * target. unbind sets those same 32 fields back to null. ButterKnife.bind(this) in the activity's
 * onCreate and ButterKnife.unbind(this) in its onDestroy reach these two methods, so bind must
 * finish before any code reads the fields, and nothing should read them after unbind.
 */
package com.altevia.huanle.business;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * Typed on T so it can assign the activity's package-private view fields directly. It keeps no
 * state of its own between calls; everything it touches arrives as a parameter.
 */
public class CreditRepaymentInfoInputActivity$$ViewBinder<T extends com.altevia.huanle.business.CreditRepaymentInfoInputActivity>
        implements
        ButterKnife.ViewBinder<T> {
    /**
     * Stops at the first failure. findRequiredView raises an error naming the field from the
     * description string when the ID is absent in source, and castView does the same when the view
     * has the wrong type. A layout missing any of these IDs therefore fails here at bind time, not
     * later with a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder,
                     final T target, Object source) {
        // One local is reused for every lookup; each find-and-cast pair finishes with its field
        // before the next lookup overwrites it, so the order of the pairs does not matter.
        View view;
        view = finder.findRequiredView(source,
                R.id.ll_credit_repayment_input_agrement,
                "field 'llCreditRepaymentAgreement'");
        // castView's result type is inferred from the field being assigned: LinearLayout here,
        // CheckBox for the next field, and so on.
        target.llCreditRepaymentAgreement = finder
                .castView(
                        view,
                        R.id.ll_credit_repayment_input_agrement,
                        "field 'llCreditRepaymentAgreement'");
        view = finder.findRequiredView(source,
                R.id.cb_credit_repayment_input_agrement,
                "field 'cbCreditRepaymentAgreement'");
        target.cbCreditRepaymentAgreement = finder
                .castView(
                        view,
                        R.id.cb_credit_repayment_input_agrement,
                        "field 'cbCreditRepaymentAgreement'");
        view = finder.findRequiredView(source,
                R.id.tv_credit_repayment_input_clause,
                "field 'tvCreditRepaymentClause'");
        target.tvCreditRepaymentClause = finder
                .castView(
                        view,
                        R.id.tv_credit_repayment_input_clause,
                        "field 'tvCreditRepaymentClause'");
        view = finder.findRequiredView(source,
                R.id.btn_credit_repayment_input_confirm,
                "field 'btnCreditRepaymentInPutSure'");
        target.btnCreditRepaymentInPutSure = finder
                .castView(
                        view,
                        R.id.btn_credit_repayment_input_confirm,
                        "field 'btnCreditRepaymentInPutSure'");
        view = finder.findRequiredView(source,
                R.id.credit_repay_edt_amount,
                "field 'creditRepayEdtAmount'");
        target.creditRepayEdtAmount = finder
                .castView(
                        view,
                        R.id.credit_repay_edt_amount,
                        "field 'creditRepayEdtAmount'");
        // tvPeriodFee is bound to the period-amount ID, and further down tvExplain is bound to
        // tv_notice. Field names and IDs do not always match, so go by the ID, not the name, when
        // editing the layout.
        view = finder.findRequiredView(source,
                R.id.tv_credit_repay_period_amount, "field 'tvPeriodFee'");
        target.tvPeriodFee = finder
                .castView(
                        view,
                        R.id.tv_credit_repay_period_amount, "field 'tvPeriodFee'");
        // Each term option has three views: a check image, a label and a clickable row container.
        // The activity's onClick switches on the container IDs, and selectPeriod shows the image
        // and recolours the label of the chosen option.
        view = finder.findRequiredView(source, R.id.iv_7d, "field 'img7d'");
        target.img7d = finder.castView(view,
                R.id.iv_7d, "field 'img7d'");
        view = finder.findRequiredView(source, R.id.tv_7d, "field 'tv7d'");
        target.tv7d = finder.castView(view,
                R.id.tv_7d, "field 'tv7d'");
        view = finder.findRequiredView(source,
                R.id.rl_7d_container, "field 'rl7d'");
        target.rl7d = finder.castView(view,
                R.id.rl_7d_container, "field 'rl7d'");
        view = finder.findRequiredView(source,
                R.id.rl_6m_container, "field 'rl6m'");
        target.rl6m = finder.castView(view,
                R.id.rl_6m_container, "field 'rl6m'");
        view = finder.findRequiredView(source, R.id.tv_6m, "field 'tv6m'");
        target.tv6m = finder.castView(view,
                R.id.tv_6m, "field 'tv6m'");
        view = finder.findRequiredView(source, R.id.iv_6m, "field 'img6m'");
        target.img6m = finder.castView(view,
                R.id.iv_6m, "field 'img6m'");
        view = finder.findRequiredView(source,
                R.id.rl_12m_container, "field 'rl12m'");
        target.rl12m = finder.castView(view,
                R.id.rl_12m_container, "field 'rl12m'");
        view = finder.findRequiredView(source, R.id.tv_12m, "field 'tv12m'");
        target.tv12m = finder.castView(view,
                R.id.tv_12m, "field 'tv12m'");
        view = finder.findRequiredView(source, R.id.iv_12m, "field 'img12m'");
        target.img12m = finder.castView(view,
                R.id.iv_12m, "field 'img12m'");
        view = finder.findRequiredView(source,
                R.id.rl_18m_container, "field 'rl18m'");
        target.rl18m = finder.castView(view,
                R.id.rl_18m_container, "field 'rl18m'");
        view = finder.findRequiredView(source, R.id.tv_18m, "field 'tv18m'");
        target.tv18m = finder.castView(view,
                R.id.tv_18m, "field 'tv18m'");
        view = finder.findRequiredView(source, R.id.iv_18m, "field 'img18m'");
        target.img18m = finder.castView(view,
                R.id.iv_18m, "field 'img18m'");

        // The 24-period trio follows the same image, label and container pattern as the 18-period
        // trio above it. The activity shows or hides both containers from flags held by userInfo.
        view = finder.findRequiredView(source,
                R.id.rl_24m_container, "field 'rl24m'");
        target.rl24m = finder.castView(view,
                R.id.rl_24m_container, "field 'rl24m'");
        view = finder.findRequiredView(source, R.id.tv_24m, "field 'tv24m'");
        target.tv24m = finder.castView(view,
                R.id.tv_24m, "field 'tv24m'");
        view = finder.findRequiredView(source, R.id.iv_24m, "field 'img24m'");
        target.img24m = finder.castView(view,
                R.id.iv_24m, "field 'img24m'");
        view = finder.findRequiredView(source,
                R.id.tv_notice, "field 'tvExplain'");
        target.tvExplain = finder.castView(view,
                R.id.tv_notice, "field 'tvExplain'");
        view = finder.findRequiredView(source,
                R.id.tv_no_discount_poundage, "field 'tvNoDiscountPoundage'");
        target.tvNoDiscountPoundage = finder
                .castView(
                        view,
                        R.id.tv_no_discount_poundage, "field 'tvNoDiscountPoundage'");
        // These two containers hold the single-discount and the double-discount fee layouts. Each
        // recalculateFees pass in the activity leaves at most one of them visible.
        view = finder.findRequiredView(source, R.id.rl_frequentcus_or_coupon_discount_container, "field 'rlFrequentcusDiscountContainer'");
        target.rlFrequentcusDiscountContainer = finder
                .castView(view, R.id.rl_frequentcus_or_coupon_discount_container, "field 'rlFrequentcusDiscountContainer'");
        view = finder.findRequiredView(source, R.id.tv_primary_poundage, "field 'tvPrimaryPoundage'");
        target.tvPrimaryPoundage = finder.castView(view,
                R.id.tv_primary_poundage, "field 'tvPrimaryPoundage'");
        view = finder.findRequiredView(source, R.id.tv_discount_poundage, "field 'tvDiscountPoundage'");
        target.tvDiscountPoundage = finder.castView(view,
                R.id.tv_discount_poundage, "field 'tvDiscountPoundage'");
        view = finder.findRequiredView(source, R.id.iv_frequentcus_or_coupon, "field 'ivFrequentcusOrCounpon'");
        target.ivFrequentcusOrCounpon = finder.castView(view,
                R.id.iv_frequentcus_or_coupon, "field 'ivFrequentcusOrCounpon'");
        view = finder.findRequiredView(source, R.id.rl_frequent_coupon_discount_container, "field 'rlFrequentCouponDiscountContianer'");
        target.rlFrequentCouponDiscountContianer = finder
                .castView(view, R.id.rl_frequent_coupon_discount_container, "field 'rlFrequentCouponDiscountContianer'");
        view = finder.findRequiredView(source, R.id.tv_before_frequent_discount_poundage, "field 'tvBeforeFrequentDiscountPrimaryPoundage'");
        target.tvBeforeFrequentDiscountPrimaryPoundage = finder.castView(view, R.id.tv_before_frequent_discount_poundage, "field 'tvBeforeFrequentDiscountPrimaryPoundage'");
        view = finder.findRequiredView(source, R.id.tv_before_coupon_discount_poundage, "field 'tvBeforeCouponDiscountPoundage'");
        target.tvBeforeCouponDiscountPoundage = finder.castView(view, R.id.tv_before_coupon_discount_poundage, "field 'tvBeforeCouponDiscountPoundage'");
        view = finder.findRequiredView(source, R.id.tv_double_discount_poundage, "field 'tvDoubleDiscountPoundage'");
        target.tvDoubleDiscountPoundage = finder.castView(view, R.id.tv_double_discount_poundage, "field 'tvDoubleDiscountPoundage'");
        // Last binding: the underlined text that opens the safety screen when tapped.
        view = finder.findRequiredView(source,
                R.id.tv_safe_ensure, "field 'tvSafeEnsure'");
        target.tvSafeEnsure = finder.castView(view,
                R.id.tv_safe_ensure, "field 'tvSafeEnsure'");
    }

    /**
     * Clears exactly the fields bind set, one for one, so the activity no longer holds the views.
     * After this, any access to them from the activity meets null.
     */
    @Override
    public void unbind(T target) {
        target.llCreditRepaymentAgreement = null;
        target.cbCreditRepaymentAgreement = null;
        target.tvCreditRepaymentClause = null;
        target.btnCreditRepaymentInPutSure = null;
        target.creditRepayEdtAmount = null;
        target.tvPeriodFee = null;
        target.img7d = null;
        target.tv7d = null;
        target.rl7d = null;
        target.rl6m = null;
        target.tv6m = null;
        target.img6m = null;
        target.rl12m = null;
        target.tv12m = null;
        target.img12m = null;
        target.rl18m = null;
        target.tv18m = null;
        target.img18m = null;
        target.rl24m = null;
        target.tv24m = null;
        target.img24m = null;
        target.tvExplain = null;
        target.tvNoDiscountPoundage = null;
        target.rlFrequentcusDiscountContainer = null;
        target.tvPrimaryPoundage = null;
        target.tvDiscountPoundage = null;
        target.ivFrequentcusOrCounpon = null;
        target.rlFrequentCouponDiscountContianer = null;
        target.tvBeforeFrequentDiscountPrimaryPoundage = null;
        target.tvBeforeCouponDiscountPoundage = null;
        target.tvDoubleDiscountPoundage = null;
        target.tvSafeEnsure = null;
    }
}
