/*
 * Shows a login form for a credit account (account name, password and an image verification code),
 * submits it and routes the ApplyCreditLimitActivity flow by the server's reply. onResume uses
 * applyProgressInfo to decide whether the form is usable; when it is, it clears the inputs and
 * fetches a fresh code image. Each InputWatcher copies its field's text into creditAccount,
 * creditPwd or verifyCode and re-evaluates the submit button, so onClick sends those strings
 * rather than reading the EditTexts. Replies arrive in CreditRequestCallback, whose operationType
 * separates code-image replies from submit replies. A submit reply leads to a wait screen, a new
 * code, a web page, or navigateNext.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.entities.CreditQuestiomAnswerEntity;
import com.altevia.huanle.entities.VerifyCodeImageEntity;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CreditActivationFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView, so the fields are only usable between those two calls.
     */
    @Bind(R.id.edt_credit_login_username)
    EditText edtCreditLoginUsername;
    @Bind(R.id.edt_credit_login_pwd)
    EditText edtCreditLoginPwd;
    @Bind(R.id.edt_credit_login_security_code)
    EditText edtCreditLoginSecurityCode;
    @Bind(R.id.sdv_credit_login_security_code)
    SimpleDraweeView sdvCreditLoginSecurityCode;
    @Bind(R.id.btn_credit_login_authorize)
    Button btnCreditLoginAuthorize;
    @Bind(R.id.ll_credit_login_register)
    LinearLayout llCreditLoginRegister;
    @Bind(R.id.tv_credit_login_not_enable)
    TextView tvCreditLoginNotEnable;
    @Bind(R.id.ll_credit_login_not_enable)
    LinearLayout llCreditLoginNotEnable;

    /**
     * Cached from getActivity in initView and used as the Context for requests, toasts, keyboard
     * hiding and intents.
     */
    private Activity activity;

    /**
     * These mirror the three inputs' text and start empty, so updateSubmitButton keeps the button
     * disabled until every field has been typed into.
     */
    private String creditAccount = "";
    private String creditPwd = "";
    private String verifyCode = "";
    /**
     * Filled only from a successful code-image reply. vcodeUrl is loaded into the image view, and
     * vcodeToken is sent with the submit request and passed on to the next screen.
     */
    private String vcodeStr = "";
    private String vcodeUrl = "";
    private String vcodeToken = "";

    /**
     * Created in initView. Its loading flag is set per request, off for code images and on for
     * submit, and set back to true in onDestroyView.
     */
    private ApiClient requestManager;
    /**
     * Values given to CreditRequestCallback.operationType: codeOne marks a code-image request and
     * codeTwo a submit.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;

    /**
     * Compared with getOperationStatus of a submit reply whose operation result is false.
     */
    private final int codeThree = 1;
    private final int codeFour = 2;
    private final int codeFive = 3;
    private CreditQuestiomAnswerEntity creditQuestionAnswer;
    /**
     * Read from the "isChangeIn" argument and sent as "1" or "0" on submit.
     */
    private boolean isChangeIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creditactivation_fragment_layout, null);
        ButterKnife.bind(this, view);
        // With no arguments at all, isChangeIn keeps its default of false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isChangeIn = arguments.getBoolean("isChangeIn", false);
        }
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // requestManager needs this activity, so it is built here before any request can be made.
        activity = getActivity();
        requestManager = new ApiClient(activity);
    }

    /**
     * Disables the code image and spins a refresh icon in it until the reply arrives. The codeOne
     * branches of CreditRequestCallback re-enable the image and clear the animation on both
     * success and error.
     */
    private void requestVerifyCode() {
        sdvCreditLoginSecurityCode.setClickable(false);
        sdvCreditLoginSecurityCode.setEnabled(false);
        // An android.resource URI lets the drawee load the local refresh drawable through the same
        // setImageURI call used for the remote code image.
        String uri = "android.resource://" + getResources().getResourcePackageName(R.mipmap.refresh) + "/" + R.mipmap.refresh;
        sdvCreditLoginSecurityCode.setImageURI(Uri.parse(uri));
        // 加载动画资源文件
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.security_code_loading);
        animation.setInterpolator(new LinearInterpolator());
        sdvCreditLoginSecurityCode.startAnimation(animation);

        Map<String, Object> params = new HashMap<>();
        params.put("vcodeKind", 3);
        // ApiClient shows no loading indicator for this request; the spinning image is the only
        // sign of progress.
        requestManager.setShowLoading(false);
        requestManager.request(requestManager.getUrl("getcode"), params, new CreditRequestCallback(codeOne));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When identity or mobile progress is missing, the method returns early and the views keep
        // whatever state they already had.
        if (applyProgressInfo == null || applyProgressInfo.getIdentityInfo() == null
                || applyProgressInfo.getMobileAuth() == null) {
            return;
        }

        // The form is usable only when identity status is "3" and mobile status is "3" or "2". For
        // example, identity "3" with mobile "1" falls to the else branch and shows the phone
        // message.
        if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())
                && ("3".equals(applyProgressInfo.getMobileAuth().getAuthStatus())
                || "2".equals(applyProgressInfo.getMobileAuth().getAuthStatus()))) {
            //可输入
            setInputEnabled(true);
            requestVerifyCode();
            // Clearing the fields fires the InputWatchers, which reset the three strings to empty
            // and so disable the submit button.
            edtCreditLoginUsername.setText("");
            edtCreditLoginPwd.setText("");
            edtCreditLoginSecurityCode.setText("");
        } else {
            //不可输入
            if ("3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())) {
                tvCreditLoginNotEnable.setText(getResources().getString(R.string.please_complete_phone_authenticate));
            } else {
                tvCreditLoginNotEnable.setText(getResources().getString(R.string.please_complete_identity_authenticate));
            }
            setInputEnabled(false);
        }
    }

    /**
     * Toggles every input and the register link together, and shows the llCreditLoginNotEnable
     * overlay only while they are disabled. The submit button is left to updateSubmitButton.
     */
    private void setInputEnabled(boolean enable) {
        edtCreditLoginUsername.setEnabled(enable);
        edtCreditLoginUsername.setClickable(enable);
        edtCreditLoginPwd.setEnabled(enable);
        edtCreditLoginPwd.setClickable(enable);
        edtCreditLoginSecurityCode.setEnabled(enable);
        edtCreditLoginSecurityCode.setClickable(enable);
        sdvCreditLoginSecurityCode.setEnabled(enable);
        sdvCreditLoginSecurityCode.setClickable(enable);

        llCreditLoginRegister.setEnabled(enable);
        llCreditLoginRegister.setClickable(enable);

        llCreditLoginNotEnable.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        sdvCreditLoginSecurityCode.setOnClickListener(this);
        btnCreditLoginAuthorize.setOnClickListener(this);
        llCreditLoginRegister.setOnClickListener(this);

        // The number passed tells afterTextChanged which of the three strings to update.
        edtCreditLoginUsername.addTextChangedListener(new InputWatcher(1));
        edtCreditLoginPwd.addTextChangedListener(new InputWatcher(2));
        edtCreditLoginSecurityCode.addTextChangedListener(new InputWatcher(3));
    }

    /**
     * The button is enabled only when all three strings are non-empty. Both branches set the same
     * background, so only the text color differs.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(creditAccount) || TextUtils.isEmpty(creditPwd) || TextUtils.isEmpty(verifyCode)) {
            btnCreditLoginAuthorize.setEnabled(false);
            btnCreditLoginAuthorize.setClickable(false);

            btnCreditLoginAuthorize.setTextColor(getResources().getColor(R.color.white_30t));
            btnCreditLoginAuthorize.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            btnCreditLoginAuthorize.setEnabled(true);
            btnCreditLoginAuthorize.setClickable(true);

            btnCreditLoginAuthorize.setTextColor(getResources().getColor(R.color.font_white));
            btnCreditLoginAuthorize.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    /**
     * Sets the credit-verify status to "2" on the local progress object, refreshes the activity's
     * icons, then switches to CreditWaitAccessCodeFragment with an empty bundle. The cast requires
     * the host activity to be an ApplyCreditLimitActivity.
     */
    private void goToWaitAccess() {
        if (applyProgressInfo != null) {
            applyProgressInfo.getCreditVerify().setAuthStatus("2");
        }
        ((ApplyCreditLimitActivity) getActivity()).refreshAuthIcons();

        CreditWaitAccessCodeFragment waitAccessFragment = new CreditWaitAccessCodeFragment();
        Bundle bundle = new Bundle();
        ((ApplyCreditLimitActivity) getActivity()).switchFragment(waitAccessFragment, 3003, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling comes before ButterKnife.unbind because the callbacks write to the bound
        // views. Restoring the loading flag to true undoes the false set by requestVerifyCode.
        if (requestManager != null) {
            requestManager.cancel();
            requestManager.setShowLoading(true);
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_credit_login_security_code:
                requestVerifyCode();
                break;
            case R.id.btn_credit_login_authorize:
                // Sends the mirrored strings rather than reading the EditTexts. vcodeToken pairs
                // the typed code with the image it was read from.
                Logger.hideKeyboard(activity, edtCreditLoginSecurityCode);
                Map<String, Object> params = new HashMap<>();
                params.put("creditAccount", creditAccount);
                params.put("creditPwd", creditPwd);
                params.put("verifyCode", verifyCode);
                params.put("vcodeToken", vcodeToken);
                params.put("token", userInfo.getToken());
                params.put("isChangeIn", isChangeIn ? "1" : "0");
                requestManager.setShowLoading(true);
                requestManager.request(requestManager.getUrl("submitcreditinfo"), params, new CreditRequestCallback(codeTwo));
                break;
            case R.id.ll_credit_login_register:
                activity.startActivity(new Intent(activity, RegCreditCheckIDCradActivity.class));
                break;
            default:
                break;
        }
    }

    // 问题数不足5个时转到银行卡认证，否则转到问答授权
    private void navigateNext(boolean isHaveQuestion, String vcodeToken) {
        // Sends the user to BankCardAuthFragment when isHaveQuestion is false or fewer than five
        // answers came back. Otherwise it goes to CreditAskAuthorizeFragment with the answers and
        // content. For example, true with five answers picks the ask screen and true with four
        // picks the bank card screen. The put on the line after the branch means both targets
        // receive vcodeToken.
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        if (!isHaveQuestion || (isHaveQuestion && creditQuestionAnswer.getQuestionAnswers().size() < 5)) {
            fragment = new BankCardAuthFragment();
        } else {
            fragment = new CreditAskAuthorizeFragment();
            if (creditQuestionAnswer != null) {
                bundle.putSerializable("QuestiomAnswerInfo", (Serializable) creditQuestionAnswer.getQuestionAnswers());

                bundle.putString("content", creditQuestionAnswer.getContent());
                bundle.putString("vcodeToken", vcodeToken);
            }
        }

        bundle.putString("vcodeToken", vcodeToken);

        ((ApplyCreditLimitActivity) getActivity()).switchFragment(fragment, 3003, bundle);
    }

    /**
     * One instance is made per request, and the operationType fixed at construction selects the
     * branch in both showMessage and showError.
     */
    private class CreditRequestCallback implements MessageCallback {
        int operationType = -1;

        public CreditRequestCallback(int type) {
            this.operationType = type;
        }

        @Override
        public void showMessage(String message) {
            switch (operationType) {
                case codeOne:
                    sdvCreditLoginSecurityCode.setClickable(true);
                    sdvCreditLoginSecurityCode.setEnabled(true);
                    sdvCreditLoginSecurityCode.clearAnimation();
                    // The image is re-enabled before parsing, so it stays clickable even when the
                    // reply does not parse.
                    VerifyCodeImageEntity verifyCodeImage = JsonUtils.fromJson(message, VerifyCodeImageEntity.class);
                    if (verifyCodeImage != null) {
                        if (verifyCodeImage.isOperationResult()) {
                            vcodeUrl = verifyCodeImage.getVcodeUrl();
                            vcodeStr = verifyCodeImage.getVcodeStr();
                            vcodeToken = verifyCodeImage.getVcodeToken();

                            sdvCreditLoginSecurityCode.setImageURI(Uri.parse(vcodeUrl));
                        } else {
                            ToastUtils.showToast(activity, verifyCodeImage.getDisplayInfo());
                        }
                    }
                    break;
                case codeTwo:

                    // Kept in a field because navigateNext reads the answer list from it.
                    creditQuestionAnswer = JsonUtils.fromJson(message, CreditQuestiomAnswerEntity.class);
                    if (creditQuestionAnswer != null) {
                        creditQuestionAnswer.isOperationResult();
                        int operationstatus = creditQuestionAnswer.getOperationStatus();

                        // A successful reply goes straight to navigateNext with true. A failed one
                        // is split by status: codeFour opens the wait screen, codeThree fetches a
                        // new code and shows the message, 5 opens KKcreditGiftsActivity, and any
                        // other status calls navigateNext with false, which always picks
                        // BankCardAuthFragment.
                        if (!creditQuestionAnswer.isOperationResult()) {
                            if (codeFour == operationstatus) {
                                goToWaitAccess();
                            } else if (codeThree == operationstatus) {
                                requestVerifyCode();
                                ToastUtils.showToast(activity, creditQuestionAnswer.getDisplayInfo());
                            } else if (5 == operationstatus) {
                                Intent intent = new Intent();
                                // The page URL is the reply's url with a YHToken query parameter
                                // set to the current vcodeToken.
                                intent.putExtra("url",creditQuestionAnswer.getUrl()+"?YHToken="+vcodeToken);
                                intent.setClass(activity,KKcreditGiftsActivity.class);
                                startActivity(intent);
                                ToastUtils.showToast(activity, creditQuestionAnswer.getDisplayInfo());
                            } else {
                                navigateNext(creditQuestionAnswer.isOperationResult(), vcodeToken);
                            }
                        } else {
                            navigateNext(creditQuestionAnswer.isOperationResult(), vcodeToken);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void showError(String message) {
            // Only a code-image failure needs the image reset. Any failure with a non-null message
            // is shown as a toast.
            switch (operationType) {
                case codeOne:
                    sdvCreditLoginSecurityCode.setClickable(true);
                    sdvCreditLoginSecurityCode.setEnabled(true);
                    sdvCreditLoginSecurityCode.clearAnimation();
                    break;
                default:
                    break;
            }
            if (message != null) {
                ToastUtils.showToast(activity, message);
            }
        }
    }

    /**
     * watchType 1, 2 and 3 map to account, password and code. Any other value only re-evaluates
     * the button.
     */
    private class InputWatcher implements TextWatcher {

        private int watchType;

        public InputWatcher(int type) {
            this.watchType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (watchType) {
                case 1:
                    creditAccount = s.toString();
                    break;
                case 2:
                    creditPwd = s.toString();
                    break;
                case 3:
                    verifyCode = s.toString();
                    break;
                default:
                    break;
            }
            // Runs after every edit, including the setText("") calls in onResume, so the button
            // always matches the three strings.
            updateSubmitButton();
        }
    }
}
