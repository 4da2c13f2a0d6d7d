/*
 * Collects a user's real name, ID number, JD account, password and, when the server asks for one,
 * an image captcha, then submits them for JD account authorization. Leaving the account field
 * triggers a captcha pre-request whose response also carries the NFToken. The submit, SMS-send and
 * SMS-check requests all send that token, and it is forwarded to IsCanupActivity. A successful
 * submit either opens an SMS-code dialog, whose code is checked by a further request that may
 * reopen the dialog, or goes straight to IsCanupActivity. The server's nextCode chooses between
 * these; unhandled codes leave the form open.
 */
package com.altevia.huanle.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.HashMap;
import java.util.Map;

public class JingdongAuthActivity extends BaseActicity implements View.OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.jd_auth_edt_name)
    EditText edtName;

    @Bind(R.id.jd_auth_edt_id)
    EditText edtId;

    @Bind(R.id.jd_auth_edt_account)
    EditText edtAccount;

    @Bind(R.id.jd_auth_edt_password)
    EditText edtPassWord;

    @Bind(R.id.jd_auth_edt_vertification_code)
    EditText edtVertificationCode;

    @Bind(R.id.jd_auth_rl_vertification_code)
    RelativeLayout rlVertificationCode;

    @Bind(R.id.jd_auth_btn_submit)
    Button btnSubmit;

    @Bind(R.id.img_vertificationCode)
    SimpleDraweeView imgVertificationCode;

    private ApiClient requestManager;
    private String name;
    private String idCardNo;
    private String account;
    private String password;
    /**
     * Updated only while the captcha row is visible, so once the row hides it keeps its last
     * value; submitAuth sends it only when the row is visible.
     */
    private String verificationCode;
    /**
     * Base64 text from the last captcha response, or "none" when no captcha is required.
     */
    private String verificationImage;
    /**
     * Set only while an SMS dialog is open: created in showSmsCodeDialog and nulled when that
     * dialog is dismissed.
     */
    private AuthCodeCountDown countDownTimer;
    /**
     * Null until the first captcha response arrives; each later captcha response replaces it.
     */
    private String nfToken;
    /**
     * Kept so the authWay extra can be forwarded to IsCanupActivity.
     */
    private Intent authIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingdong_auth);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("账号授权");
        authIntent = getIntent();
        requestManager = new ApiClient(JingdongAuthActivity.this);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the account field gets the focus listener, because the captcha request is keyed on
        // that field's text.
        edtAccount.setOnFocusChangeListener(this);
        btnSubmit.setOnClickListener(this);
        imgVertificationCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jd_auth_btn_submit) {
            //提交验证内容
            if (validateInput()) {
                // Input is re-read and checked on every tap; nothing is sent when any check fails.
                submitAuth();
            }
        } else if (v.getId() == R.id.img_vertificationCode) {
            //刷验证码图片
            refreshCaptcha();
        }
    }

    private void submitAuth() {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("Username", account);
        map.put("Password", password);
        // Vercode is sent only while the captcha row shows, the same condition under which
        // validateInput requires it.
        if (rlVertificationCode.getVisibility() == View.VISIBLE) {
            map.put("Vercode", verificationCode);
        }
        map.put("Name", name);
        map.put("IdentityCard", idCardNo);
        map.put("Token", userInfo.getToken());
        map.put("NFToken", nfToken);
        requestManager.request(requestManager.getUrl("AuthorityJD"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                String nextCode = JsonUtils.getString(data, "nextCode");
                String statusCode = JsonUtils.getString(data, "statusCode");
                String statusDescription = JsonUtils.getString(data, "statusDescription");

                // Any statusCode other than "0", including a missing one, is a failure; refreshing
                // fetches a new captcha and a new nfToken before the user retries.
                if (!"0".equals(statusCode)) {
                    refreshCaptcha();
                    // This one description, which asks to refresh and resubmit, is swapped for a
                    // different message; every other description is toasted as received.
                    if ("请刷新页面后重新提交".equals(statusDescription)) {
                        ToastUtils.showToast(JingdongAuthActivity.this, "乐乐鸟未被允许登录");
                    } else {
                        ToastUtils.showToast(JingdongAuthActivity.this, statusDescription);
                    }
                } else {
                    // With status "0", nextCode "1" asks for an SMS code and "3" moves on to the
                    // authorization check; any other value does nothing.
                    if ("1".equals(nextCode)) {
                        //发短信验证
                        showSmsCodeDialog();
                    } else if ("3".equals(nextCode)) {
                        //账号授权
                        Intent intent = new Intent(JingdongAuthActivity.this, IsCanupActivity.class);
                        intent.putExtra("authWay", authIntent.getStringExtra("authWay"));
                        intent.putExtra("NFToken", nfToken);
                        startActivity(intent);
                        // Finishing closes this form so it is not returned to from the next
                        // screen.
                        finish();
                    }
                }
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(JingdongAuthActivity.this, msg);
            }

        });

    }

    /**
     * Checks run in order and only the first failure is toasted: name, ID number, account,
     * password, the captcha code while its row is visible, then that both name and ID number equal
     * the stored user's. For example, a filled form whose ID number differs from the stored one
     * gets the mismatch toast and returns false.
     */
    private boolean validateInput() {
        boolean isValid = false;
        readInputs();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(JingdongAuthActivity.this, "姓名不能为空");
        } else if (TextUtils.isEmpty(idCardNo)) {
            ToastUtils.showToast(JingdongAuthActivity.this, "身份证号不能为空");
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(JingdongAuthActivity.this, "京东账号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(JingdongAuthActivity.this, "账号密码不能为空");
        } else if (rlVertificationCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showToast(JingdongAuthActivity.this, "验证码不能为空");
        } else if (!name.equals(userInfo.getUserName()) || !idCardNo.equals(userInfo.getIdCardNo())) {
            ToastUtils.showToast(JingdongAuthActivity.this, "姓名，身份证号不符");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void readInputs() {
        name = edtName.getText().toString();
        idCardNo = edtId.getText().toString();
        account = edtAccount.getText().toString();
        password = edtPassWord.getText().toString();
        if (rlVertificationCode.getVisibility() == View.VISIBLE) {
            verificationCode = edtVertificationCode.getText().toString();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus leaves the account field: with text present it fetches a captcha,
        // and with the field empty it hides the captcha row.
        if (!hasFocus) {
            if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
                refreshCaptcha();
            } else {
                rlVertificationCode.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stores both the captcha image and nfToken from the response, so every call, including the
     * one after a failed submit, also renews the token later requests send.
     */
    private void refreshCaptcha() {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("Username", edtAccount.getText().toString());
        map.put("Token", userInfo.getToken());
        requestManager.request(requestManager.getUrl("AuthorityPreJD"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                verificationImage = JsonUtils.getString(data, "verCodeBase64");
                nfToken = JsonUtils.getString(data, "nftoken");
                // "none" means no captcha is needed; any other value is decoded and shown, and the
                // code input is cleared so an old code is not left beside a new image.
                if ("none".equals(verificationImage)) {
                    rlVertificationCode.setVisibility(View.GONE);

                } else {
                    //设置验证码和显示验证码图片
                    edtVertificationCode.setText("");
                    rlVertificationCode.setVisibility(View.VISIBLE);
                    imgVertificationCode.setImageBitmap(Logger.decodeBitmap(verificationImage));
                }
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(JingdongAuthActivity.this, msg);
            }
        });
    }

    /**
     * Builds a new dialog and a new countdown on every call; when verifySmsCode calls it again,
     * the previous dialog was already dismissed and its timer cancelled.
     */
    private void showSmsCodeDialog() {
        View authCodeDialogLayout = LayoutInflater.from(JingdongAuthActivity.this).inflate(R.layout.jd_auth_code_dialog_layout, null);
        final EditText edtSmsCode = (EditText) authCodeDialogLayout.findViewById(R.id.jd_auth_edt_sms_code);
        final Button getCodeButton = (Button) authCodeDialogLayout.findViewById(R.id.jd_auth_btn_get_code);
        final Button btnCancel = (Button) authCodeDialogLayout.findViewById(R.id.btn_cancel);
        final Button btnSure = (Button) authCodeDialogLayout.findViewById(R.id.btn_sure);
        // The timer drives getCodeButton; its two handlers below set how that button looks during
        // and after the countdown.
        countDownTimer = new AuthCodeCountDown(60000L, getCodeButton, JingdongAuthActivity.this, null);
        countDownTimer.setTimeOutChangeModeListener(new AuthCodeCountDown.TimeOutChangeMode() {
            @Override
            public void changeMode(Button button) {
                // On timeout the button gets the same enabled state, blue background and white
                // text as setGetCodeButtonEnabled(true), plus a smaller size for the retry label.
                button.setTextSize(10f);
                button.setText("重新获取");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.btn_blue_selector);
                button.setTextColor(getResources().getColor(R.color.bg_white));

            }
        });
        countDownTimer.setOnTimeButtonMode(new AuthCodeCountDown.OnTimeButtonMode() {
            @Override
            public void timeButtonMode(Button button) {
                button.setTextSize(14f);
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before starting the countdown and sending the request stops
                // repeat taps until the timeout handler re-enables it.
                setGetCodeButtonEnabled(getCodeButton, false);
                countDownTimer.start();
                sendSmsCode();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(authCodeDialogLayout);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sms = edtSmsCode.getText().toString();
                if (TextUtils.isEmpty(sms)) {
                    ToastUtils.showToast(JingdongAuthActivity.this, "短信验证码不能为空");
                } else {
                    // Dismissing first cancels the countdown through onDismiss; a nextCode of "1"
                    // in the check response then opens a fresh dialog.
                    dialog.dismiss();
                    verifySmsCode(sms);
                }
            }
        });
        // Taps outside the dialog do not dismiss it, so the countdown keeps running until a button
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the timer leaves the next showSmsCodeDialog call to create its own.
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        dialog.show();
    }

    /**
     * nextCode "0" only toasts and leaves the user on this form to resubmit; "1" reopens the SMS
     * dialog; "3" forwards authWay and nfToken to IsCanupActivity and finishes; any other value
     * does nothing.
     */
    private void verifySmsCode(String smsCode) {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("token", userInfo.getToken());
        map.put("Smscode", smsCode);
        map.put("NFToken", nfToken);
        requestManager.request(requestManager.getUrl("jd/checksms"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                String nextCode = JsonUtils.getString(data, "nextCode");

                if ("0".equals(nextCode)) {
                    //重新登录
                    ToastUtils.showToast(JingdongAuthActivity.this, "登录失败，请重新登录");
                } else if ("1".equals(nextCode)) {
                    //发短信验证
                    showSmsCodeDialog();
                } else if ("3".equals(nextCode)) {
                    //账号授权
                    Intent intent = new Intent(JingdongAuthActivity.this, IsCanupActivity.class);
                    intent.putExtra("authWay", authIntent.getStringExtra("authWay"));
                    intent.putExtra("NFToken", nfToken);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(JingdongAuthActivity.this, msg);
            }
        });
    }

    /**
     * Only reports the result; on error the countdown keeps running, so the get-code button stays
     * disabled until it times out.
     */
    private void sendSmsCode() {
        UserInfo userInfo = UserInfo.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("token", userInfo.getToken());
        map.put("NFToken", nfToken);
        requestManager.request(requestManager.getUrl("jd/sendsms"), map, new MessageCallback() {
            @Override
            public void showMessage(String data) {
                ToastUtils.showToast(JingdongAuthActivity.this, "验证码已发送");

            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(JingdongAuthActivity.this, msg);
            }
        });
    }

    /**
     * Keeps the enabled state, background and text colour in step: blue with white text when
     * enabled, grey with light grey text when disabled.
     */
    private void setGetCodeButtonEnabled(Button btnGetCode, boolean enabled) {
        btnGetCode.setEnabled(enabled);
        btnGetCode.setBackgroundResource(enabled ? R.drawable.btn_blue_selector : R.drawable.bg_corner3_gray_disable);
        btnGetCode.setTextColor(getResources().getColor(enabled ? R.color.bg_white : R.color.font_light_gray));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestManager is null only if initView never ran; otherwise outstanding requests are
        // cancelled as the screen goes away.
        if (requestManager != null) {
            requestManager.cancel();
        }
    }
}
