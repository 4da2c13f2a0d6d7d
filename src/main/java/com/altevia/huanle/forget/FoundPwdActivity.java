/*
 * Password-reset screen for a phone number passed in the launching intent. The number is shown
 * masked, while the raw value is used in requests. Tapping the code button sends a signed GET for
 * an SMS code and starts a 60-second countdown if it succeeds. Text watchers copy the code and
 * both password boxes into fields and enable the reset button only when all three are filled.
 * Reset validates the input, encrypts the password, posts it and, on success, stores the phone as
 * the login name and returns to LoginActivity.
 */
package com.altevia.huanle.forget;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.CryptoUtils;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * "忘记密码"页面
 */
public class FoundPwdActivity extends BaseActicity {
    @Bind(R.id.foundPwd_txt_cellPhone)
    TextView foundPwdTxtCellPhone;
    @Bind(R.id.foundPwd_edit_cellPhone)
    TextView foundPwdEditCellPhone;
    @Bind(R.id.foundPwd_txt_verificationCode)
    TextView foundPwdTxtVerificationCode;
    @Bind(R.id.foundPwd_btn_getVerificationCode)
    Button foundPwdBtnGetVerificationCode;
    @Bind(R.id.foundPwd_edit_verificationCode)
    EditText foundPwdEditVerificationCode;
    @Bind(R.id.foundPwd_txt_password)
    TextView foundPwdTxtPassword;
    @Bind(R.id.foundPwd_edit_password)
    EditText foundPwdEditPassword;
    @Bind(R.id.foundPwd_txt_passwordConfirm)
    TextView foundPwdTxtPasswordConfirm;
    @Bind(R.id.foundPwd_edit_passwordConfirm)
    EditText foundPwdEditPasswordConfirm;
    @Bind(R.id.foundPwd_btn_resetPassword)
    Button foundPwdBtnResetPassword;

    /**
     * phone is read from the "phone" extra, and getStringExtra returns null when that extra is
     * absent.
     */
    private Intent intent;
    private ApiClient apiService;
    private String phone;
    private AuthCodeCountDown countDown;
    private ButtonClickListener clickListener;

    /**
     * These three fields are written only by TextWatcherField, so each stays null until its box is
     * first edited.
     */
    private String verifyCode;
    private String password;
    private String passwordConfirm;

    /**
     * kindTwo to kindFour tag a TextWatcherField with the field it writes. They are compile-time
     * constants, so they can serve as switch labels.
     */
    private final int kindOne = 1;
    private final int kindTwo = 2;
    private final int kindThree = 3;
    private final int kindFour = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foundpwd_activity_layout);
        // Binding must happen before anything touches the @Bind fields, which initView and
        // initListener do.
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(null,"密码重置");
        this.apiService=new ApiClient(this);
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        clickListener = new ButtonClickListener();

        // Only the displayed text is masked; the unmasked phone stays in the field for the request
        // URL and parameters.
        foundPwdEditCellPhone.setText(Logger.maskPhone(phone));
        // The timer runs for 60000 ms on the get-code button. It is started only from the success
        // callback of the code request.
        countDown = new AuthCodeCountDown(60000,foundPwdBtnGetVerificationCode,this,null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        foundPwdBtnGetVerificationCode.setOnClickListener(clickListener);
        foundPwdBtnResetPassword.setOnClickListener(clickListener);
        // The box and its watcher are linked only by the kind passed here, so passing the wrong
        // kind would fill the wrong field.
        foundPwdEditVerificationCode.addTextChangedListener(new TextWatcherField(kindFour));
        foundPwdEditPassword.addTextChangedListener(new TextWatcherField(kindTwo));
        foundPwdEditPasswordConfirm.addTextChangedListener(new TextWatcherField(kindThree));
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     * Since a match is required first, checking the format of passwordConfirm also covers
     * password.
     */
    private boolean validateInput(String phone,String password,String passwordConfirm,String authCode){
        boolean result = false;
        if (!ValidateUtils.isMobile(phone)){
            ToastUtils.showToast(this,"手机格式错误");
        }else if(!password.equals(passwordConfirm)){
            ToastUtils.showToast(this,"两次密码不一致");
        }else if (!ValidateUtils.isPassword(passwordConfirm)){
            ToastUtils.showToast(this,"密码格式不正确");
        }else {
            result = true;
        }
        return result;
    }

    /**
     * 执行密码重置
     */
    private void resetPassword() {
        // The request carries the raw phone, the verification code as typed and the password after
        // it has passed through CryptoUtils.encrypt.
        if (validateInput(phone,password,passwordConfirm,verifyCode)) {
            Map<String,Object> params = new HashMap<String, Object>();
            params.put("mobileNo",phone);
            params.put("newLoginPwd", CryptoUtils.encrypt(password));
            params.put("verifyCode",verifyCode);

            // The loading indicator is switched off for this client; onDestroy sets it back to
            // true.
            apiService.setShowLoading(false);
            apiService.request(apiService.getUrl("resetpwd"), params, new MessageCallback() {
                @Override
                public void showMessage(String messages) {
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is
                    // reused and the activities above it are removed. The explicit finish also
                    // closes this screen.
                    PrefsUtil.getInstance(FoundPwdActivity.this).putString("loginName",phone);
                    ToastUtils.showToast(FoundPwdActivity.this,"密码重置成功");
                    Intent intent = new Intent(FoundPwdActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void showError(String errorMsg) {
                    ToastUtils.showToast(FoundPwdActivity.this,errorMsg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request and stops the countdown so that no callback touches views
        // after they are unbound.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (apiService != null){
            apiService.cancel();
            apiService.setShowLoading(true);
        }
        countDown.cancel();
        countDown=null;
    }

    /**
     * A single instance serves both buttons and dispatches by view id.
     */
    public class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.foundPwd_btn_getVerificationCode:// 获取验证码
                    requestVerificationCode();
                    break;
                case R.id.foundPwd_btn_resetPassword:// 执行密码重置
                    resetPassword();
                    break;
            }
        }
    }

    class TextWatcherField implements TextWatcher{
        private int watchedField;
        public TextWatcherField(int field){
            this.watchedField = field;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            switch (watchedField){
                case kindTwo:
                    password = s.toString();
                    break;
                case kindThree:
                    passwordConfirm = s.toString();
                    break;
                case kindFour:
                    verifyCode = s.toString();
                    break;
            }
            updateResetButtonState();
        }

    }

    /**
     * 更新重置按钮状态
     */
    private void updateResetButtonState() {
        // TextUtils.isEmpty treats null as empty, so the button stays disabled until all three
        // boxes have been typed into. A value of "" after deletion also counts as empty.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)
                || TextUtils.isEmpty(verifyCode)) {
            foundPwdBtnResetPassword.setEnabled(false);
            foundPwdBtnResetPassword.setTextColor(getResources().getColor(R.color.white_30t));
        }else {
            foundPwdBtnResetPassword.setEnabled(true);
            foundPwdBtnResetPassword.setTextColor(getResources().getColor(R.color.font_white));
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestVerificationCode() {
        // The button is disabled before the request so repeated taps cannot send several codes.
        // Only the error callback enables it again.
        try {// 调用短信验证码服务
            this.setVerifyButtonEnabled(false);// 获取验证码按钮不可点击

            // The same millisecond timestamp goes into both the URL and the signature, so it is
            // captured once.
            String timeStamp = String.valueOf(new Date().getTime());
            // Each placeholder is replaced by literal text. The result has the form
            // …sendvcodenew/2/<phone>/<sign>/<timestamp>/1, with the signature built from the same
            // kind, phone and timestamp.
            String temp = apiService.getUrl("sendvcodenew/{verifyKind}/{mobileNo}/{signStr}/{timestamp}/{vcodeToken}")
                    .replace("{verifyKind}", "2")
                    .replace("{mobileNo}", this.phone)
                    .replace("{vcodeToken}", "1")
                    .replace("{signStr}", buildSignStr("2", this.phone, timeStamp))
                    .replace("{timestamp}", timeStamp);

            // The device number is added as a query parameter after the path has been filled in.
            String url = temp + "?deviceNo=" + Logger.getDeviceNo(this);
            Logger.log(this.getClass(),"xcqw "+" url = " + url);
            apiService.get(url, new MessageCallback() {
                @Override
                public void showMessage(String message) {
                    // On success the server's display text is shown, the button is left disabled
                    // in its gray style and the countdown begins.
                    ResultInfo result = JsonUtils.fromJson(message, ResultInfo.class);
                    ToastUtils.showToast(FoundPwdActivity.this,result.getDisplayInfo());
                    foundPwdBtnGetVerificationCode.setEnabled(false);
                    foundPwdBtnGetVerificationCode.setBackgroundResource(R.drawable.bg_corner3_gray_disable);
                    foundPwdBtnGetVerificationCode.setTextColor(getResources().getColor(R.color.font_light_gray));
                    countDown.start();
                }

                @Override
                public void showError(String errorMsg) {
                    ToastUtils.showToast(FoundPwdActivity.this,errorMsg);
                    setVerifyButtonEnabled(true);
                }
            });
        } catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Builds the path prefix for kind and mobile and appends the encrypted timestamp and a
     * constant key. It then encrypts the whole string. The kind, mobile and timestamp must match
     * those put into the URL.
     */
    private String buildSignStr(String kind, String mobile, String timeStramp) {
        String tempStr = apiService.getUrl("sendvcodenew/" + kind + "/" + mobile);

        return CryptoUtils.encrypt(new StringBuffer()
                .append(tempStr)
                .append(CryptoUtils.encrypt(timeStramp))
                .append("YOUR_SIGN_KEY").toString());
    }

    /**
     * 设置获取验证码按钮状态
     * @param enabled
     */
    private void setVerifyButtonEnabled(boolean enabled){
        foundPwdBtnGetVerificationCode.setEnabled(enabled);
        foundPwdBtnGetVerificationCode.setBackgroundResource(enabled?R.drawable.btn_blue_selector:R.drawable.bg_corner3_gray_disable);
        foundPwdBtnGetVerificationCode.setTextColor(getResources().getColor(enabled?R.color.bg_white:R.color.font_light_gray));
    }
}
