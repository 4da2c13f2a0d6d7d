/*
 * Shows the signed-in user's profile page: masked name and login, credit amount, coin, coupon and
 * activity counts, gender avatar, unread-message badge and an animated wave header. onCreateView
 * inflates and binds the layout, initView and initListener wire the wave animation and click
 * handlers, and onResume refreshes every displayed value from userInfo and AppState.unreadMsgCount
 * each time the page returns. onClick routes taps to detail activities, some guarded by userInfo
 * state, to unmasking the name or login, or to the logout dialog. onDestroyView unbinds the views,
 * so code that touches them must run between binding and that call.
 */
package com.altevia.huanle.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gelitenight.waveview.library.WaveView;
import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.AwardCreditEntity;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.my.AboutActivity;
import com.altevia.huanle.my.BankCardListActivity;
import com.altevia.huanle.my.CouponActivity;
import com.altevia.huanle.my.CreditScoreActivity;
import com.altevia.huanle.my.FeedbackActivity;
import com.altevia.huanle.my.GestureManageActivity;
import com.altevia.huanle.my.KakaCoinActivity;
import com.altevia.huanle.my.MessageActivity;
import com.altevia.huanle.my.OrderListActivity;
import com.altevia.huanle.my.ServiceOnLineActivity;
import com.altevia.huanle.my.UpdateInfoActivity;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.WaveAnimator;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; kept so initView can bind against it again.
     */
    private View rootView;
    @Bind(R.id.titlebar_rl_back)
    RelativeLayout rlBack;

    @Bind(R.id.my_tv_name)
    TextView tvName;
    @Bind(R.id.my_tv_loginName)
    TextView tvLoginName;
    @Bind(R.id.my_tv_amount)
    TextView tvAmount;
    @Bind(R.id.my_img_gender)
    ImageView imgGender;
    @Bind(R.id.tv_myframent_msg)
    TextView tvMsg;

    @Bind(R.id.my_rl_bankCardList)
    RelativeLayout rlBankCardList;
    @Bind(R.id.my_rl_orderList)
    RelativeLayout rlOrderList;
    @Bind(R.id.my_rl_updateInfo)
    RelativeLayout rlUpdateInfo;
    @Bind(R.id.my_rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.my_rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.my_rl_feedback)
    RelativeLayout rlFeedBack;
    @Bind(R.id.my_rl_serviceonline)
    RelativeLayout rlServiceOnLine;
    @Bind(R.id.my_rl_creditScore)
    RelativeLayout rlCreditScore;
    @Bind(R.id.ll_mine_title_exit)
    LinearLayout mLlMineTitleExit;

    @Bind(R.id.tv_mine_kk_coin)
    TextView mTvMineKkCoin;
    @Bind(R.id.tv_mine_kk_coupon)
    TextView mTvMineKkCoupon;
    @Bind(R.id.tv_mine_kk_activity)
    TextView mTvMineKkActivity;

    @Bind(R.id.rl_mine_kk_coins)
    RelativeLayout mRlMineKkCoins;
    @Bind(R.id.rl_mine_coupon)
    RelativeLayout mRlMineCoupon;
    @Bind(R.id.rl_mine_activity)
    RelativeLayout mRlMineActivity;
    @Bind(R.id.my_online_service)
    RelativeLayout mMyOnlineService;
    @Bind(R.id.my_rl_manage_gesture)
    RelativeLayout mMyManageGesture;

    @Bind(R.id.tv_back_huanle)
    TextView tvBack;
    @Bind(R.id.wave)
    WaveView waveView;
    /**
     * Created in initView around the bound waveView and started there.
     */
    private WaveAnimator waveHelper;
    /**
     * #AARRGGBB form: both are white with partial alpha, the back wave (0x21) fainter than the
     * front one (0x54).
     */
    private int waveBackColor = Color.parseColor("#21FFFFFF");
    private int waveFrontColor = Color.parseColor("#54FFFFFF");

    /**
     * Captured in onCreateView and used as the Context for most Intents and toasts in onClick.
     */
    private Activity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_fragment_layout, null);
        hostActivity = getActivity();
        // super.init receives the activity and root view before any field binding here, so
        // anything it runs must not rely on the @Bind fields unless it binds them itself.
        super.init(hostActivity, rootView);
        initMineTitleBar(null, true);
        // Fields are bound here so onResume, which follows onCreateView in the lifecycle, finds
        // them set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding again at the start makes waveView, rlBack and tvBack non-null before use here,
        // whatever point initView is called from.
        ButterKnife.bind(this, rootView);

        waveHelper = new WaveAnimator(waveView);
        // The square shape and the two translucent colors are set on the view; the helper only
        // drives the animation.
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveView.setWaveColor(waveBackColor, waveFrontColor);
        waveHelper.startWave();


        // The back button is hidden, so its listener only fires if code elsewhere makes it
        // visible; it then switches MainActivity to tab 1 and needs the host to be a MainActivity.
        rlBack.setVisibility(View.GONE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(1);
            }
        });
        // This text button and the exit bar handled in onClick both open the same logout dialog.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog(getActivity());
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Everything below is re-read on each resume, so changes made in other activities show
        // when the user comes back.
        String name = userInfo.getUserName();
        // Name and login are shown through the mask helpers; tapping either view in onClick swaps
        // in the raw value.
        tvName.setText(Logger.maskName(name));
        tvLoginName.setText(Logger.maskPhone(userInfo.getLoginName()));

        String gender = userInfo.getGender();
        // Concatenating with "" turns the numeric counts into text; setText with a bare int would
        // be read as a string resource id.
        mTvMineKkCoin.setText("" + userInfo.getNumKKCoins());
        mTvMineKkCoupon.setText("" + userInfo.getNumKKTicket());
        mTvMineKkActivity.setText("" + userInfo.getNumGamePlan());

        // "1" picks the boy avatar, any other non-empty value except "0" picks the girl avatar,
        // and empty or "0" leaves the current image unchanged.
        if (!TextUtils.isEmpty(gender) && !"0".equals(gender)) {
            imgGender.setImageResource(gender.equals("1") ? R.mipmap.headportrait_boy : R.mipmap.headportrait_girl);
        }

        //额度
        AwardCreditEntity awardCredit = userInfo.getAwardCredit();
        // The amount shows only when a credit entity exists and the award status is not "1"; the
        // credit score entry in onClick uses the same test.
        if (awardCredit != null && !"1".equals(userInfo.getAwardStatus())) {
            // The int cast drops any fraction, e.g. a limit of 5000.9 shows as 5000.
            tvAmount.setText("" + (int) awardCredit.getTotalLimit());
        } else {
            tvAmount.setText("暂无额度");
        }

        updateMsgBadge();
    }

    /**
     * Badge text from AppState.unreadMsgCount. A value of 0 or below hides it. 1 to 9 gets a trailing
     * space (5 becomes "5 "), 10 to 99 is shown as is, and above 99 shows "99+" (150 becomes
     * "99+").
     */
    private void updateMsgBadge() {
        // Setting visible first lets a badge hidden by an earlier zero count reappear once
        // messages arrive.
        tvMsg.setVisibility(View.VISIBLE);
        // The branches below cover the count 1 to 9, above 99, and 10 to 99 in that order.
        if (AppState.unreadMsgCount <= 0) {
            tvMsg.setVisibility(View.GONE);
        } else if (AppState.unreadMsgCount > 0 && AppState.unreadMsgCount < 10) {
            tvMsg.setText(AppState.unreadMsgCount + " ");
        } else if (AppState.unreadMsgCount > 99) {
            tvMsg.setText("99+");
        } else {
            tvMsg.setText(String.valueOf(AppState.unreadMsgCount));
        }
    }


    @Override
    protected void initListener() {
        super.initListener();

        rlOrderList.setOnClickListener(this);
        rlBankCardList.setOnClickListener(this);
        rlUpdateInfo.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        // The exit bar is routed through onClick to the logout dialog like the other rows.
        mLlMineTitleExit.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlServiceOnLine.setOnClickListener(this);
        rlCreditScore.setOnClickListener(this);

        mRlMineKkCoins.setOnClickListener(this);
        mRlMineCoupon.setOnClickListener(this);
        mRlMineActivity.setOnClickListener(this);
        mMyOnlineService.setOnClickListener(this);
        mMyManageGesture.setOnClickListener(this);
        // The name and login text views also go through onClick, where a tap reveals their
        // unmasked value.
        tvLoginName.setOnClickListener(this);
        tvName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the clicked view's id, so each case id must match one registered in
        // initListener; unmatched ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_mine_title_exit:
                showLogoutDialog(getActivity());
                break;
            case R.id.my_tv_name:
                replaceMaskedText(tvName, userInfo.getUserName());
                break;
            case R.id.my_tv_loginName:
                replaceMaskedText(tvLoginName, userInfo.getLoginName());
                break;

            case R.id.rl_mine_kk_coins:
                startActivity(new Intent(hostActivity, KakaCoinActivity.class));
                break;
            case R.id.rl_mine_coupon:
                startActivity(new Intent(hostActivity, CouponActivity.class));
                break;
            case R.id.rl_mine_activity:
                // The game-group value doubles as the URL passed to the gifts page; when it is
                // empty, a toast is shown instead of opening the page.
                if (TextUtils.isEmpty(userInfo.getNumGameGroup())) {
                    ToastUtils.showToast(getActivity(), "活动暂未开放");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", userInfo.getNumGameGroup());
                    intent.setClass(hostActivity, KKcreditGiftsActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_rl_creditScore:
                // Order matters: missing or status "1" credit is reported first, and only then is
                // user kind "2" told to supply a credit report; all other users open the score
                // page.
                if (userInfo.getAwardCredit() == null || "1".equals(userInfo.getAwardStatus())) {
                    ToastUtils.showToast(hostActivity, "请先完成获取额度");
                } else if ("2".equals(userInfo.getUserKind())) {
                    ToastUtils.showToast(hostActivity, "请提供征信报告后查看信用分");
                } else {
                    Intent mIntegral = new Intent(hostActivity, CreditScoreActivity.class);
                    startActivity(mIntegral);
                }
                break;
            case R.id.my_rl_bankCardList:
                Intent mBankCardList = new Intent(hostActivity, BankCardListActivity.class);
                startActivity(mBankCardList);
                break;
            case R.id.my_rl_updateInfo:
                // A null or empty order list blocks the update page with a toast.
                if (userInfo.getOrders() == null || userInfo.getOrders().size() == 0) {
                    ToastUtils.showToast(hostActivity, "您暂不需要修改资料");
                } else {
                    Intent mUpdateInfo = new Intent(hostActivity, UpdateInfoActivity.class);
                    startActivity(mUpdateInfo);
                }
                break;
            case R.id.my_rl_manage_gesture:
                Intent intentGesture = new Intent(hostActivity, GestureManageActivity.class);
                startActivity(intentGesture);
                break;
            case R.id.my_rl_orderList:
                Intent mRlOrderList = new Intent(hostActivity, OrderListActivity.class);
                startActivity(mRlOrderList);
                break;
            case R.id.my_rl_message:
                Intent mRlMessage = new Intent(hostActivity, MessageActivity.class);
                startActivity(mRlMessage);
                break;
            // This row and my_rl_serviceonline both open ServiceOnLineActivity.
            case R.id.my_online_service:
                Intent myOnlineService = new Intent(hostActivity, ServiceOnLineActivity.class);
                startActivity(myOnlineService);
                break;
            case R.id.my_rl_about:
                Intent mRlAbout = new Intent(hostActivity, AboutActivity.class);
                startActivity(mRlAbout);
                break;
            case R.id.my_rl_feedback:
                Intent mRlFeedback = new Intent(hostActivity, FeedbackActivity.class);
                startActivity(mRlFeedback);
                break;
            case R.id.my_rl_serviceonline:
                Intent mRlServiceonline = new Intent(hostActivity, ServiceOnLineActivity.class);
                startActivity(mRlServiceonline);
                break;
            default:
                break;
        }
    }

    /**
     * Static so other screens can reuse it, but the confirm handler casts context to MainActivity,
     * so callers must pass that activity or the cast fails on confirm.
     */
    public static void showLogoutDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出");
        builder.setMessage("安全退出当前账户？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turning off autoLogin before going to login keeps the next launch from signing
                // the user back in automatically.
                PrefsUtil.getInstance(context).putBoolean("autoLogin", false);
                MainActivity activity = (MainActivity) context;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // Finishing the host activity removes the profile screen from the back stack, so
                // Back from login does not return to it.
                activity.finish();
            }
        });
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view hierarchy is torn down; they are re-bound when
        // onCreateView runs again.
        ButterKnife.unbind(this);
    }

    /**
     * 显示隐藏文字
     */
    private void replaceMaskedText(TextView tv, String oldText) {
        // The swap happens only while the shown text contains '*', so the first tap reveals the
        // raw value and further taps leave it unchanged unless that value itself contains '*'; the
        // next onResume masks it again.
        String text = tv.getText().toString();
        if (!TextUtils.isEmpty(text) && text.contains("*")) {
            tv.setText(oldText);
        }
    }

}
