/*
 * Connects every view field of CalculateExpensesActivity to the view with the matching resource
 * id. bind looks each view up in the given source and casts it to the field's declared type.
 * unbind sets the same fields back to null. The activity calls ButterKnife.bind(this) in initView
 * and ButterKnife.unbind(this) in onDestroy, so the fields hold views only between those two calls
 * and are null before and after.
 */
package com.altevia.huanle.home;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * T is bounded by CalculateExpensesActivity so the fields can be written directly; the fields are
 * package-private in the activity, which is why the binder must stay in the same package.
 */
public class CalculateExpensesActivity$$ViewBinder<T extends CalculateExpensesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source, and castView converts
   * the view to the field's type. The quoted string names the field for the error message when the
   * id is absent or the view has the wrong type. The first failure throws and stops binding,
   * leaving all later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without this id fails here at
    // bind time rather than later as a NullPointerException in the activity.
    view = finder.findRequiredView(source, R.id.calculateExpenses_edt_amount, "field 'edtAmount'");
    // castView takes its target type from the assigned field, here DivisionEditText; a different
    // view class under this id throws at this point.
    target.edtAmount = finder.castView(view, R.id.calculateExpenses_edt_amount, "field 'edtAmount'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_periodFee, "field 'tvPeriodFee'");
    target.tvPeriodFee = finder.castView(view, R.id.calculateExpenses_tv_periodFee, "field 'tvPeriodFee'");
    // The four month containers bound here and below (6, 12, 18, 24) are the rows the activity
    // registers as click targets and hides together for restricted users.
    view = finder.findRequiredView(source, R.id.home_calculate_rl_6m, "field 'rl6m'");
    target.rl6m = finder.castView(view, R.id.home_calculate_rl_6m, "field 'rl6m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_6, "field 'tv6m'");
    target.tv6m = finder.castView(view, R.id.calculateExpenses_tv_6, "field 'tv6m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_img_6m, "field 'img6m'");
    target.img6m = finder.castView(view, R.id.calculateExpenses_img_6m, "field 'img6m'");
    view = finder.findRequiredView(source, R.id.home_calculate_rl_12m, "field 'rl12m'");
    target.rl12m = finder.castView(view, R.id.home_calculate_rl_12m, "field 'rl12m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_12, "field 'tv12m'");
    target.tv12m = finder.castView(view, R.id.calculateExpenses_tv_12, "field 'tv12m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_img_12m, "field 'img12m'");
    target.img12m = finder.castView(view, R.id.calculateExpenses_img_12m, "field 'img12m'");
    view = finder.findRequiredView(source, R.id.home_calculate_rl_18m, "field 'rl18m'");
    target.rl18m = finder.castView(view, R.id.home_calculate_rl_18m, "field 'rl18m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_18, "field 'tv18m'");
    target.tv18m = finder.castView(view, R.id.calculateExpenses_tv_18, "field 'tv18m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_img_18m, "field 'img18m'");
    target.img18m = finder.castView(view, R.id.calculateExpenses_img_18m, "field 'img18m'");
    view = finder.findRequiredView(source, R.id.home_calculate_rl_24m, "field 'rl24m'");
    target.rl24m = finder.castView(view, R.id.home_calculate_rl_24m, "field 'rl24m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_24, "field 'tv24m'");
    target.tv24m = finder.castView(view, R.id.calculateExpenses_tv_24, "field 'tv24m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_img_24m, "field 'img24m'");
    target.img24m = finder.castView(view, R.id.calculateExpenses_img_24m, "field 'img24m'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.calculateExpenses_tv_explain, "field 'tvExplain'");
    // The 7-day views are looked up image first, then text, then container, unlike the month
    // groups; each lookup is independent, so this order has no effect.
    view = finder.findRequiredView(source, R.id.calculateExpenses_img_7, "field 'img7d'");
    target.img7d = finder.castView(view, R.id.calculateExpenses_img_7, "field 'img7d'");
    view = finder.findRequiredView(source, R.id.calculateExpenses_tv_7, "field 'tv7d'");
    target.tv7d = finder.castView(view, R.id.calculateExpenses_tv_7, "field 'tv7d'");
    view = finder.findRequiredView(source, R.id.home_calculate_rl_7d, "field 'rl7d'");
    target.rl7d = finder.castView(view, R.id.home_calculate_rl_7d, "field 'rl7d'");
    view = finder.findRequiredView(source, R.id.tv_no_discount_poundage, "field 'tvNoDiscountPoundage'");
    target.tvNoDiscountPoundage = finder.castView(view, R.id.tv_no_discount_poundage, "field 'tvNoDiscountPoundage'");
    // The resource id and the field name differ here; the description string and the assignment
    // must name the field exactly as it is declared in the activity.
    view = finder.findRequiredView(source, R.id.rl_frequentcus_or_coupon_discount_container, "field 'rlFrequentcusDiscountContainer'");
    target.rlFrequentcusDiscountContainer = finder.castView(view, R.id.rl_frequentcus_or_coupon_discount_container, "field 'rlFrequentcusDiscountContainer'");
    view = finder.findRequiredView(source, R.id.tv_primary_poundage, "field 'tvPrimaryPoundage'");
    target.tvPrimaryPoundage = finder.castView(view, R.id.tv_primary_poundage, "field 'tvPrimaryPoundage'");
    view = finder.findRequiredView(source, R.id.tv_discount_poundage, "field 'tvDiscountPoundage'");
    target.tvDiscountPoundage = finder.castView(view, R.id.tv_discount_poundage, "field 'tvDiscountPoundage'");
    // Field names such as ivFrequentcusOrCounpon and rlFrequentCouponDiscountContianer must be
    // spelled exactly as in the activity; renaming a field there needs the same change in this
    // assignment, in its description and in unbind.
    view = finder.findRequiredView(source, R.id.iv_frequentcus_or_coupon, "field 'ivFrequentcusOrCounpon'");
    target.ivFrequentcusOrCounpon = finder.castView(view, R.id.iv_frequentcus_or_coupon, "field 'ivFrequentcusOrCounpon'");
    view = finder.findRequiredView(source, R.id.rl_frequent_coupon_discount_container, "field 'rlFrequentCouponDiscountContianer'");
    target.rlFrequentCouponDiscountContianer = finder.castView(view, R.id.rl_frequent_coupon_discount_container, "field 'rlFrequentCouponDiscountContianer'");
    view = finder.findRequiredView(source, R.id.tv_before_frequent_discount_poundage, "field 'tvBeforeFrequentDiscountPrimaryPoundage'");
    target.tvBeforeFrequentDiscountPrimaryPoundage = finder.castView(view, R.id.tv_before_frequent_discount_poundage, "field 'tvBeforeFrequentDiscountPrimaryPoundage'");
    view = finder.findRequiredView(source, R.id.tv_before_coupon_discount_poundage, "field 'tvBeforeCouponDiscountPoundage'");
    target.tvBeforeCouponDiscountPoundage = finder.castView(view, R.id.tv_before_coupon_discount_poundage, "field 'tvBeforeCouponDiscountPoundage'");
    view = finder.findRequiredView(source, R.id.tv_double_discount_poundage, "field 'tvDoubleDiscountPoundage'");
    target.tvDoubleDiscountPoundage = finder.castView(view, R.id.tv_double_discount_poundage, "field 'tvDoubleDiscountPoundage'");
  }

  /**
   * Nulls the same 27 fields that bind sets, so the activity no longer holds its views after
   * onDestroy. Click and text listeners attached to those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.edtAmount = null;
    target.tvPeriodFee = null;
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
    target.img7d = null;
    target.tv7d = null;
    target.rl7d = null;
    target.tvNoDiscountPoundage = null;
    target.rlFrequentcusDiscountContainer = null;
    target.tvPrimaryPoundage = null;
    target.tvDiscountPoundage = null;
    target.ivFrequentcusOrCounpon = null;
    target.rlFrequentCouponDiscountContianer = null;
    target.tvBeforeFrequentDiscountPrimaryPoundage = null;
    target.tvBeforeCouponDiscountPoundage = null;
    target.tvDoubleDiscountPoundage = null;
  }
}
