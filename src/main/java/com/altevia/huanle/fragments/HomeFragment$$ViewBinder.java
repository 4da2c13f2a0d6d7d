/*
 * Binds HomeFragment's view fields by resource id and clears them again. bind walks a fixed list
 * of ids: each view is looked up in the given source, cast to the field's declared type and stored
 * directly on the target fragment. unbind sets the same 26 fields back to null. HomeFragment
 * reaches this class through ButterKnife.bind(this, rootView) in onCreateView and
 * ButterKnife.unbind(this) in onDestroyView, so the fields are usable only between those two
 * calls.
 */
package com.altevia.huanle.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.view.JazzyViewPager;

/**
 * T is bounded by HomeFragment, so subclasses of the fragment can be bound too. Each field is
 * assigned directly, so none of them can be private in HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it holds each found view only until it is cast
    // and stored.
    android.view.View view;
    // findRequiredView throws when the source has no view with this id. The quoted field
    // description is only used to name the field in that error message.
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    // castView checks the found view against the field type and fails with the same description
    // if, for example, the layout puts a different widget under rl_home.
    target.rlHome = (RelativeLayout) finder.castView(view, R.id.rl_home, "field 'rlHome'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_layout_msg,
        "field 'layoutMsg'");
    target.layoutMsg = (RelativeLayout) finder.castView(view, R.id.titlebar_layout_msg, "field 'layoutMsg'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_rl_back,
        "field 'rlTitleBack'");
    target.rlTitleBack = (RelativeLayout) finder.castView(view, R.id.titlebar_rl_back, "field 'rlTitleBack'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_ll, "field 'llTitleAll'");
    target.llTitleAll = (LinearLayout) finder.castView(view, R.id.titlebar_ll, "field 'llTitleAll'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_txt_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.titlebar_txt_title, "field 'tvTitle'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_iv, "field 'ivTitle'");
    target.ivTitle = (ImageView) finder.castView(view, R.id.titlebar_iv, "field 'ivTitle'");
    view = (android.view.View) finder.findRequiredView(source, R.id.titlebar_iv_right, "field 'mIvRight'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.titlebar_iv_right, "field 'mIvRight'");
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_canPay, "field 'rlCanPay'");
    target.rlCanPay = (RelativeLayout) finder.castView(view, R.id.rl_canPay, "field 'rlCanPay'");
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_increase_credit, "field 'rlIncreaseCredit'");
    target.rlIncreaseCredit = (RelativeLayout) finder.castView(view, R.id.rl_increase_credit, "field 'rlIncreaseCredit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_calculateExpenses, "field 'rlCalculateExpenses'");
    target.rlCalculateExpenses = (RelativeLayout) finder.castView(view, R.id.rl_calculateExpenses, "field 'rlCalculateExpenses'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_ll_already_credit, "field 'llAlreadyCredit'");
    target.llAlreadyCredit = (LinearLayout) finder.castView(view, R.id.home_ll_already_credit, "field 'llAlreadyCredit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_already_credit_str, "field 'tvAlreadyCreditStr'");
    target.tvAlreadyCreditStr = (TextView) finder.castView(view, R.id.home_tv_already_credit_str, "field 'tvAlreadyCreditStr'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_availableAmount, "field 'tvAvailableAmount'");
    target.tvAvailableAmount = (TextView) finder.castView(view, R.id.home_tv_availableAmount, "field 'tvAvailableAmount'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_credit_time_limit, "field 'tvCreditTimeLimit'");
    target.tvCreditTimeLimit = (TextView) finder.castView(view, R.id.home_tv_credit_time_limit, "field 'tvCreditTimeLimit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_ll_no_credit, "field 'llNoCredit'");
    target.llNoCredit = (LinearLayout) finder.castView(view, R.id.home_ll_no_credit, "field 'llNoCredit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_ll_call_credit, "field 'llCallCredit'");
    target.llCallCredit = (LinearLayout) finder.castView(view, R.id.home_ll_call_credit, "field 'llCallCredit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_call_credit, "field 'tvCallCredit'");
    target.tvCallCredit = (TextView) finder.castView(view, R.id.home_tv_call_credit, "field 'tvCallCredit'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_try, "field 'tvTry'");
    target.tvTry = (TextView) finder.castView(view, R.id.home_tv_try, "field 'tvTry'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_remain_day, "field 'tvRemainDay'");
    target.tvRemainDay = (TextView) finder.castView(view, R.id.home_tv_remain_day, "field 'tvRemainDay'");
    view = (android.view.View) finder.findRequiredView(source, R.id.fail_tips, "field 'failTips'");
    target.failTips = (TextView) finder.castView(view, R.id.fail_tips, "field 'failTips'");
    view = (android.view.View) finder.findRequiredView(source, R.id.no_amount, "field 'noAmount'");
    target.noAmount = (TextView) finder.castView(view, R.id.no_amount, "field 'noAmount'");
    view = (android.view.View) finder.findRequiredView(source, R.id.home_tv_pay, "field 'tvPay'");
    target.tvPay = (TextView) finder.castView(view, R.id.home_tv_pay, "field 'tvPay'");
    view = (android.view.View) finder.findRequiredView(source, R.id.lock_reason, "field 'lockReason'");
    target.lockReason = (TextView) finder.castView(view, R.id.lock_reason, "field 'lockReason'");
    // The banner view must be a JazzyViewPager or a subclass of it; HomeFragment relies on its
    // paging, remainder and transition setters.
    view = (android.view.View) finder.findRequiredView(source, R.id.home_viewpager_banner, "field 'mJazzy'");
    target.mJazzy = (JazzyViewPager) finder.castView(view, R.id.home_viewpager_banner, "field 'mJazzy'");
    // The dot container is cast only to ViewGroup, so any container type in the layout works;
    // HomeFragment adds and removes the dot ImageViews here.
    view = (android.view.View) finder.findRequiredView(source, R.id.home_layout_viewGroup, "field 'group'");
    target.group = (ViewGroup) finder.castView(view, R.id.home_layout_viewGroup, "field 'group'");
  }

  @Override
  public void unbind(T target) {
    // From here on every bound field is null, so code that still runs afterwards must not touch
    // them. HomeFragment clears the handler's queued banner messages in onDestroyView for that
    // reason.
    target.rlHome = null;
    target.layoutMsg = null;
    target.rlTitleBack = null;
    target.llTitleAll = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.rlCanPay = null;
    target.rlIncreaseCredit = null;
    target.rlCalculateExpenses = null;
    target.llAlreadyCredit = null;
    target.tvAlreadyCreditStr = null;
    target.tvAvailableAmount = null;
    target.tvCreditTimeLimit = null;
    target.llNoCredit = null;
    target.llCallCredit = null;
    target.tvCallCredit = null;
    target.tvTry = null;
    target.tvRemainDay = null;
    target.failTips = null;
    target.noAmount = null;
    target.tvPay = null;
    target.lockReason = null;
    target.mJazzy = null;
    target.group = null;
  }
}
