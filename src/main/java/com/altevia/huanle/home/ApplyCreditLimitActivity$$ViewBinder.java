/*
 * Connects the activity's view fields to the views in its layout, and releases them again. bind
 * looks up each resource id in source and stores the result in the matching field of target. Most
 * views are cast to the field's declared type; the three plain View fields are assigned as found.
 * unbind nulls the same thirteen fields so the activity stops holding its views.
 */
package com.altevia.huanle.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;

/**
 * Generic on T, so one binder serves ApplyCreditLimitActivity and any subclass of it. It writes
 * the fields directly, so they must stay non-private and the binder must stay in the same package.
 */
public class ApplyCreditLimitActivity$$ViewBinder<T extends com.altevia.huanle.home.ApplyCreditLimitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the ids are searched in. Every id is required, so if the layout lacks any
   * of them, bind stops at the first missing one, and the quoted text names that field in the
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.applyCreditLimit_tab_userInfo, "field 'TabUserInfo'");
    target.TabUserInfo = finder.castView(view, R.id.applyCreditLimit_tab_userInfo, "field 'TabUserInfo'");
    view = finder.findRequiredView(source, R.id.applyCreditLimit_tab_mobilePhoneAuthentication, "field 'TabMobilePhoneAuthentication'");
    target.TabMobilePhoneAuthentication = finder.castView(view, R.id.applyCreditLimit_tab_mobilePhoneAuthentication, "field 'TabMobilePhoneAuthentication'");
    view = finder.findRequiredView(source, R.id.applyCreditLimit_tab_CreditActivation, "field 'TabCreditActivation'");
    target.TabCreditActivation = finder.castView(view, R.id.applyCreditLimit_tab_CreditActivation, "field 'TabCreditActivation'");
    view = finder.findRequiredView(source, R.id.tv_applyCreditLimit_userInfo, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tv_applyCreditLimit_userInfo, "field 'tvUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_applyCreditLimit_mobilePhoneAuthentication, "field 'tvMobilePhone'");
    target.tvMobilePhone = finder.castView(view, R.id.tv_applyCreditLimit_mobilePhoneAuthentication, "field 'tvMobilePhone'");
    view = finder.findRequiredView(source, R.id.tv_applyCreditLimit_CreditActivation, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tv_applyCreditLimit_CreditActivation, "field 'tvCredit'");
    // The three indicator fields are declared as plain View, so no cast is needed and the found
    // view is assigned as is.
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_userinfo, "field 'ImgUserinfo'");
    target.ImgUserinfo = view;
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_mobilePhone, "field 'ImgMobilePhone'");
    target.ImgMobilePhone = view;
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_credit, "field 'ImgCredit'");
    target.ImgCredit = view;
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_userInfoAuth, "field 'ImgUserInfoAuth'");
    target.ImgUserInfoAuth = finder.castView(view, R.id.applyCreditLimit_img_userInfoAuth, "field 'ImgUserInfoAuth'");
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_mobilePhoneAuth, "field 'ImgMobilePhoneAuth'");
    target.ImgMobilePhoneAuth = finder.castView(view, R.id.applyCreditLimit_img_mobilePhoneAuth, "field 'ImgMobilePhoneAuth'");
    view = finder.findRequiredView(source, R.id.applyCreditLimit_img_creditAuth, "field 'ImgCreditAuth'");
    target.ImgCreditAuth = finder.castView(view, R.id.applyCreditLimit_img_creditAuth, "field 'ImgCreditAuth'");
    view = finder.findRequiredView(source, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
    target.titlebarRlBack = finder.castView(view, R.id.titlebar_rl_back, "field 'titlebarRlBack'");
  }

  /**
   * Nulls exactly the thirteen fields that bind set, called through ButterKnife.unbind. Any later
   * method call on them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.TabUserInfo = null;
    target.TabMobilePhoneAuthentication = null;
    target.TabCreditActivation = null;
    target.tvUserInfo = null;
    target.tvMobilePhone = null;
    target.tvCredit = null;
    target.ImgUserinfo = null;
    target.ImgMobilePhone = null;
    target.ImgCredit = null;
    target.ImgUserInfoAuth = null;
    target.ImgMobilePhoneAuth = null;
    target.ImgCreditAuth = null;
    target.titlebarRlBack = null;
  }
}
