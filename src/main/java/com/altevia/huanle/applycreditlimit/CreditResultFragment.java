/*
 * Shows the credit result screen and lets the user start the credit decision. A click on the check
 * button sends a pre-check. If the reply asks for a bound card, a dialog leads to
 * BankCardListActivity; otherwise the success panel is swapped for a waiting panel with animations
 * while requestCredit asks for the limit. A successful limit reply updates the shared userInfo and
 * posts a delayed message to handler, which stops the animations and opens MainActivity, while an
 * error restores the success panel. onDestroyView removes that message, so leaving the screen
 * within the delay cancels the jump.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.CardPreCheckInfo;
import com.altevia.huanle.entities.CreditLimitEntity;
import com.altevia.huanle.my.BankCardListActivity;
import com.altevia.huanle.start.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class CreditResultFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.creditActivationResult_btn_check)
    Button BtnCheck;

    @Bind(R.id.iv_run_tu)
    ImageView ivRunTu;

    @Bind(R.id.sun)
    ImageView sun;

    @Bind(R.id.moon)
    ImageView moon;

    @Bind(R.id.sky)
    RelativeLayout sky;

    @Bind(R.id.ll_success)
    LinearLayout llSuccess;

    @Bind(R.id.rl_wait)
    RelativeLayout rlWait;

    /**
     * stopAnimations needs startAnimations to have run first, since only startAnimations sets
     * animationDrawable.
     */
    private AnimationDrawable animationDrawable;
    private Animation skyAnimation;
    private Animation sunMoonAnimation;

    private Activity activity;
    private ApiClient apiClient;
    private CardPreCheckInfo cardPreCheckInfo;

    // 额度获取成功后延时跳转到首页
    private Handler handler = new Handler() {
        // Only message 1 is handled; it arrives 3000 ms after a successful getcredit reply and
        // ends the waiting screen by opening MainActivity with goToHome set.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                stopAnimations();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("goToHome", true);
                activity.startActivity(intent);
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_activation_result_layout, null);
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        activity = getActivity();

        apiClient = new ApiClient(activity);

        // The button is clickable only when the mobile auth status is "3"; both branches set the
        // same background, so only the enabled state differs.
        if (!"3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())) {
            BtnCheck.setEnabled(false);
            BtnCheck.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            BtnCheck.setEnabled(true);
            BtnCheck.setBackgroundResource(R.drawable.btn_green_selector);
        }

        // Linear interpolation makes the animations run at a steady rate. The sun and moon share
        // one Animation object, so cancelling it stops both.
        skyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_sky);
        sunMoonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_moon);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        skyAnimation.setInterpolator(linearInterpolator);
        sunMoonAnimation.setInterpolator(linearInterpolator);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        BtnCheck.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creditActivationResult_btn_check:
                requestPreCheck();
                break;

        }
    }

    /**
     * Sends amountDecisionType netDecision with the user's token to decision/cardprecheck. A
     * needBindCardFlag of "1" only shows the bind-card dialog; any other value starts the waiting
     * animation and requestCredit. showMessage expects a reply that JsonUtils turns into a
     * CardPreCheckInfo.
     */
    public void requestPreCheck() {
        Map<String, Object> params = new HashMap<>();
        params.put("amountDecisionType", "netDecision");
        params.put("token", userInfo.getToken());
        apiClient.request(apiClient.getUrl("decision/cardprecheck"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                cardPreCheckInfo = JsonUtils.fromJson(msg,CardPreCheckInfo.class);
                if ("1".equals(cardPreCheckInfo.getNeedBindCardFlag())) {
                    showBindCardDialog();
                } else {
                    llSuccess.setVisibility(View.GONE);
                    rlWait.setVisibility(View.VISIBLE);
                    startAnimations();
                    requestCredit();
                }

            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(activity, msg);
            }
        });
    }


    /**
     * Builds a custom dialog from card_precheck_dialog with the pre-check's display text. Touching
     * outside does not dismiss it, only its buttons do, and confirm opens BankCardListActivity
     * with the pre-check's two skip flags.
     */
    private void showBindCardDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.card_precheck_dialog, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        tvContent.setText(cardPreCheckInfo.getDisplayInfo());
        tvTitle.setText("系统提示");

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(dialogView);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity, BankCardListActivity.class);
                intent.putExtra("skipBandCCard",cardPreCheckInfo.getSkipBandCCard());
                intent.putExtra("skipBandDCard",cardPreCheckInfo.getSkipBandDCard());
                activity.startActivity(intent);
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Requests the limit from getcredit with decisionKind 1 and an empty creditCardNo. While the
     * request runs and the waiting animation shows, the client's loading indicator is off and not
     * cancelable. Both callbacks turn these settings back on for later requests.
     */
    public void requestCredit() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("decisionKind", 1);
        params.put("creditCardNo", "");
        apiClient.setLoadingCancelable(false);
        apiClient.setShowLoading(false);
        apiClient.request(apiClient.getUrl("getcredit"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                apiClient.setLoadingCancelable(true);
                apiClient.setShowLoading(true);
                CreditLimitEntity limitEntity = JsonUtils.fromJson(msg, CreditLimitEntity.class);

                // A userKind of "2" becomes "3" on any successful reply, even when the body does
                // not parse; the limit fields are copied only when it does.
                if ("2".equals(userInfo.getUserKind())) {
                    userInfo.setUserKind("3");
                }
                if (limitEntity != null && userInfo != null) {
                    userInfo.setAwardStatus(limitEntity.getAwardStatus());
                    userInfo.setAwardCredit(limitEntity.getAwardCreditDto());
                    userInfo.setCountdown(limitEntity.getCountdown());
                    userInfo.setRate(limitEntity.getRate());
                    userInfo.setCreditScore(limitEntity.getCreditScore());
                }
                handler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void showError(String msg) {
                apiClient.setLoadingCancelable(true);
                apiClient.setShowLoading(true);
                // A null field means the views were already unbound in onDestroyView, so the error
                // is dropped without touching them.
                if (llSuccess == null) {
                    return;
                }
                stopAnimations();
                llSuccess.setVisibility(View.VISIBLE);
                rlWait.setVisibility(View.GONE);
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing message 1 stops a pending jump to MainActivity once the view is gone.
        handler.removeMessages(1);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void startAnimations() {
        // The image resource must be an animation-list drawable for this cast to AnimationDrawable
        // to succeed.
        ivRunTu.setImageResource(R.drawable.animation_run_kkt_1);
        animationDrawable = (AnimationDrawable) ivRunTu.getDrawable();
        animationDrawable.start();
        sky.startAnimation(skyAnimation);
        sun.startAnimation(sunMoonAnimation);
        moon.startAnimation(sunMoonAnimation);
    }

    private void stopAnimations() {
        animationDrawable.stop();
        skyAnimation.cancel();
        sunMoonAnimation.cancel();
    }
}
