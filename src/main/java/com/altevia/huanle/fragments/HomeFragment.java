/*
 * Runs the home tab: a title bar with a message entry, an auto-scrolling image banner with page
 * dots, and one of several credit panels chosen from userInfo status fields. onCreateView inflates
 * the layout and binds the views, while the initView and initListener overrides set up the banner,
 * title, ApiClient and click handlers. onResume refreshes the message entry, starts a Timer that
 * posts to handler every 4 s to advance the pager, and picks the panel; onPause stops that Timer.
 * Clicks either switch MainActivity tabs, open screens, or send ApiClient requests whose callbacks
 * open the next screen or show a toast with the error.
 */
package com.altevia.huanle.fragments;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.BannerPagerAdapter;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.EnhanceCreditActivity;
import com.altevia.huanle.entities.AdvertisementInfo;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.home.LivenessActivity;
import com.altevia.huanle.my.MessageActivity;
import com.altevia.huanle.myservice.ServiceCalculateExpensesActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.JazzyViewPager;
import com.altevia.huanle.view.MyClickText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：首页界面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The host activity, captured in onCreateView and used as the Context for intents and
     * resources.
     */
    private Activity activity;
    /**
     * Shared Intent slot: it starts as the host activity's intent in initView and is replaced or
     * retargeted by several click paths, so its current contents depend on which path ran last.
     */
    private Intent intent;
    /**
     * Created in initView and cleared in onDestroyView. The banner handler treats a null value as
     * "view is gone" and stops paging.
     */
    private ApiClient apiClient;

    /**
     * Backs both the pager adapter and the dot count. It is filled with three placeholder entries
     * only when empty, so it is never empty once initView has run, which the modulo arithmetic
     * below depends on.
     */
    private List<AdvertisementInfo> advertisements = new ArrayList();
    /**
     * One dot per advertisement, rebuilt by setupBanner; updateDots marks exactly the one at the
     * given index as active.
     */
    private ImageView[] dotViews;
    /**
     * Tells setupBanner whether earlier dots must be removed from group before new ones are added.
     */
    private boolean dotsAdded = false;
    private ObjectAnimator animator;
    /**
     * Cleared while a finger is on the banner and restored on ACTION_UP or ACTION_CANCEL, so the timer does not
     * move a page the user is dragging.
     */
    private boolean autoScrollEnabled = true;
    private Timer timer;
    private BannerTimerTask bannerTask;
    /**
     * Used both as the first delay and as the period of the banner Timer, so the first automatic
     * page change comes 4000 ms after onResume.
     */
    private int bannerIntervalMs = 4000;
    private View rootView;
    @Bind(R.id.rl_home)
    RelativeLayout rlHome;

    @Bind(R.id.titlebar_layout_msg)
    protected RelativeLayout layoutMsg;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout rlTitleBack;
    @Bind(R.id.titlebar_ll)
    protected LinearLayout llTitleAll;

    @Bind(R.id.titlebar_txt_title)
    TextView tvTitle;
    @Bind(R.id.titlebar_iv)
    ImageView ivTitle;
    @Bind(R.id.titlebar_iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    /*banner*/
    @Bind(R.id.home_viewpager_banner)
    JazzyViewPager mJazzy;
    @Bind(R.id.home_layout_viewGroup)
    ViewGroup group;

    /*canPay*/
    @Bind(R.id.rl_canPay)
    RelativeLayout rlCanPay;
    @Bind(R.id.home_tv_pay)
    TextView tvPay;

    @Bind(R.id.rl_increase_credit)
    RelativeLayout rlIncreaseCredit;
    @Bind(R.id.rl_calculateExpenses)
    RelativeLayout rlCalculateExpenses;

    /*already had credit ui*/
    @Bind(R.id.home_ll_already_credit)
    LinearLayout llAlreadyCredit;
    @Bind(R.id.home_tv_already_credit_str)
    TextView tvAlreadyCreditStr;
    @Bind(R.id.home_tv_availableAmount)
    TextView tvAvailableAmount;
    @Bind(R.id.home_tv_credit_time_limit)
    TextView tvCreditTimeLimit;

    /*Content visiable UI*/
    @Bind(R.id.home_ll_no_credit)
    LinearLayout llNoCredit;
    @Bind(R.id.home_ll_call_credit)
    LinearLayout llCallCredit;
    @Bind(R.id.home_tv_call_credit)
    TextView tvCallCredit;
    @Bind(R.id.home_tv_try)
    TextView tvTry;
    @Bind(R.id.home_tv_remain_day)
    TextView tvRemainDay;
    @Bind(R.id.fail_tips)
    TextView failTips;
    @Bind(R.id.no_amount)
    TextView noAmount;
    @Bind(R.id.lock_reason)
    TextView lockReason;

    /**
     * Binding must happen before super.init, because the overridden initView and initListener
     * dereference the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        super.init(activity,rootView);
        return rootView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initView() {
        super.initView();
        // Keeps the activity's own Intent in the shared field; the increase-credit and
        // message-entry clicks later call setClass on it rather than building a new one.
        intent = getActivity().getIntent();
        // The banner is set up once per view creation. Because advertisements is only filled when
        // empty, later views reuse the same three entries.
        initAdvertisements();
        setupBanner(JazzyViewPager.TransitionEffect.Standard, advertisements);
        rlTitleBack.setVisibility(View.GONE);
        llTitleAll.setBackgroundResource(R.color.normal_green);
        setTitle(getResources().getString(R.string.home_title_name));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(activity.getResources().getColor(R.color.bg_white));
        apiClient = new ApiClient(getActivity());
    }

    @Override
    protected void initListener() {
        super.initListener();
        rlIncreaseCredit.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        rlCalculateExpenses.setOnClickListener(this);
        tvCallCredit.setOnClickListener(this);
        tvTry.setOnClickListener(this);
        tvRemainDay.setOnClickListener(this);
        mRlRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two selectTab calls cast the host to MainActivity, so this fragment must be hosted
        // by MainActivity or those clicks throw ClassCastException.
        switch (v.getId()) {
            case R.id.rl_right:
                ((MainActivity) getActivity()).selectTab(3);
                break;
            case R.id.home_tv_call_credit:
                onCallCreditClicked();
                break;
            case R.id.home_tv_try:
                // Builds a fresh Intent with the "获取额度" title, unlike the increase-credit case
                // below, which retargets the existing intent field.
                intent = new Intent(activity, EnhanceCreditActivity.class);
                intent.putExtra("title", "获取额度");
                startActivity(intent);
                break;
            case R.id.home_tv_pay:
                ((MainActivity) getActivity()).selectTab(2);
                break;
            case R.id.rl_increase_credit:
                // Reuses whatever Intent the field currently holds (the activity's own, or one
                // left by an earlier click), so extras put on it before remain alongside the new
                // title.
                intent.setClass(activity, EnhanceCreditActivity.class);
                intent.putExtra("title", "提升额度");
                startActivity(intent);
                break;
            case R.id.rl_calculateExpenses:
                requestExpenseInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化信息入口状态
        refreshMessageEntry();
        // A new Timer and task are built on every resume because onPause cancels both, and a
        // cancelled Timer cannot be scheduled again.
        timer = new Timer();
        bannerTask = new BannerTimerTask();
        timer.scheduleAtFixedRate(bannerTask, bannerIntervalMs, bannerIntervalMs);
        // The panel is chosen on every resume, so status changes made on other screens show up
        // when the user returns to this tab.
        showContentByStatus();

        // Only sets the signing flag when canSign is 1 and the flag is not yet set; nothing else
        // in this class reads it.
        if (1 == userInfo.getCanSign() && !userInfo.isSigning()) {
            userInfo.setIsSigning(true);
        }

    }

    private void onCallCreditClicked() {
        requestInitAmount();
    }

    //判断认证状态跳转界面
    private void navigateByAuthStatus() {
        if (applyProgressInfo != null && applyProgressInfo.getIdentityInfo() != null) {
            if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())
                    && "3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())
                    && "3".equals(applyProgressInfo.getCreditVerify().getAuthStatus())) {
                openApplyCreditLimit(3003);
            } else if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())
                    && !"3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())) {
                openApplyCreditLimit(3002);
            } else if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())
                    && "3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())
                    && !"3".equals(applyProgressInfo.getCreditVerify().getAuthStatus())) {
                openApplyCreditLimit(3003);
            } else if ("1".equals(userInfo.getSkiphtsb())) {//活体检测跳过
                openApplyCreditLimit(3001);
            } else {
                startActivity(new Intent(activity, LivenessActivity.class));
            }
        } else {
            if ("1".equals(userInfo.getSkiphtsb())) {//活体检测跳过
                openApplyCreditLimit(3001);
            } else {
                startActivity(new Intent(activity, LivenessActivity.class));
            }
        }
    }

    /**
     * Posts the user's token to the "initAmount" endpoint. A response that parses to null is
     * dropped without any message, and an error only shows a toast, so no screen opens in either
     * case.
     */
    private void requestInitAmount() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        String url = apiClient.getUrl("initAmount");
        apiClient.request(url, params, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                ApplyProgressInfo progressInfo = JsonUtils.fromJson(data, ApplyProgressInfo.class);
                if (progressInfo != null) {
                    // The progress must be stored before navigating, because navigateByAuthStatus
                    // reads applyProgressInfo rather than the local result.
                    setApplyProgress(progressInfo);
                    navigateByAuthStatus();
                }
            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    private void setApplyProgress(ApplyProgressInfo data) {
        applyProgressInfo.setApplyProgressInfo(data);
    }

    /**
     * 打开相应的申请流程说明页面
     */
    private void openApplyCreditLimit(int requestCode) {
        // Each of 3001, 3002 and 3003 opens ApplyCreditLimitActivity with a "TYPE" extra equal to
        // the code; any other value opens nothing.
        switch (requestCode) {
            case 3003:
                intent = new Intent(activity, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3003);
                startActivity(intent);
                break;
            case 3001:
                intent = new Intent(activity, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3001);
                startActivity(intent);
                break;
            case 3002:
                intent = new Intent(activity, ApplyCreditLimitActivity.class);
                intent.putExtra("TYPE", 3002);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 根据userKind，awardStatus显示相应状态页面
     */
    private void showContentByStatus() {
        Log.i("==========", "showWhichContentInterface");
        // Users with userKind "2" or decisionType "02" get only two outcomes: awardStatus "2"
        // shows the credit panel labelled long-term, and anything else shows the no-credit panel.
        // All other users map 1 to no credit, 2 to credit with an expiry date, 4 to countdown and
        // 3 to rejected, with unknown values falling back to no credit. For example, userKind "1"
        // with awardStatus "4" shows the countdown panel.
        if ("2".equals(userInfo.getUserKind())
                || "02".equals(userInfo.getDecisionType())) {
            if ("2".equals(userInfo.getAwardStatus())) {
                showCreditContent();
            } else {
                showNoCreditContent();
            }
        } else {
            if ("1".equals(userInfo.getAwardStatus())) {//未获得额度
                showNoCreditContent();
            } else if ("2".equals(userInfo.getAwardStatus())) {//已获得额度
                showCreditWithValidDate();
            } else if ("4".equals(userInfo.getAwardStatus())) {//计时期
                showCountdownContent();
            } else if ("3".equals(userInfo.getAwardStatus())) {//额度申请失败
                showRejectedContent();

            } else {
                showNoCreditContent();
            }
        }
    }

    //显示信审拒绝失败
    private void showRejectedContent() {
        llAlreadyCredit.setVisibility(View.GONE);
        llNoCredit.setVisibility(View.VISIBLE);
        rlCanPay.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        llCallCredit.setVisibility(View.VISIBLE);
        tvCallCredit.setVisibility(View.GONE);
        tvTry.setVisibility(View.VISIBLE);
        tvRemainDay.setVisibility(View.GONE);
        failTips.setVisibility(View.VISIBLE);
        failTips.setText(getResources().getString(R.string.home_fail_tip1));
        // A lock is active when lockDays is non-empty and not "0". It replaces the time-limit text
        // with the lock reason and greys out and disables the retry button.
        String lockDays = userInfo.getLockDays();
        if (!TextUtils.isEmpty(lockDays) && !lockDays.equals("0")) {
            tvCreditTimeLimit.setVisibility(View.VISIBLE);
            tvCreditTimeLimit.setText(userInfo.getLockReason());
            tvTry.setBackgroundResource(R.drawable.shape_corner23_pray);
            tvTry.setClickable(false);
        }
    }

    //显示计时期
    private void showCountdownContent() {
        llAlreadyCredit.setVisibility(View.GONE);
        llNoCredit.setVisibility(View.VISIBLE);
        rlCanPay.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        llCallCredit.setVisibility(View.VISIBLE);
        tvCallCredit.setVisibility(View.GONE);
        tvTry.setVisibility(View.GONE);
        tvRemainDay.setVisibility(View.VISIBLE);
        failTips.setVisibility(View.VISIBLE);
        // The countdown value is placed into two views: the tip text and the remaining-days label.
        failTips.setText(userInfo.getCountdown() + "日后可重新申请");
        noAmount.setText("申请失败");
        // The span covers the whole label. For a countdown of 5 the text is "5天" and the span runs
        // from 0 to 2.
        SpannableString spanStr = new SpannableString(userInfo.getCountdown() + "天");
        MyClickText click = new MyClickText(getActivity(), Color.parseColor("#fbb77e"));
        spanStr.setSpan(click, 0, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRemainDay.setText(spanStr);
    }

    //显示可代还
    private void showCreditContent() {
        llAlreadyCredit.setVisibility(View.VISIBLE);
        llNoCredit.setVisibility(View.GONE);
        rlCanPay.setVisibility(View.VISIBLE);
        tvPay.setVisibility(View.VISIBLE);
        llCallCredit.setVisibility(View.GONE);
        if (userInfo != null && userInfo.getAwardCredit() != null) {
            String string = AmountFormatter.format(
                    userInfo.getAwardCredit().getTotalLimit());//可用额度
            tvAvailableAmount.setText("" + string);
            tvCreditTimeLimit.setText("(长期有效)");
            // The button reads "我的代还" when the user already has orders and "代还信用卡" otherwise.
            tvPay.setText(userInfo.getOrders().size() > 0
                    ? "我的代还" : "代还信用卡");
        }
        // The lock check runs after the amount is filled, so an active lock overwrites the
        // "(长期有效)" text with the lock reason and disables the pay button.
        String lockDays = userInfo.getLockDays();
        if (!TextUtils.isEmpty(lockDays) && !lockDays.equals("0")) {
            tvCreditTimeLimit.setVisibility(View.VISIBLE);
            tvCreditTimeLimit.setText(userInfo.getLockReason());
            tvPay.setBackgroundResource(R.drawable.shape_corner23_pray);
            tvPay.setClickable(false);
        }
    }

    //显示无额度
    private void showNoCreditContent() {
        llAlreadyCredit.setVisibility(View.GONE);
        llNoCredit.setVisibility(View.VISIBLE);
        rlCanPay.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        llCallCredit.setVisibility(View.VISIBLE);
        tvCallCredit.setVisibility(View.VISIBLE);
        tvTry.setVisibility(View.GONE);
        tvRemainDay.setVisibility(View.GONE);
        // Here the lock reason goes into lockReason rather than tvCreditTimeLimit. The apply
        // button is greyed out and disabled, and the reason's background is made transparent.
        String lockDays = userInfo.getLockDays();
        if (!TextUtils.isEmpty(lockDays) && !lockDays.equals("0")) {
            lockReason.setText(userInfo.getLockReason());
            tvCallCredit.setBackgroundResource(R.drawable.shape_corner23_pray);
            tvCallCredit.setClickable(false);
            lockReason.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    //显示有额度并显示有效期
    private void showCreditWithValidDate() {
        llAlreadyCredit.setVisibility(View.VISIBLE);
        llNoCredit.setVisibility(View.GONE);
        rlCanPay.setVisibility(View.VISIBLE);
        tvPay.setVisibility(View.VISIBLE);
        llCallCredit.setVisibility(View.GONE);
        if (userInfo != null && userInfo.getAwardCredit() != null) {
            String string = AmountFormatter.format(
                    userInfo.getAwardCredit().getTotalLimit());//可用额度
            tvAvailableAmount.setText("" + string);
            tvCreditTimeLimit.setText("额度有效期至  " + userInfo.getAwardCredit().getValidDate());
            tvPay.setText(userInfo.getOrders().size() > 0
                    ? "我的代还" : "代还信用卡");
        }
        // With existing orders the expiry line is hidden. The lock check comes after this step so
        // that an active lock makes it visible again with the reason, even when orders exist.
        if (userInfo.getOrders() != null && userInfo.getOrders().size() > 0) {
            tvCreditTimeLimit.setVisibility(View.GONE);
        }
        String lockDays = userInfo.getLockDays();
        if (!TextUtils.isEmpty(lockDays) && !lockDays.equals("0")) {
            tvCreditTimeLimit.setVisibility(View.VISIBLE);
            tvCreditTimeLimit.setText(userInfo.getLockReason());
            tvPay.setBackgroundResource(R.drawable.shape_corner23_pray);
            tvPay.setClickable(false);
        }
    }


    /**
     * banner切换监听
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        //		 This method will be invoked when a new page becomes selected.
        @Override
        public void onPageSelected(int position) {
            // The index is reduced modulo the advertisement count so that it maps onto a dot. With
            // 3 advertisements, position 7 maps to dot 1.
            int newPosition = position % advertisements.size();
            updateDots(newPosition);
        }

        //		 This method will be invoked when the current page is scrolled
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        //		 Called when the scroll state changes.
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 更新Banner界面切换滑标
     */
    private void updateDots(int newPosition) {
        // Exactly one dot is marked active when newPosition is in range; an out-of-range index
        // leaves every dot inactive.
        for (int i = 0; i < dotViews.length; i++) {
            if (i == newPosition) {
                dotViews[i].setBackgroundResource(R.drawable.banner_dot_bg_active);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.banner_dot_bg);
            }
        }
    }

    /**
     * banner定时器
     */
    private class BannerTimerTask extends TimerTask {

        @Override
        public void run() {
            // The task runs on the Timer's own thread, so it only posts message 1 and leaves the
            // pager to the handler. Nothing is posted while a finger is down or when there is a
            // single advertisement.
            if (autoScrollEnabled) {
                if (advertisements.size() == 1) {
                    return;
                }
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null apiClient means onDestroyView has run and mJazzy may already be
                    // unbound, so the advance is skipped.
                    if (apiClient != null) {
                        // Advances by one page without wrapping. The dot index is then derived
                        // from the new item modulo the advertisement count, since the page index
                        // itself can go past the list size.
                        mJazzy.setCurrentItem(mJazzy.getCurrentItem() + 1);
                        updateDots(mJazzy.getCurrentItem() % advertisements.size());
                    }
                    break;
            }
        }
    };

    private void initAdvertisements() {
        // Only an empty list is filled, with three placeholder entries that differ only in their
        // index 0 to 2, so repeated calls never add duplicates.
        if (advertisements.size() == 0) {
            for (int i = 0; i < 3; i++) {
                String imgUrl = "res://mipmap/2130903048";
                advertisements.add(new AdvertisementInfo(imgUrl, i, ""));
            }
        }

    }

    /**
     * 设置Banner
     *
     * @param list
     */
    private void setupBanner(JazzyViewPager.TransitionEffect transitionEffect, List<AdvertisementInfo> list) {
        // If the dot container is not bound, the whole banner setup, including the adapter and
        // listeners, is skipped.
        if (group != null) {
            dotViews = new ImageView[list.size()];
            // Old dots are removed only when earlier ones were added, so a rebuild never leaves
            // stale dots in group.
            if (dotsAdded) {
                group.removeAllViews();
            }
            for (int i = 0; i < dotViews.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
                dotViews[i] = imageView;
                if (i == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.banner_dot_bg_active);
                } else {
                    dotViews[i].setBackgroundResource(R.drawable.banner_dot_bg);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The 10-pixel left and right margins space the dots apart; the 5-by-5 params set
                // on the ImageView are replaced when it is added with these params.
                params.leftMargin = 10;
                params.rightMargin = 10;
                group.addView(imageView, params);
                dotsAdded = true;
            }

            // With one advertisement the dots are hidden but keep their space (INVISIBLE rather
            // than GONE) and swiping is disabled. The timer task also stops posting in that case.
            if (dotViews.length == 1) {
                group.setVisibility(View.INVISIBLE);
                mJazzy.setPagingEnabled(false);
            } else {
                group.setVisibility(View.VISIBLE);
                mJazzy.setPagingEnabled(true);
            }
            mJazzy.setAdapter(new BannerPagerAdapter(mJazzy, getActivity(), advertisements));
            mJazzy.setRemainder(list.size());
            mJazzy.setTransitionEffect(transitionEffect);
            int windowsWidth = this.getResources().getDisplayMetrics().widthPixels;
            // The banner keeps a 1080:340 aspect ratio scaled to the screen width. A
            // 720-pixel-wide screen gives 720 × 340 / 1080 = 226.67, truncated to 226.
            int height = (int) (windowsWidth * 340 / 1080.0F);
            RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(windowsWidth, height);
            mJazzy.setLayoutParams(parames);
            mJazzy.setOnPageChangeListener(new PageChangeListener());
            mJazzy.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Auto-scroll is paused on every event other than the finger lifting or the
                    // gesture being cancelled. Returning false leaves the pager to handle the
                    // touch itself.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        autoScrollEnabled = true;
                    } else {
                        autoScrollEnabled = false;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling both the Timer and its task stops automatic paging while the fragment is not
        // visible; onResume builds new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bannerTask != null) {
            bannerTask.cancel();
            bannerTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so pending pager messages are removed next and
        // outstanding requests are cancelled, keeping their callbacks from reaching the views.
        ButterKnife.unbind(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (apiClient != null) {
            apiClient.cancel();
            apiClient = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    protected void refreshMessageEntry() {
        if (layoutMsg != null) {
            // The entry is shown only for a logged-in user. Its click retargets the shared intent
            // field to MessageActivity, keeping any extras already on it.
            if (AppState.userLoggedIn) {
                layoutMsg.setVisibility(View.VISIBLE);
                layoutMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    }
                });
                //标题栏信息入口
                TextView txt = (TextView) layoutMsg.findViewById(R.id.titlebar_txt_msg);
                ImageView img = (ImageView) layoutMsg.findViewById(R.id.titlebar_img_msg);
                img.setVisibility(View.VISIBLE);
                // The "have information" icon is set only for a positive unreadMsgCount. Otherwise the
                // image keeps whatever the layout gives it.
                if (AppState.unreadMsgCount > 0) {
                    img.setImageResource(R.mipmap.icon_home_have_information);
                }
            } else {
                layoutMsg.setVisibility(View.GONE);
            }
        }
    }

    /*计算账单服务*/
    private void requestExpenseInfo() {
        // Posts the token to the "initOrderInfo" endpoint and passes its feeType and rebate
        // strings on to ServiceCalculateExpensesActivity. On error the user only sees a toast.
        Map<String, Object> request = new HashMap<>();
        request.put("token", userInfo.getToken());
        String url = apiClient.getUrl("initOrderInfo");
        apiClient.request(url, request, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                String feeType = JsonUtils.getString(data, "feeType");
                String rebate = JsonUtils.getString(data, "rebate");
                Intent intent = new Intent(getActivity(), ServiceCalculateExpensesActivity.class);
                intent.putExtra("feeType",feeType);
                intent.putExtra("rebate",rebate);
                startActivity(intent);
            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(getActivity(), message);
            }
        });

    }


}
