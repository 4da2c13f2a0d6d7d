/*
 * Screen where the user types a query code and an image captcha and submits both for verification.
 * On every resume it fetches a new captcha image, and the token returned with it is kept in
 * vcodeToken and sent with later requests. Text watchers copy the two inputs into queryCode and
 * verifyCode and update the submit button. StepResponseCallback routes each reply by step: step
 * one shows the captcha image, and step two moves the host activity to a result fragment on
 * success. A separate "not received" request asks for the query code again and can lock that
 * button for 120 seconds.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.VerifyCodeImageEntity;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.view.ActionSheet;
import com.altevia.huanle.view.TextViewCountDown;

import java.util.HashMap;
import java.util.Map;

public class CreditWaitAccessCodeFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Set in initView from getActivity() and used for toasts, the ApiClient, and starting
     * activities.
     */
    private Activity activity;

    /**
     * One ApiClient is shared by all requests on this screen and is cancelled in onDestroyView.
     */
    private ApiClient httpRequester;

    @Bind(R.id.sdv_credit_wait_security_code)
    SimpleDraweeView sdvCreditGetSecurityCode;

    //入网查询码
    @Bind(R.id.edt_credit_wait_access_code)
    EditText edtCreditWaitAccessCode;

    //入网验证码
    @Bind(R.id.edt_credit_wait_security_code)
    EditText edtCreditWaitSecurityCode;

    @Bind(R.id.btn_credit_wait_submit)
    Button btnCreditWaitSubmit;

    @Bind(R.id.tv_credit_wait_reacquire)
    TextView tvCreditWaitReacquire;

    @Bind(R.id.tv_notice_success)
    TextView tvNoticeSuccess;

    /**
     * Both start empty and are written by the text watchers and again by validateInputs. While
     * either is empty the submit button stays disabled.
     */
    private String queryCode = "", verifyCode = "";

    private String vcodeStr = "";

    private String vcodeUrl = "";

    @Bind(R.id.btn_credit_wait_no_receive)
    Button btnCreditWaitNoReceive;

    @Bind(R.id.tv_credit_wait_example)
    TextView tvCreditWaitExample;

    /**
     * Holds the token from the last successful captcha fetch. It stays empty until step one
     * succeeds, so a request sent before then carries an empty token.
     */
    private String vcodeToken = "";

    /**
     * Created in initView. It is cancelled and nulled in onDestroyView, which is why that method
     * checks it for null first.
     */
    private TextViewCountDown countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind runs before super.init, so the @Bind fields are already set when the
        // base class initialisation runs.
        View contentView = inflater.inflate(
                R.layout.credit_wait_access_code_layout, null);
        ButterKnife.bind(this, contentView);
        super.init(getActivity(), contentView);
        return contentView;
    }

    @Override
    protected void initView() {
        super.initView();

        activity = getActivity();
        httpRequester = new ApiClient(activity);
        tvNoticeSuccess.setText(Html
                .fromHtml("恭喜！身份认证信息已提交征信中心审核，审核通过后将发送<font color=#ff805c>查询码</font>至您手机（24小时内），请注意查收并及时查看额度。"));
        // 120 * 1000 = 120000 ms, matching the "120 seconds" text shown by startCountDown.
        countDownTimer = new TextViewCountDown(120 * 1000);
    }

    /****
     * 获取验证码数据
     *****/
    private void requestSecurityCode() {
        // The image is disabled so extra taps cannot start overlapping fetches. Both step-one
        // branches of StepResponseCallback enable it again.
        sdvCreditGetSecurityCode.setEnabled(false);
        sdvCreditGetSecurityCode.setClickable(false);
        String uri = "android.resource://"
                + getResources().getResourcePackageName(R.mipmap.refresh) + "/" + R.mipmap.refresh;
        sdvCreditGetSecurityCode.setImageURI(Uri.parse(uri));
        Animation operatingAnim = AnimationUtils.loadAnimation(activity,
                R.anim.security_code_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the animation at a constant rate.
        operatingAnim.setInterpolator(lin);
        sdvCreditGetSecurityCode.startAnimation(operatingAnim);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vcodeKind", 4);
        // The loading dialog is turned off here because the animated image already shows progress.
        httpRequester.setShowLoading(false);
        httpRequester.request(
                httpRequester.getUrl("getcode"), params,
                new StepResponseCallback(StepResponseCallback.stepOne));

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnCreditWaitSubmit.setOnClickListener(this);
        sdvCreditGetSecurityCode.setOnClickListener(this);
        tvCreditWaitReacquire.setOnClickListener(this);
        btnCreditWaitNoReceive.setOnClickListener(this);
        tvCreditWaitExample.setOnClickListener(this);
        edtCreditWaitAccessCode.addTextChangedListener(new InputWatcher(InputWatcher.typeOne));
        edtCreditWaitSecurityCode.addTextChangedListener(new InputWatcher(InputWatcher.typeTwo));
    }

    /**
     * The button is enabled only when both codes are non-empty. For example, queryCode "A1" with
     * verifyCode "" leaves it disabled with 30%-white text. The background is the same in both
     * branches.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(queryCode) || TextUtils.isEmpty(verifyCode)) {
            btnCreditWaitSubmit.setEnabled(false);
            btnCreditWaitSubmit.setTextColor(getResources().getColor(R.color.white_30t));
            btnCreditWaitSubmit.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            btnCreditWaitSubmit.setEnabled(true);
            btnCreditWaitSubmit.setTextColor(getResources().getColor(R.color.font_white));
            btnCreditWaitSubmit.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_credit_wait_security_code:
                requestSecurityCode();
                break;
            case R.id.btn_credit_wait_no_receive: {
                // This local shadows the verifyCode field. It is read fresh from the input, and
                // the field is not updated here.
                final String verifyCode = edtCreditWaitSecurityCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(this.activity, "请输入验证码");
                } else {
                    retrieveQueryCode(verifyCode);
                }
                break;
            }

            case R.id.btn_credit_wait_submit:
                // validateInputs also copies both inputs into the fields, so the map below gets
                // the current text even if a watcher has not run.
                if (validateInputs()) {
                    Map<String, Object> parHashMap = new HashMap<String, Object>();
                    parHashMap.put("queryCode", queryCode);
                    parHashMap.put("verifyCode", verifyCode);
                    parHashMap.put("vcodeToken", vcodeToken);
                    // userInfo comes from BaseFragment.
                    parHashMap.put("token", userInfo.getToken());
                    httpRequester.setShowLoading(true);
                    httpRequester.request(
                            httpRequester
                                    .getUrl("verifyqcode"),
                            parHashMap,
                            new StepResponseCallback(
                                    StepResponseCallback.stepTwo));
                }
                break;
            case R.id.tv_credit_wait_reacquire:
                showReacquireOptions();
                break;
            case R.id.tv_credit_wait_example:
                Intent intent = new Intent(activity,ExampleImgActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks for the query code again using the captcha text and token. On error it shows the
     * message and starts the lockout. On success the lockout starts only when the reply has no
     * displayInfo. A reply with a non-empty displayInfo just shows that text and leaves the button
     * usable.
     */
    private void retrieveQueryCode(String verifyCode) {
        {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", userInfo.getToken());
            params.put("vcodeToken", vcodeToken);
            params.put("verifyCode", verifyCode);
            httpRequester.setShowLoading(true);
            httpRequester.request(
                    httpRequester.getUrl("retrieveQueryCode"),
                    params, new MessageCallback() {

                        @Override
                        public void showError(String msg) {
                            ToastUtils.showToast(activity, msg);
                            startCountDown();
                        }

                        @Override
                        public void showMessage(String msg) {
                            String displayInfo = JsonUtils.getString(msg, "displayInfo");
                            if (!TextUtils.isEmpty(displayInfo)) {
                                ToastUtils.showToast(activity, displayInfo);
                            } else {
                                ToastUtils.showToast(activity, "120秒后方可再试");
                                startCountDown();
                            }
                        }
                    });
        }
    }

    /**
     * Greys out and disables the "not received" button for the countdown. A fresh finish listener
     * is set on each call before start, so it is the one that restores the enabled state, text
     * colour, orange background and label.
     */
    private void startCountDown() {
        btnCreditWaitNoReceive.setEnabled(false);
        btnCreditWaitNoReceive.setTextColor(getResources().getColor(R.color.white_30t));
        btnCreditWaitNoReceive.setBackgroundResource(R.color.font_hint_light_gray);
        btnCreditWaitNoReceive.setText("120秒后方可再试");
        countDownTimer.setOnCountDownFinish(new TextViewCountDown.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                btnCreditWaitNoReceive.setEnabled(true);
                btnCreditWaitNoReceive.setTextColor(getResources().getColor(R.color.font_white));
                btnCreditWaitNoReceive.setBackgroundResource(R.drawable.btn_orange_selector);
                btnCreditWaitNoReceive.setText("未收到央行查询码?");
            }
        });
        countDownTimer.start();
    }

    /**
     * Shows a three-item action sheet. Index 1 swaps the host activity to CreditActivationFragment
     * with an empty bundle, index 2 opens an external website in a browser, and index 0 triggers
     * no action. Tapping outside cancels the sheet.
     */
    private void showReacquireOptions() {
        String[] menuList = {
                "获取失败的原因：24小时没有收到查询码",
                "重新获取查询码（推荐使用银行卡认证）",
                "到征信中心官网获取到查询码"
        };
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuList)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        if (1 == index) {
                            CreditActivationFragment creditActivationFragment = new CreditActivationFragment();
                            Bundle bundle = new Bundle();
                            ((ApplyCreditLimitActivity) getActivity())
                                    .switchFragment(
                                            creditActivationFragment,
                                            3003,
                                            bundle);
                        } else if (2 == index) {
                            String url = "http://www.pbccrc.org.cn";
                            long time = System.currentTimeMillis();
                            // Appending the current millisecond time as the query string makes
                            // every opened URL different.
                            url += "?"+time;
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                          boolean isCancel) {
                    }
                })
                .setChangeStyle(new ActionSheet.ChangeStyle() {
                    @Override
                    public int[] getColor() {
                        // getColor and getDimen return two entries each: two colour resources
                        // here, and the sizes 14 and 16 below.
                        return new int[]{getResources().getColor(R.color.font_black), getResources().getColor(R.color.dark_blue)};
                    }

                    @Override
                    public float[] getDimen() {
                        return new float[]{14.0F, 16.0F};
                    }
                })
                .show();
    }

    /**
     * 信息审核
     */
    private boolean validateInputs() {
        // Reads both inputs into the fields and checks the query code first. A toast names the
        // first empty input, and the method returns true only when both are non-empty.
        boolean isValidate = false;
        queryCode = edtCreditWaitAccessCode.getText().toString();
        verifyCode = edtCreditWaitSecurityCode.getText().toString();
        if (TextUtils.isEmpty(queryCode)) {
            ToastUtils.showToast(activity, "请输入查询码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(activity, "请输入验证码");
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means each return to the screen replaces the captcha image and
        // vcodeToken.
        requestSecurityCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboards are hidden before ButterKnife.unbind, because after that call the EditText
        // fields are null.
        Logger.hideKeyboard(activity,edtCreditWaitAccessCode);
        Logger.hideKeyboard(activity,edtCreditWaitSecurityCode);
        ButterKnife.unbind(this);
        // After the views are released, the pending requests are cancelled and the timer is
        // stopped and dropped.
        if (httpRequester != null) {
            httpRequester.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * One instance is created per request, and the step passed at construction decides how its
     * reply is handled. The default step of -1 matches neither case.
     */
    private class StepResponseCallback implements MessageCallback {
        private final static int stepOne = 0x01;
        private final static int stepTwo = 0x02;

        int step = -1;

        public StepResponseCallback(int step) {
            this.step = step;
        }

        @Override
        public void showError(String msg) {
            // On error, step one restores the captcha image so it can be tapped again. Step two
            // fetches a new captcha for the next attempt. Every step then logs and toasts the
            // message.
            switch (step) {
                case stepOne:
                    sdvCreditGetSecurityCode.setEnabled(true);
                    sdvCreditGetSecurityCode.setClickable(true);
                    sdvCreditGetSecurityCode.clearAnimation();
                    break;
                case stepTwo:
                    requestSecurityCode();
                    break;
            }
            Logger.log(getClass(), "printMe=" + msg);
            ToastUtils.showToast(activity, msg);
        }

        @Override
        public void showMessage(String msg) {
            switch (step) {
                case stepOne:
                    sdvCreditGetSecurityCode.setEnabled(true);
                    sdvCreditGetSecurityCode.setClickable(true);
                    sdvCreditGetSecurityCode.clearAnimation();
                    VerifyCodeImageEntity verifyCodeImageEntity = JsonUtils
                            .fromJson(msg, VerifyCodeImageEntity.class);
                    // A reply that fails to parse into an entity is ignored with no feedback. A
                    // failed operation shows its displayInfo instead.
                    if (verifyCodeImageEntity != null) {
                        if (verifyCodeImageEntity.isOperationResult()) {
                            vcodeUrl = verifyCodeImageEntity.getVcodeUrl();
                            vcodeStr = verifyCodeImageEntity.getVcodeStr();
                            vcodeToken = verifyCodeImageEntity.getVcodeToken();
                            sdvCreditGetSecurityCode.setImageURI(Uri
                                    .parse(vcodeUrl));
                        } else {
                            ToastUtils.showToast(
                                    activity,
                                    verifyCodeImageEntity.getDisplayInfo());
                        }
                    }
                    break;
                case stepTwo:
                    ResultInfo resultInfo = JsonUtils.fromJson(
                            msg, ResultInfo.class);
                    if (resultInfo != null) {
                        if (resultInfo.isOperationResult()) {
                            // applyProgressInfo is inherited and may be null. Its auth status is
                            // set to "3" before refreshAuthIcons so the icons read the updated
                            // value.
                            if (applyProgressInfo != null) {
                                applyProgressInfo.getCreditVerify().setAuthStatus("3");
                            }
                            ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();
                            CreditResultFragment creditResultFragment = new CreditResultFragment();
                            Bundle bundle = new Bundle();
                            ((ApplyCreditLimitActivity) getActivity())
                                    .switchFragment(
                                            creditResultFragment,
                                            3003,
                                            bundle);
                        } else {
                            ToastUtils.showToast(activity,
                                    resultInfo.getDisplayInfo());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 输入监听器
     */
    private class InputWatcher implements TextWatcher {
        /**
         * fieldIndex picks which field the watcher copies text into: typeOne for queryCode,
         * typeTwo for verifyCode.
         */
        private static final int typeOne = 0x01;
        private static final int typeTwo = 0x02;
        private int fieldIndex;

        public InputWatcher(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (fieldIndex) {
                case typeOne:
                    queryCode = s.toString();
                    break;
                case typeTwo:
                    verifyCode = s.toString();
                    break;
            }
            // Runs after every edit, so the submit button follows both inputs as they are typed.
            updateSubmitButton();
        }
    }
}
