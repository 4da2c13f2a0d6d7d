/*
 * Collects an ID card number, registers the account with it and then logs in, chaining server
 * calls through nested callbacks: register, then login, then initAmount only when the award status
 * is "1". The confirm button follows the ID field's text, and a number rejected by the local check
 * shows a toast without sending any request. A successful login marks AppState.userLoggedIn, fills
 * the shared userInfo, and stores the login name, the encrypted password and the login way in
 * preferences before going to MainActivity. Each navigation retargets navigationIntent with
 * setClass, starts it and then finishes this activity.
 */
package com.altevia.huanle.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.CryptoUtils;
import com.altevia.huanle.util.IdCardUtils;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.start.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes an ID card number from a user whose mobileNo and loginPwd arrive as intent extras, then
 * registers, logs in and goes to MainActivity. navigationIntent is reused as the navigation
 * intent, so those extras travel on to every screen it starts.
 */
public class WeiXinBindActivity extends BaseActicity {

    @Bind(R.id.weixinBind_edit_identityNo)
    EditText weixinBindEditIdentityNo;
    @Bind(R.id.weixinBind_btn_confirm)
    Button weixinBindBtnConfirm;
    /**
     * Null until initView runs, and read again inside the register callback instead of reusing the
     * values read at submit time.
     */
    private Intent navigationIntent;
    /**
     * identityNoText mirrors the ID field through IdentityNoWatcher, and mobileNo is refilled from
     * the intent on each submit and later written to preferences.
     */
    private String identityNoText,mobileNo;
    /**
     * A tag passed to IdentityNoWatcher and matched in its switch, and because it is final with an
     * initializer it can serve as a case label.
     */
    private final int identityNoInputType = 2;
    private ApiClient apiClient;
    private  ConfirmClickListener confirmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixinbind_activity_layout);
        ButterKnife.bind(this);
        super.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(this);
        navigationIntent = getIntent();
        confirmListener = new ConfirmClickListener();
    }

    @Override
    protected void initListener() {
        super.initListener();
        weixinBindBtnConfirm.setOnClickListener(confirmListener);
        weixinBindEditIdentityNo.addTextChangedListener(new IdentityNoWatcher(identityNoInputType));
    }

    public class ConfirmClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weixinBind_btn_confirm:
                    submitRegister();
                    break;
            }
        }
    }

    /**
     * Returns false and shows a toast when IdCardUtils rejects the number, so submitRegister
     * builds and sends nothing.
     */
    private boolean validateIdCard(String idCard) {
        if (!IdCardUtils.isValidIdCard(idCard)){
            ToastUtils.showToast(this, "身份信息有误");
            return false;
        } else {
            return true;
        }
    }
    // registers with the entered ID card number, then logs in with the same credentials
    private void submitRegister() {
        mobileNo = navigationIntent.getStringExtra("mobileNo");
        String pwd = navigationIntent.getStringExtra("loginPwd");
        final String idNo = weixinBindEditIdentityNo.getText().toString();
        if (validateIdCard(idNo)) {
            Map<String,Object> params = new HashMap<>();
            params.put("mobileNo",mobileNo);
            params.put("userName","");
            params.put("idCardNo",idNo);
            // The password goes through CryptoUtils.encrypt before it is sent, and userName is
            // sent as an empty string.
            params.put("loginPwd", CryptoUtils.encrypt(pwd));
            params.put("deviceNo", Logger.getDeviceNo(this));

            apiClient.request(apiClient.getUrl("register"),
                    params, new MessageCallback() {
                        @Override
                        public void showMessage(String result) {
                            // Registration succeeded, so a login request is built with loginName
                            // set to the mobile number and loginMode 1.
                            ToastUtils.showToast(WeiXinBindActivity.this, "验证成功");
                            String pwd = navigationIntent.getStringExtra("loginPwd");
                            final  String mobile = navigationIntent.getStringExtra("mobileNo");
                            Map<String, Object> params = new HashMap<>();
                            params.put("loginName", mobile);
                            params.put("loginPwd", CryptoUtils.encrypt(pwd));
                            params.put("deviceNo", Logger.getDeviceNo(WeiXinBindActivity.this));
                            params.put("loginMode", 1);

                            apiClient.request(apiClient.getUrl("login"),
                                    params, new MessageCallback() {
                                        @Override
                                        public void showMessage(String result) {
                                            Logger.log(getClass(), "login result received");
                                            String status = JsonUtils.getString(result, "loginStatus");
                                            String info = JsonUtils.getString(result, "displayInfo");
                                            // Only status "1" continues here. Other known statuses
                                            // navigate away inside handleLoginStatus, and unknown
                                            // ones leave the user on this screen.
                                            if (handleLoginStatus(status, info)) {
                                                AppState.userLoggedIn = true;
                                                saveUserInfo(result);
                                                // Falls back to the UserInfo singleton when the
                                                // inherited field is still null.
                                                if (userInfo == null) {
                                                    userInfo = UserInfo.getInstance();
                                                }
                                                userInfo.setLoginName(mobile);
                                                userInfo.setIsSigning(false);

                                                PrefsUtil.getInstance(WeiXinBindActivity.this).putString("loginName", mobileNo);  //登录成功后,设置loginName到本地
                                                PrefsUtil.getInstance(WeiXinBindActivity.this).putString("loginPassword", CryptoUtils.encrypt(pwd));
                                                // Stored with the login name and the encrypted
                                                // password, and its value equals the loginMode sent
                                                // in the login request.
                                                PrefsUtil.getInstance(WeiXinBindActivity.this).putString("loginWay", "1");
                                                checkAwardStatus();
                                            }
                                        }

                                        @Override
                                        public void showError(String error) {
                                            // A login failure after a successful registration
                                            // still moves on to MainActivity instead of staying
                                            // here.
                                            Logger.log(getClass(), "printMe=" + error);
                                            navigationIntent.setClass(WeiXinBindActivity.this, MainActivity.class);
                                            startActivity(navigationIntent);
                                            finish();
                                        }
                                    });
                        }

                        @Override
                        public void showError(String error) {
                            // A registration failure only shows the server message, so the user
                            // stays on this screen and can retry.
                            ToastUtils.showToast(WeiXinBindActivity.this, error);
                        }
                    });
        }
    }


    /**
     * Watches the ID field so that every edit refreshes the confirm button. The text is stored
     * only when editType equals identityNoInputType, and any other value still refreshes the
     * button but stores nothing.
     */
    class IdentityNoWatcher implements TextWatcher {
        private int editType;
        public IdentityNoWatcher(int editType){
            this.editType = editType;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void afterTextChanged(Editable editable) {
            switch (editType) {
                case identityNoInputType:
                    identityNoText = editable.toString();
            }
            updateConfirmButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and apiClient is null if initView never ran.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            apiClient.cancel();
        }
    }
    /**
     * Maps the server loginStatus to an action and returns true only for "1". For example, "2" or
     * "4" starts MainActivity and finishes, and "3" starts this same activity again with the same
     * intent and finishes. Null or any other value does nothing and returns false, so the caller
     * skips the success steps.
     */
    private boolean handleLoginStatus(String status, String info) {
        boolean isLoginOk = false;
        if ("1".equals(status)) {
            isLoginOk = true;
        } else if ("3".equals(status)) {
            navigationIntent.setClass(this, WeiXinBindActivity.class);
            startActivity(navigationIntent);
            finish();
        } else if ("2".equals(status)) {
            navigationIntent.setClass(this, MainActivity.class);
            startActivity(navigationIntent);
            finish();
        } else if ("4".equals(status)) {
            navigationIntent.setClass(this, MainActivity.class);
            startActivity(navigationIntent);
            finish();
        }
        return isLoginOk;
    }

    /**
     * Parses the whole login response as a UserInfo and copies it into the shared userInfo.
     */
    private void saveUserInfo(String data) {
        UserInfo info = JsonUtils.fromJson(data, UserInfo.class);
        userInfo.setUserInfo(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and handed to App.handleBackExit instead of just closing this
            // screen.
            App.getInstance().handleBackExit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * With awardStatus "1", requests initAmount with the user's token and goes to MainActivity
     * only when the response parses to a non-null ApplyProgressInfo. A null parse leaves the user
     * here, and an error does too after a long toast. Any other award status goes straight to
     * MainActivity.
     */
    private void checkAwardStatus() {
        if ("1".equals(userInfo.getAwardStatus())) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", userInfo.getToken());
            apiClient.request(apiClient.getUrl("initAmount"), params, new MessageCallback() {
                @Override
                public void showMessage(String data) {
                    ApplyProgressInfo info = JsonUtils.fromJson(data, ApplyProgressInfo.class);
                    if (info != null) {
                        saveApplyProgress(info);
                        goToMain();
                    }
                }

                @Override
                public void showError(String error) {
                    ToastUtils.showLong(WeiXinBindActivity.this, error);
                    Logger.log(getClass(), "printMe=" + error);
                }
            });
        } else {
            goToMain();
        }
    }
    private void saveApplyProgress(ApplyProgressInfo info) {
        // applyProgressInfo is not declared in this class, and the parsed values are copied into
        // it.
        applyProgressInfo.setApplyProgressInfo(info);
    }
    private void goToMain() {
        ToastUtils.showLong(WeiXinBindActivity.this,"登录成功");
        navigationIntent.setClass(this, MainActivity.class);
        startActivity(navigationIntent);
        finish();
    }

    /**
     * Null or empty text disables the button and dims its text color, while any text enables it
     * with the normal color. The background resource is the same in both states.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(identityNoText)){
            weixinBindBtnConfirm.setEnabled(false);
            weixinBindBtnConfirm.setTextColor(getResources().getColor(R.color.white_30t));
            weixinBindBtnConfirm.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            weixinBindBtnConfirm.setEnabled(true);
            weixinBindBtnConfirm.setTextColor(getResources().getColor(R.color.font_white));
            weixinBindBtnConfirm.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }
}
