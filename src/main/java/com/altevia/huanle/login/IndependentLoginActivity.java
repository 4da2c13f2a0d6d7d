/*
 * Checks the user's login password before the gesture can be managed. The masked user name and a
 * gender-based avatar are shown. When the verify button is pressed with a non-empty password, the
 * password is sent encrypted with the stored login name. A "1" login status opens
 * CreateGestureActivity in manage mode. A second failed request sends the user to LoginActivity
 * instead.
 */
package com.altevia.huanle.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.CryptoUtils;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.my.CreateGestureActivity;

import java.util.HashMap;
import java.util.Map;

public class IndependentLoginActivity extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.tv_username)
    TextView tvUserName;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.btn_verify)
    Button btnVerify;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.titlebar_ll)
    LinearLayout llTitleBar;
    @Bind(R.id.rl_eye)
    RelativeLayout rlEye;

    /**
     * Read from the "loginName" preference in initView; empty when none is stored, and then sent
     * as the empty string.
     */
    private String loginName;//手机号
    private String gender;

    private ApiClient httpClient;
    private Map<String, String> errorMessages = new HashMap<String, String>();//存放错误码、错误信息

    /**
     * True while the field masks its text; togglePasswordVisibility flips it after switching the
     * display.
     */
    private boolean passwordHidden = true;
    /**
     * Failed requests so far. The first failure raises it to 1, and the second finds it at 1 and
     * leaves for LoginActivity.
     */
    private int retryCount = 0;//重试次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_independent_login);
        ButterKnife.bind(IndependentLoginActivity.this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("独立登录页面");
        // The title bar is hidden here, so the title set just above is not shown through it.
        llTitleBar.setVisibility(View.GONE);
        httpClient = new ApiClient(this);

        initErrorMessages();
        loginName = PrefsUtil.getInstance(this).getString("loginName", "");
        gender = userInfo.getGender();
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(loginName)) {
            tvUserName.setText(Logger.maskPhone(loginName));
        }
        // Gender "1" picks the boy avatar and any other non-empty value except "0" picks the girl
        // avatar. Empty or "0" keeps the layout's default image.
        if (!TextUtils.isEmpty(gender) && !"0".equals(gender)) {
            ivGender.setImageResource(gender.equals("1") ? R.mipmap.headportrait_boy : R.mipmap.headportrait_girl);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        rlEye.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_eye:
                togglePasswordVisibility();
                break;
            case R.id.btn_verify:
                // An empty field shows a toast and sends no request.
                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    ToastUtils.showToast(IndependentLoginActivity.this, "请输入登录密码");
                    return;
                }
                login();
                break;
        }
    }

    /**
     * 隐藏或显示密码
     */
    private void togglePasswordVisibility() {
        // 判断密码文本的显示状态
        if (passwordHidden) {
            // While hidden, the eye icon switches and the text becomes visible. Otherwise the
            // masking is restored with the closed-eye icon.
            ivEye.setImageResource(R.mipmap.eye);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivEye.setImageResource(R.mipmap.no_eye);
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String pwd = edtPassword.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            // Keeps the cursor at the end of the text after the transformation method changes.
            edtPassword.setSelection(pwd.length());
        }
        // 切换显示状态
        passwordHidden = !passwordHidden;
    }

    /**
     * 登录
     */
    private void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("deviceNo", Logger.getDeviceNo(this));
        // The typed password is passed through CryptoUtils.encrypt before it goes into the
        // request.
        params.put("loginPwd", CryptoUtils.encrypt(edtPassword.getText().toString()));
        params.put("loginMode", 1);
        httpClient.request(httpClient.getUrl("login"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                String loginStatus = JsonUtils.getString(msg, "loginStatus");
                Logger.log(getClass(), "login" + loginStatus);
                // Only status "1" leaves this screen. Any other status is logged and nothing else
                // happens.
                if ("1".equals(loginStatus)) {
                    Intent intent = new Intent(IndependentLoginActivity.this, CreateGestureActivity.class);
                    intent.putExtra("isManageActivity", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void showError(String errorCode) {
                Logger.log(getClass(), errorCode);
                // Unknown codes, or codes with no message, show the "1099" fallback text.
                if (TextUtils.isEmpty(errorMessages.get(errorCode))) {
                    ToastUtils.showToast(IndependentLoginActivity.this, errorMessages.get("1099"));
                } else {
                    ToastUtils.showToast(IndependentLoginActivity.this, errorMessages.get(errorCode));
                }
                if (retryCount == 1) {
                    startActivity(new Intent(IndependentLoginActivity.this, LoginActivity.class));
                    finish();
                } else {
                    retryCount++;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops pending requests so their callbacks cannot act after the views are unbound.
        if (httpClient != null) {
            httpClient.cancel();
        }
    }

    /**
     * 初始化错误信息
     */
    private void initErrorMessages() {
        // Same code-to-message table as the gesture screen; "1099" is the fallback for any other
        // code.
        errorMessages.put("1000", "参数错误");
        errorMessages.put("1001", "该手机号尚未注册");
        errorMessages.put("1002", "用户名或密码错误，还剩4次机会");
        errorMessages.put("1003", "用户名或密码错误，还剩3次机会");
        errorMessages.put("1004", "用户名或密码错误，还剩2次机会");
        errorMessages.put("1005", "用户名或密码错误，还剩1次机会");
        errorMessages.put("1006", "用户名或密码连续输入错误5次，账户将被锁定30分钟");
        errorMessages.put("1007", "账户已被锁定，请稍后再试");
        errorMessages.put("1099", "登录时发生异常，请稍后再试");
    }
}
