/*
 * Connects 31 view fields of PromotionCreditActivity to the views in its inflated layout, and
 * later releases them. bind looks up each id inside source through ButterKnife's Finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same 31 fields
 * back to null. The activity calls ButterKnife.bind after setContentView and ButterKnife.unbind in
 * onDestroy, so the fields hold views only between those two calls.
 */
package com.altevia.huanle.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;

/**
 * The type parameter lets the same binder serve PromotionCreditActivity or any subclass of it. The
 * fields are assigned directly, so they must stay non-private in the activity.
 */
public class PromotionCreditActivity$$ViewBinder<T extends PromotionCreditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView resolves the id within source and fails if the
   * layout lacks it, then castView checks that the view has the field's declared type. The quoted
   * description names the field in any failure message. If a lookup fails partway through, the
   * fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view from findRequiredView
    // to castView.
    View view;
    // The fund and social-security label text views are bound first. The activity recolours them
    // when the grant mode changes.
    view = finder.findRequiredView(source, R.id.tv_fund_grant, "field 'tvFundGrant'");
    target.tvFundGrant = (TextView) finder.castView(view, R.id.tv_fund_grant, "field 'tvFundGrant'");
    view = finder.findRequiredView(source, R.id.tv_social_secure_grant, "field 'tvSocialSecureGrant'");
    target.tvSocialSecureGrant = (TextView) finder.castView(view, R.id.tv_social_secure_grant, "field 'tvSocialSecureGrant'");
    view = finder.findRequiredView(source, R.id.tv_choose_city, "field 'tvChooseCity'");
    target.tvChooseCity = (TextView) finder.castView(view, R.id.tv_choose_city, "field 'tvChooseCity'");
    view = finder.findRequiredView(source, R.id.iv_choose_city, "field 'ivChooseCity'");
    target.ivChooseCity = (ImageView) finder.castView(view, R.id.iv_choose_city, "field 'ivChooseCity'");
    view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'rlChooseCity'");
    target.rlChooseCity = (RelativeLayout) finder.castView(view, R.id.rl_choose_city, "field 'rlChooseCity'");
    view = finder.findRequiredView(source, R.id.tv_increase_limit_first, "field 'tvIncreaseLimitFirst'");
    target.tvIncreaseLimitFirst = (TextView) finder.castView(view, R.id.tv_increase_limit_first, "field 'tvIncreaseLimitFirst'");
    // The id spelling (et_increate_...) and the field name (etIncreaseLimitInputFirst) differ. The
    // description string follows the field name, so error messages name the Java field and not the
    // resource id.
    view = finder.findRequiredView(source, R.id.et_increate_limit_input_first, "field 'etIncreaseLimitInputFirst'");
    target.etIncreaseLimitInputFirst = (EditText) finder.castView(view, R.id.et_increate_limit_input_first, "field 'etIncreaseLimitInputFirst'");
    // The field keeps the spelling tvIncreastLimitSecond. The activity sets its label from the
    // second form parameter.
    view = finder.findRequiredView(source, R.id.tv_increate_limit_second, "field 'tvIncreastLimitSecond'");
    target.tvIncreastLimitSecond = (TextView) finder.castView(view, R.id.tv_increate_limit_second, "field 'tvIncreastLimitSecond'");
    view = finder.findRequiredView(source, R.id.et_increase_limit_input_second, "field 'etIncreaseLimitInputSecond'");
    target.etIncreaseLimitInputSecond = (EditText) finder.castView(view, R.id.et_increase_limit_input_second, "field 'etIncreaseLimitInputSecond'");
    view = finder.findRequiredView(source, R.id.tv_vertification_code, "field 'tvVertificationCode'");
    target.tvVertificationCode = (TextView) finder.castView(view, R.id.tv_vertification_code, "field 'tvVertificationCode'");
    view = finder.findRequiredView(source, R.id.et_input_vertification_code, "field 'etInputVertificationCode'");
    target.etInputVertificationCode = (EditText) finder.castView(view, R.id.et_input_vertification_code, "field 'etInputVertificationCode'");
    // The captcha image is bound as a SimpleDraweeView, so the activity can set it both from a URI
    // and from a decoded bitmap.
    view = finder.findRequiredView(source, R.id.img_vertificationCode, "field 'imgVertificationCode'");
    target.imgVertificationCode = (SimpleDraweeView) finder.castView(view, R.id.img_vertificationCode, "field 'imgVertificationCode'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit'");
    target.btSubmit = (Button) finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view = finder.findRequiredView(source, R.id.ll_fund_container, "field 'llFundContainer'");
    target.llFundContainer = (LinearLayout) finder.castView(view, R.id.ll_fund_container, "field 'llFundContainer'");
    view = finder.findRequiredView(source, R.id.iv_fund_grant, "field 'ivFundGrant'");
    target.ivFundGrant = (ImageView) finder.castView(view, R.id.iv_fund_grant, "field 'ivFundGrant'");
    view = finder.findRequiredView(source, R.id.iv_social_secure_grant, "field 'ivSocialSecureGrant'");
    target.ivSocialSecureGrant = (ImageView) finder.castView(view, R.id.iv_social_secure_grant, "field 'ivSocialSecureGrant'");
    // The row with id rl_increase_limit_first is stored in rlFundAccount. In the activity this row
    // is the tap target that opens the login-way action sheet.
    view = finder.findRequiredView(source, R.id.rl_increase_limit_first, "field 'rlFundAccount'");
    target.rlFundAccount = (RelativeLayout) finder.castView(view, R.id.rl_increase_limit_first, "field 'rlFundAccount'");
    view = finder.findRequiredView(source, R.id.iv_choose_login_way, "field 'ivChooseLoginWay'");
    target.ivChooseLoginWay = (ImageView) finder.castView(view, R.id.iv_choose_login_way, "field 'ivChooseLoginWay'");
    view = finder.findRequiredView(source, R.id.ll_input_container, "field 'llInputContainer'");
    target.llInputContainer = (LinearLayout) finder.castView(view, R.id.ll_input_container, "field 'llInputContainer'");
    view = finder.findRequiredView(source, R.id.ll_vertifyCode_container, "field 'llVertifyCodeContainer'");
    target.llVertifyCodeContainer = (LinearLayout) finder.castView(view, R.id.ll_vertifyCode_container, "field 'llVertifyCodeContainer'");
    view = finder.findRequiredView(source, R.id.ll_input_content, "field 'llInputContent'");
    target.llInputContent = (LinearLayout) finder.castView(view, R.id.ll_input_content, "field 'llInputContent'");
    // The success and failure panels use ids spelled increaset_limit_success and
    // increaset_limit_fail. Their visibility is switched by the activity's showResult.
    view = finder.findRequiredView(source, R.id.increaset_limit_success, "field 'rlIncreaseLimitSuccess'");
    target.rlIncreaseLimitSuccess = (RelativeLayout) finder.castView(view, R.id.increaset_limit_success, "field 'rlIncreaseLimitSuccess'");
    view = finder.findRequiredView(source, R.id.increaset_limit_fail, "field 'rlIncreaseLimitFail'");
    target.rlIncreaseLimitFail = (RelativeLayout) finder.castView(view, R.id.increaset_limit_fail, "field 'rlIncreaseLimitFail'");
    view = finder.findRequiredView(source, R.id.tv_increase_limit_total_num, "field 'tvIncreaseLimitTotalNum'");
    target.tvIncreaseLimitTotalNum = (TextView) finder.castView(view, R.id.tv_increase_limit_total_num, "field 'tvIncreaseLimitTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_increase_success_text_one, "field 'tvIncreaseSuccessTextOne'");
    target.tvIncreaseSuccessTextOne = (TextView) finder.castView(view, R.id.tv_increase_success_text_one, "field 'tvIncreaseSuccessTextOne'");
    view = finder.findRequiredView(source, R.id.tv_increase_success_text_two, "field 'tvIncreaseSuccessTextTwo'");
    target.tvIncreaseSuccessTextTwo = (TextView) finder.castView(view, R.id.tv_increase_success_text_two, "field 'tvIncreaseSuccessTextTwo'");
    view = finder.findRequiredView(source, R.id.tv_increase_success_text_three, "field 'tvIncreaseSuccessTextThree'");
    target.tvIncreaseSuccessTextThree = (TextView) finder.castView(view, R.id.tv_increase_success_text_three, "field 'tvIncreaseSuccessTextThree'");
    // Both payback buttons are bound here. The activity sends each of them to MainActivity.
    view = finder.findRequiredView(source, R.id.bt_success_payback_instant, "field 'btSuccessPaybackInstant'");
    target.btSuccessPaybackInstant = (Button) finder.castView(view, R.id.bt_success_payback_instant, "field 'btSuccessPaybackInstant'");
    view = finder.findRequiredView(source, R.id.tv_increase_fail_totallimit, "field 'tvIncreaseFailTotalLimit'");
    target.tvIncreaseFailTotalLimit = (TextView) finder.castView(view, R.id.tv_increase_fail_totallimit, "field 'tvIncreaseFailTotalLimit'");
    view = finder.findRequiredView(source, R.id.bt_fail_payback_instant, "field 'btFailPaybackInstant'");
    target.btFailPaybackInstant = (Button) finder.castView(view, R.id.bt_fail_payback_instant, "field 'btFailPaybackInstant'");
    view = finder.findRequiredView(source, R.id.rl_notice_container, "field 'rlNoticeContainer'");
    target.rlNoticeContainer = (RelativeLayout) finder.castView(view, R.id.rl_notice_container, "field 'rlNoticeContainer'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so that the activity holds no views
   * after destruction. A field added to bind must also be nulled here, or it keeps its view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.tvFundGrant = null;
    target.tvSocialSecureGrant = null;
    target.tvChooseCity = null;
    target.ivChooseCity = null;
    target.rlChooseCity = null;
    target.tvIncreaseLimitFirst = null;
    target.etIncreaseLimitInputFirst = null;
    target.tvIncreastLimitSecond = null;
    target.etIncreaseLimitInputSecond = null;
    target.tvVertificationCode = null;
    target.etInputVertificationCode = null;
    target.imgVertificationCode = null;
    target.btSubmit = null;
    target.llFundContainer = null;
    target.ivFundGrant = null;
    target.ivSocialSecureGrant = null;
    target.rlFundAccount = null;
    target.ivChooseLoginWay = null;
    target.llInputContainer = null;
    target.llVertifyCodeContainer = null;
    target.llInputContent = null;
    target.rlIncreaseLimitSuccess = null;
    target.rlIncreaseLimitFail = null;
    target.tvIncreaseLimitTotalNum = null;
    target.tvIncreaseSuccessTextOne = null;
    target.tvIncreaseSuccessTextTwo = null;
    target.tvIncreaseSuccessTextThree = null;
    target.btSuccessPaybackInstant = null;
    target.tvIncreaseFailTotalLimit = null;
    target.btFailPaybackInstant = null;
    target.rlNoticeContainer = null;
  }
}
