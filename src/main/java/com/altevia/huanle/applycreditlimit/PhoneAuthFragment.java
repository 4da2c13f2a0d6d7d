/*
 * Runs the phone-carrier check within a credit-limit application: the user enters a phone number
 * and service password, plus an image code or SMS code when the server asks for one. Leaving the
 * phone field, or tapping the image, calls mobileAuthInit; its reply, kept in initAuthInfo,
 * decides which extra rows show and supplies the mobileToken and website sent with every later
 * request. Submitting calls mobileAuthLogin, and dispatchNextStep routes each reply's nextProCode
 * to a wait page, a further SMS send, or a dialog for a dynamic or query code, whose submission
 * feeds back into dispatchNextStep. Text watchers copy the four inputs into string fields that
 * updateSubmitButton checks, and failed logins start again from the init request.
 */
package com.altevia.huanle.applycreditlimit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.dialog.TipDialog;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.InitMobileAuthInfo;
import com.altevia.huanle.entities.MobileLoginInfo;
import com.altevia.huanle.entities.MobileSendSmsInfo;
import com.altevia.huanle.entities.SubmitCodeInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.home.ApplyCreditLimitActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.view.AuthCodeCountDown;
import com.altevia.huanle.view.NoticeDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 手机认证
 */
public class PhoneAuthFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    @Bind(R.id.auth_img_info)
    ImageView authImgInfo;
    @Bind(R.id.auth_txt_phoneNum)
    TextView authTxtPhoneNum;
    @Bind(R.id.auth_edt_phoneNum)
    EditText authEdtPhoneNum;
    @Bind(R.id.auth_txt_pwd)
    TextView authTxtPwd;
    @Bind(R.id.auth_edt_pwd)
    EditText authEdtPwd;
    @Bind(R.id.auth_btn_submit)
    Button authBtnSubmit;
    @Bind(R.id.auth_txt_forget)
    TextView authTxtForget;
    @Bind(R.id.auth_ll_interceptTips)
    LinearLayout authLlInterceptTips;
    @Bind(R.id.auth_ll_main)
    LinearLayout authLlMain;

    /**
     * Watchers 1 and 2 keep this field and the next one equal to the phone and password inputs.
     * Both are null until the first edit, which the TextUtils.isEmpty checks treat as empty.
     */
    private String mobileNo;        // 手机号
    private String servicePwd;      // 服务密码

    @Bind(R.id.auth_rl_vertificationCode)
    RelativeLayout authRlVertificationCode; // 图片验证码
    /**
     * Copy of authEdtVertificationCode kept by watcher 3; it is only checked or sent while
     * authRlVertificationCode is visible.
     */
    private String verificationCode;
    @Bind(R.id.auth_edt_vertification_code)
    EditText authEdtVertificationCode;
    @Bind(R.id.auth_img_vertificationCode)
    SimpleDraweeView authImgVertificationCode;
    @Bind(R.id.auth_iv_question_mark)
    ImageView authIvQuestionMark;

    @Bind(R.id.auth_rl_smsCode)
    RelativeLayout authRlSmsCode;           // 短信验证码
    /**
     * Copy of authEdtSmsCode kept by watcher 4; it is only checked or sent while authRlSmsCode is
     * visible. The confirm handler in showVerifyDialog declares a local with the same name, not
     * this field.
     */
    private String smsCode;
    @Bind(R.id.auth_edt_smsCode)
    EditText authEdtSmsCode;
    @Bind(R.id.auth_btn_smsCode)
    Button authBtnSmsCode;

    /** 网络请求管理类 */
    private ApiClient requestManager;
    /**
     * 初始化认证接口返回的相关值
     */
    private InitMobileAuthInfo initAuthInfo;

    /**
     * 验证码对话框中的倒计时
     */
    private AuthCodeCountDown picCodeCountDown;

    /**
     * 验证码输入对话框
     */
    private AlertDialog verifyDialog;
    /**
     * 短信倒计时
     */
    private AuthCodeCountDown smsCountDown;

    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root layout params are not resolved against container.
        View view = inflater.inflate(R.layout.phoneauth_fragment_layout, null);
        // Fields are bound before init runs, so any code reached from it can use them.
        ButterKnife.bind(this, view);
        init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // The single client for every request in this fragment; onDestroyView cancels it.
        requestManager = new ApiClient(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        authBtnSubmit.setOnClickListener(this);
        authTxtForget.setOnClickListener(this);

        // The number given to each watcher picks the field that afterTextChanged writes: 1 phone,
        // 2 password, 3 image code, 4 SMS code.
        authEdtPhoneNum.addTextChangedListener(new TextFieldWatcher(1));
        authEdtPwd.addTextChangedListener(new TextFieldWatcher(2));
        // 拦截层不允许点击
        authLlInterceptTips.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so the views beneath it
                // cannot be used while it shows.
                return true;
            }
        });

        // Losing focus on the phone input is what normally starts the check; see onFocusChange.
        authEdtPhoneNum.setOnFocusChangeListener(this);
        authEdtVertificationCode.addTextChangedListener(new TextFieldWatcher(3));

        // Tapping the image gets a new one by running the init request again.
        authImgVertificationCode.setOnClickListener(this);
        authIvQuestionMark.setOnClickListener(this);
        authEdtSmsCode.addTextChangedListener(new TextFieldWatcher(4));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 身份认证状态为"3"时才允许操作，否则显示拦截层
        if (applyProgressInfo != null && applyProgressInfo.getIdentityInfo() != null
                && "3".equals(applyProgressInfo.getIdentityInfo().getAuthStatus())) {
            // This runs on every resume, so a change to applyProgressInfo made while the fragment
            // was paused takes effect when it comes back.
            authLlInterceptTips.setVisibility(View.GONE);
            authLlMain.setEnabled(true);
        } else {
            authLlInterceptTips.setVisibility(View.VISIBLE);
            authLlMain.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the widget fields, and then any requests still pending on the client are
        // cancelled.
        ButterKnife.unbind(this);
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_iv_question_mark:
                SpannableStringBuilder builder = new SpannableStringBuilder("手机服务密码是指用户用于登录手机网上营业厅的密码，用来查询办理手机业务。若您忘记，可点击忘记服务密码。");
                // For a string of length n the span covers n-7 up to n-1, which is the six
                // characters '忘记服务密码' just before the final full stop. They are drawn in black.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black)), builder.length() - 7, builder.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                NoticeDialog.showDiyDialog(getActivity(), "温馨提示", builder, true, true, null);
                break;
            case R.id.auth_img_vertificationCode:
                sendInitRequest();
                break;
            case R.id.auth_btn_submit:
                // checkPhoneFormat shows its own toast when the format is wrong, so this branch
                // just does nothing in that case.
                if (checkPhoneFormat()) {
                    Logger.hideKeyboard(getActivity(), authEdtPwd);
                    TipDialog.createContentDialog(getContext(), getResources().getString(R.string.auth_phone_submit_tip), new TipDialog.ClickListener() {
                        @Override
                        public void onConfirm() {
                            // initAuthInfo is set only once an init reply has been parsed. Without
                            // it there is no mobileToken or website to send with the login.
                            if (initAuthInfo != null) {
                                submitMobileLogin();
                            } else {
                                // 尚未初始化时先初始化，初始化成功后自动提交
                                autoSubmit = true;
                                sendInitRequest();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            case R.id.auth_txt_forget:
                startActivity(new Intent(getActivity(), ForgetServicePwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 手机号输入框失去焦点时开始初始化认证
        if (!hasFocus && (authEdtPhoneNum != null)) {
            // checkPhoneFormat tests mobileNo, which watcher 1 keeps equal to this text, and shows
            // a toast when the format is wrong.
            if (!TextUtils.isEmpty(authEdtPhoneNum.getText().toString()) && checkPhoneFormat()) {
                // 显示短信验证的情况下，只有"重新获取"时才重新发送初始化认证请求
                if ((authRlSmsCode.getVisibility() == View.GONE) ||
                        ((authRlSmsCode.getVisibility() == View.VISIBLE) && "重新获取".equals(authBtnSmsCode.getText()))) {
                    sendInitRequest();
                }
            } else {
                // A blank or malformed number hides both extra rows, so no code is asked for
                // against it.
                authRlVertificationCode.setVisibility(View.GONE);
                authRlSmsCode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化成功后是否自动提交认证
     */
    private boolean autoSubmit = false;

    /**
     * 发送初始化认证请求
     */
    private void sendInitRequest() {
        final UserInfo info = UserInfo.getInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        // The number is read from the input itself; watcher 1 keeps mobileNo holding the same
        // text.
        params.put("mobileNo", authEdtPhoneNum.getText().toString());
        params.put("token", info.getToken());
        requestManager.request(requestManager.getUrl("mobileAuthInit"), params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                // The parsed reply replaces initAuthInfo whether or not it succeeded, but only a
                // successful one changes the rows.
                initAuthInfo = JsonUtils.fromJson(message, InitMobileAuthInfo.class);
                if (initAuthInfo.isOperationResult()) {
                    // An image is shown when the base64 text is non-empty and not 'none' in any
                    // letter case. The input is cleared because a new image needs a new answer.
                    if (!TextUtils.isEmpty(initAuthInfo.getVerCodeBase64()) && !"none".equalsIgnoreCase(initAuthInfo.getVerCodeBase64())) {
                        autoSubmit = false;
                        authRlVertificationCode.setVisibility(View.VISIBLE);
                        authEdtVertificationCode.setText("");
                        authImgVertificationCode.setImageBitmap(Logger.decodeBitmap(initAuthInfo.getVerCodeBase64()));
                    } else {
                        authRlVertificationCode.setVisibility(View.GONE);
                    }

                    // "LoginWithSMS"需要短信验证
                    if ("LoginWithSMS".equals(initAuthInfo.getNextProCode())) {
                        autoSubmit = false;
                        authRlSmsCode.setVisibility(View.VISIBLE);
                        // Showing the SMS row also starts its countdown, which replaces any
                        // countdown already running.
                        startSmsCountDown();
                    } else if ("Login".equals(initAuthInfo.getNextProCode())) {
                        authRlSmsCode.setVisibility(View.GONE);
                    }

                    // Rows may have appeared or vanished above, so the submit button's
                    // requirements are checked again.
                    updateSubmitButton();

                    // 自动提交认证的情况
                    if (autoSubmit) {
                        autoSubmit = false;
                        submitMobileLogin();
                    }
                }
            }

            @Override
            public void showError(String e) {
                ToastUtils.showToast(getActivity(), e);
            }
        });
    }

    /**
     * 开始短信倒计时
     */
    private void startSmsCountDown() {
        // Cancelling first keeps a single countdown driving authBtnSmsCode.
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        // A 60000 ms countdown, one minute, shown on authBtnSmsCode.
        smsCountDown = new AuthCodeCountDown(60000, authBtnSmsCode, getActivity(),null);
        smsCountDown.setTimeOutChangeModeListener(new AuthCodeCountDown.TimeOutChangeMode() {
            @Override
            public void changeMode(Button btnTime) {
                // When time runs out, the button is enabled again with the '重新获取' label that
                // onFocusChange looks for.
                btnTime.setTextSize(10);
                btnTime.setText("重新获取");
                btnTime.setEnabled(true);
                btnTime.setBackgroundResource(R.drawable.btn_blue_selector);
                btnTime.setTextColor(0xffffffff);
            }
        });
        smsCountDown.setOnTimeButtonMode(new AuthCodeCountDown.OnTimeButtonMode() {
            @Override
            public void timeButtonMode(Button btnTime) {
                btnTime.setTextSize(14);
            }
        });
        smsCountDown.start();
        setSendButtonState(authBtnSmsCode, false);
        // A tap disables the button and restarts the countdown before sending init again. A
        // successful reply with 'LoginWithSMS' then calls startSmsCountDown, which replaces this
        // countdown.
        authBtnSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSendButtonState(authBtnSmsCode, false);
                smsCountDown.start();
                // 重新获取验证码也要重新走初始化认证
                sendInitRequest();
            }
        });
    }

    private void updateSubmitButton() {
        // The button is enabled only when phone and password are non-empty and every visible code
        // row has a value. For example, with phone and password filled, the SMS row visible and
        // smsCode empty, it stays disabled.
        if (TextUtils.isEmpty(mobileNo) ||
                TextUtils.isEmpty(servicePwd) ||
                (authRlVertificationCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verificationCode)) ||
                (authRlSmsCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(smsCode))) {
            // The button is skipped when its field is null, as it is after unbinding.
            if (authBtnSubmit != null) {
                authBtnSubmit.setEnabled(false);
                // Both states use the same background; only the enabled flag and the text colour
                // differ.
                authBtnSubmit.setTextColor(getResources().getColor(R.color.white_30t));
                authBtnSubmit.setBackgroundResource(R.drawable.btn_green_selector);
            }
        } else {
            if (authBtnSubmit != null) {
                authBtnSubmit.setEnabled(true);
                authBtnSubmit.setTextColor(getResources().getColor(R.color.font_white));
                authBtnSubmit.setBackgroundResource(R.drawable.btn_green_selector);
            }
        }
    }

    /**
     * 检查手机号的格式是否合法
     */
    private boolean checkPhoneFormat() {
        // This checks the copied mobileNo, not the widget, and shows a toast on failure so callers
        // only need to return.
        if (!ValidateUtils.isMobile(mobileNo)) {
            ToastUtils.showToast(getActivity(), "手机格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 提交手机号验证
     */
    private void submitMobileLogin() {
        Map<String, Object> params = new WeakHashMap<>();
        // Values come from the copied fields and the last init reply. initAuthInfo must be
        // non-null here: the confirm handler checks it, and the auto-submit path runs only after
        // an init reply has set it.
        params.put("mobileNo", mobileNo);
        params.put("servicePwd", servicePwd);
        // userInfo is not declared in this class; the other requests here read
        // UserInfo.getInstance() instead.
        params.put("token", userInfo.getToken());
        params.put("website", initAuthInfo.getWebsite());
        params.put("mobileToken", initAuthInfo.getMobileToken());
        // Codes for hidden rows are sent as empty strings, so text left in a hidden input is never
        // submitted.
        params.put("vercode", authRlVertificationCode.getVisibility() == View.VISIBLE ? verificationCode : "");
        params.put("smscode", authRlSmsCode.getVisibility() == View.VISIBLE ? smsCode : "");
        requestManager.request(requestManager.getUrl("mobileAuthLogin"), params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                MobileLoginInfo loginInfo = JsonUtils.fromJson(message, MobileLoginInfo.class);
                if (loginInfo.isOperationResult()) {
                    // The number is stored on the user only after the server accepts the login.
                    userInfo.setMobileNo(mobileNo);
                    dispatchNextStep(loginInfo.getNextProCode(), loginInfo.getVerCodeBase64());
                } else {
                    ToastUtils.showToast(getActivity(), loginInfo.getDisplayInfo());
                    // A rejected login runs init again, so initAuthInfo and the extra rows reflect
                    // a new attempt.
                    sendInitRequest();
                }
            }

            @Override
            public void showError(String e) {
                ToastUtils.showToast(getActivity(), e);
                sendInitRequest();
            }
        });

    }

    /**
     * 处理每一次返回的nextProCode
     * <pre>
     * Query           ：等待审核
     * CheckSMS        ：短信验证码校验
     * SendSMS         ：发送短信验证码
     * SendSMSAndVercode：同时输入图片和短信验证码
     * CheckQueryCode  ：输入查询码
     * </pre>
     *
     * @param nextProCode  认证的下一步状态码
     * @param verCodeBase64 图片验证码的base64编码
     */
    public void dispatchNextStep(String nextProCode, String verCodeBase64) {
        // Codes not listed below are ignored, and the fragment stays as it is.
        if ("Query".equals(nextProCode)) { // 等待审核
            openWaitPage();
            // The mobile step's status on the shared progress object is set to '2' before the
            // activity redraws its icons.
            applyProgressInfo = ApplyProgressInfo.getInstance();
            applyProgressInfo.getMobileAuth().setAuthStatus("2");
            ((ApplyCreditLimitActivity)getActivity()).refreshAuthIcons();
        } else if ("CheckSMS".equals(nextProCode)) {// 短信验证码校验
            showVerifyDialog(verCodeBase64,false);
        } else if ("SendSMS".equals(nextProCode)) { // 发送短信验证码
            // SendSMS needs no input from the user: the code is requested straight away and the
            // nextProCode that comes back is dispatched again. For example, SendSMS followed by
            // CheckSMS opens the code dialog.
            final UserInfo info = UserInfo.getInstance();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mobileToken", initAuthInfo.getMobileToken());
            params.put("mobileNo", mobileNo);
            params.put("website", initAuthInfo.getWebsite());
            params.put("token", info.getToken());
            requestManager.request(requestManager.getUrl("mobileSendCode"), params, new MessageCallback() {
                @Override
                public void showMessage(String message) {
                    MobileSendSmsInfo sendSmsInfo = JsonUtils.fromJson(message, MobileSendSmsInfo.class);
                    if (sendSmsInfo.isOperationResult()) {
                        dispatchNextStep(sendSmsInfo.getNextProCode(), sendSmsInfo.getVerCodeBase64());
                    }
                }

                @Override
                public void showError(String e) {
                    ToastUtils.showToast(getActivity(), e);
                }
            });
        } else if ("SendSMSAndVercode".equals(nextProCode)) { // 短信验证码+图片验证码
            showVerifyDialog(verCodeBase64,false);
        } else if ("CheckQueryCode".equals(nextProCode)) { // 查询码
            // Only the query-code case passes true, which hides the resend button and skips the
            // countdown.
            showVerifyDialog(verCodeBase64,true);
        }
    }

    /**
     * 显示验证码对话框   isQuery:false表示短信验证码，true:表示查询码
     */
    private void showVerifyDialog(String verCodeBase64,final boolean isQuery) {
        View sms_pic_view = LayoutInflater.from(getActivity()).inflate(R.layout.sms_pic_vertify_dialog_layout, null);
        TextView tv_title = (TextView) sms_pic_view.findViewById(R.id.tv_title);          // 标题
        final EditText edt_sms_code = (EditText) sms_pic_view.findViewById(R.id.edt_sms_code);   // 短信验证码输入框
        final Button btn_get_code = (Button) sms_pic_view.findViewById(R.id.btn_get_code);
        final RelativeLayout rl_pic_code = (RelativeLayout) sms_pic_view.findViewById(R.id.rl_pic_code);// 图片验证码容器
        final EditText edt_pic_code = (EditText) sms_pic_view.findViewById(R.id.edt_pic_code); // 图片验证码输入框
        final SimpleDraweeView img_pic_code = (SimpleDraweeView) sms_pic_view.findViewById(R.id.img_pic_code); // 图片验证码
        Button btn_cancel = (Button) sms_pic_view.findViewById(R.id.btn_cancel);    // 取消
        Button btn_sure = (Button) sms_pic_view.findViewById(R.id.btn_sure);        // 确定

        // The title for a dynamic code includes the number as returned by Logger.maskPhone.
        tv_title.setText(isQuery ? "请输入查询码" : "请输入" + Logger.maskPhone(mobileNo) + "收到的验证码");
        edt_sms_code.setHint(isQuery ? "输入查询码" : "输入手机动态码");
        btn_get_code.setVisibility(isQuery ? View.GONE : View.VISIBLE);

        // This 'none' check is case-sensitive, unlike the one in sendInitRequest.
        if (!TextUtils.isEmpty(verCodeBase64) && !"none".equals(verCodeBase64)) {
            rl_pic_code.setVisibility(View.VISIBLE);
            img_pic_code.setImageBitmap(Logger.decodeBitmap(verCodeBase64));
        } else {
            rl_pic_code.setVisibility(View.GONE);
        }

        // 开始倒计时
        if (!isQuery) {
            // Each dialog gets its own one-minute countdown held in picCodeCountDown, and the
            // dismiss listener cancels and clears it.
            picCodeCountDown = new AuthCodeCountDown(60000, btn_get_code, getActivity(),null);
            picCodeCountDown.setTimeOutChangeModeListener(new AuthCodeCountDown.TimeOutChangeMode() {
                @Override
                public void changeMode(Button btnTime) {
                    btnTime.setTextSize(10);
                    btnTime.setText("重新获取");
                    btnTime.setEnabled(true);
                    btnTime.setBackgroundResource(R.drawable.btn_blue_selector);
                    btnTime.setTextColor(0xffffffff);
                }
            });
            picCodeCountDown.setOnTimeButtonMode(new AuthCodeCountDown.OnTimeButtonMode() {
                @Override
                public void timeButtonMode(Button btnTime) {
                    btnTime.setTextSize(14);
                }
            });
            picCodeCountDown.start();
            setSendButtonState(btn_get_code, false);
            btn_get_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSendButtonState(btn_get_code, false);
                    if (picCodeCountDown != null) {
                        picCodeCountDown.start();
                    }
                    // Resending calls mobileSendCode again and only refreshes the image row from
                    // the reply; the reply's nextProCode is not dispatched.
                    refreshPicVerify(rl_pic_code, img_pic_code);
                }
            });
        }


        verifyDialog = new AlertDialog.Builder(getActivity()).create();
        verifyDialog.setView(sms_pic_view);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = edt_sms_code.getText().toString();
                String verTifyCode = edt_pic_code.getText().toString();
                // The first input is required in both modes; the image code is required only while
                // its row is shown.
                if (TextUtils.isEmpty(smsCode)) {
                    if (isQuery) {
                        ToastUtils.showToast(getActivity(), "查询码不能为空");
                    } else {
                        ToastUtils.showToast(getActivity(), "短信验证码不能为空");
                    }
                    return;
                } else if ((rl_pic_code.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verTifyCode))) {
                    ToastUtils.showToast(getActivity(), "图片验证码不能为空");
                    return;
                }
                // The request is sent before the dialog closes, and its reply may open another
                // dialog through dispatchNextStep.
                submitVerifyCode(smsCode,verTifyCode,isQuery);
                verifyDialog.dismiss();
            }
        });
        // Touching outside does not close the dialog, so it closes through the cancel or confirm
        // buttons or the back key.
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 如果倒计时不为空，表示短信还在倒计时，则取消
                if (!isQuery) {
                    if (picCodeCountDown != null) {
                        picCodeCountDown.cancel();
                        picCodeCountDown = null;
                    }
                }
            }
        });
        verifyDialog.show();

    }

    /**
     * 输入验证码后提交
     * @param smsCode   短信验证码或查询码
     * @param verTifyCode 图片验证码
     * @param isQuery 是否为查询码
     */
    private void submitVerifyCode(String smsCode,String verTifyCode,boolean isQuery){
        final UserInfo info = UserInfo.getInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileToken", initAuthInfo.getMobileToken());
        params.put("mobileNo", mobileNo);
        // Exactly one of queryCode and dynamicCode carries the entered code; the other is sent
        // empty.
        if (isQuery) {
            params.put("queryCode", smsCode);
            params.put("dynamicCode", "");
        } else {
            params.put("queryCode", "");
            params.put("dynamicCode", smsCode);
        }
        params.put("website", initAuthInfo.getWebsite());
        // This is sent as typed even when the image row was hidden; in that case the dialog
        // allowed it to be empty.
        params.put("vercode", verTifyCode);
        params.put("token", info.getToken());
        requestManager.request(requestManager.getUrl("submitDynamicCode"), params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                SubmitCodeInfo submitCodeInfo = JsonUtils.fromJson(message, SubmitCodeInfo.class);
                if (submitCodeInfo.isOperationResult()) {
                    // An empty image string is passed on, so any dialog opened by the next step
                    // hides its image row.
                    dispatchNextStep(submitCodeInfo.getNextProCode(), "");
                } else {
                    ToastUtils.showToast(getActivity(), submitCodeInfo.getDisplayInfo());
                    // As after a failed login, the check starts again for another attempt.
                    sendInitRequest();
                }
            }

            @Override
            public void showError(String e) {
                ToastUtils.showToast(getActivity(), e);
            }
        });
    }

    /**
     * 刷新图片验证码
     */
    private void refreshPicVerify(final RelativeLayout picCodeLayout, final SimpleDraweeView picCodeImage) {
        final UserInfo info = UserInfo.getInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        // Like the other follow-up requests, this needs the mobileToken and website from the last
        // init reply.
        params.put("mobileToken", initAuthInfo.getMobileToken());
        params.put("mobileNo", mobileNo);
        params.put("website", initAuthInfo.getWebsite());
        params.put("token", info.getToken());
        requestManager.request(requestManager.getUrl("mobileSendCode"), params, new MessageCallback() {
            @Override
            public void showMessage(String message) {
                MobileSendSmsInfo sendSmsInfo = JsonUtils.fromJson(message, MobileSendSmsInfo.class);
                if (sendSmsInfo.isOperationResult()) {
                    // A non-empty value other than 'none' shows and decodes the new image;
                    // otherwise the dialog's image row is hidden.
                    if (!TextUtils.isEmpty(sendSmsInfo.getVerCodeBase64()) && !"none".equals(sendSmsInfo.getVerCodeBase64())) {
                        picCodeLayout.setVisibility(View.VISIBLE);
                        picCodeImage.setImageBitmap(Logger.decodeBitmap(sendSmsInfo.getVerCodeBase64()));
                    } else {
                        picCodeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void showError(String e) {
                ToastUtils.showToast(getActivity(), e);
            }
        });
    }

    /**
     * 设置发送验证码按钮
     */
    private void setSendButtonState(Button btn, boolean isEnabled) {
        // Enabled buttons get a blue background with white text; disabled ones get a grey
        // background with #999999 text.
        btn.setEnabled(isEnabled);
        btn.setBackgroundResource(isEnabled ? R.drawable.btn_blue_selector : R.drawable.bg_corner3_gray_disable);
        btn.setTextColor(isEnabled ? 0xffffffff : Color.parseColor("#999999"));
    }

    /**
     * 打开等待页面
     */
    private void openWaitPage() {
        PhoneAuthWaitFragment authWaitFragment = new PhoneAuthWaitFragment();
        // An empty bundle is handed over, and the switch happens only while the fragment is
        // attached to an activity.
        Bundle bundle = new Bundle();

        ApplyCreditLimitActivity parentActivity = (ApplyCreditLimitActivity) getActivity();
        if (parentActivity != null) {
            parentActivity.switchFragment(authWaitFragment, 3002, bundle);
        }
    }

    /**
     * The SMS countdown lasts until the fragment itself is destroyed, not just its view. The
     * dialog countdown ends when its dialog does.
     */
    @Override
    public void onDestroy() {
        // 取消短信倒计时
        if (smsCountDown != null) {
            smsCountDown.cancel();
            smsCountDown = null;
        }
        super.onDestroy();
    }


    /**
     * 输入框监视器
     *
     */
    class TextFieldWatcher implements TextWatcher {
        /**
         * Values 1 to 4 pick the phone, password, image-code or SMS-code field. Any other value
         * stores nothing but still refreshes the button.
         */
        private int fieldId; // 输入框编号

        public TextFieldWatcher(int index) {
            fieldId = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The stored string is the whole text after the edit, including an empty string once
            // the input is cleared.
            switch (fieldId) {
                case 1:
                    mobileNo = s.toString();
                    break;
                case 2:
                    servicePwd = s.toString();
                    break;
                case 3:
                    verificationCode = s.toString();
                    break;
                case 4:
                    smsCode = s.toString();
                    break;
                default:
                    break;
            }
            // Every edit to a watched input checks the submit button again.
            updateSubmitButton();
        }
    }


}
