/*
 * Unlocks the app with a drawn gesture, or confirms the gesture before it can be managed. The
 * drawn cells are compared with the gesture cached under "GesturePassword". Five wrong attempts
 * send the user to a password screen. In normal mode a correct gesture triggers a login request
 * using the stored name and password, and the reply's loginStatus decides the next screen. On
 * success the user info is saved, and when awardStatus is "1" an initAmount request runs before
 * MainActivity opens. In manage mode a correct gesture opens CreateGestureActivity with
 * "isManageActivity" set instead of logging in.
 */
package com.altevia.huanle.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.GestureEncoder;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.my.CreateGestureActivity;
import com.altevia.huanle.register.WeiXinBindActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.ACache;
import com.altevia.huanle.view.LockPatternView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手势密码页面
 *
 * @Class GestureLoginActivity
 */
public class GestureLoginActivity extends BaseActicity implements View.OnClickListener {
    @Bind(R.id.ll_gesture_login)
    LinearLayout llGestureLogin;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_forgetGesture)
    TextView tvForgetGesture;
    @Bind(R.id.titlebar_ll)
    LinearLayout llTitleBar;
    @Bind(R.id.ll_user)
    LinearLayout llUser;

    /**
     * Loaded from the cache in initView and compared with every completed pattern.
     */
    private byte[] gesturePassword; // 手势密码
    /**
     * Set from the "isManageActivity" intent extra; it picks the layout variant, where five
     * failures lead and what a correct gesture does.
     */
    private boolean manageMode;
    private String loginName;//用户名
    private ApiClient httpClient;
    private ACache cache;
    private PrefsUtil prefs;
    private Map<String, String> errorMessages = new HashMap<String, String>();//存放错误码、错误信息
    /**
     * Filled by saveUserInfo from the login reply and sent by loadAmountThenEnter, so it is only
     * meaningful after a successful login.
     */
    private String token = "";//唯一标识符
    private String awardStatus = "";//资格状态
    /**
     * Wrong attempts so far. Attempts one to four raise it from 0 to 4. The fifth wrong attempt
     * finds it at 4 and leaves the screen instead of raising it.
     */
    private int errorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        // Binding comes before super.init so the view fields are already set when any setup code
        // run from there touches them.
        ButterKnife.bind(GestureLoginActivity.this);
        super.init(this);

    }

    /**
     * 手势密码正确：更新为正确状态
     * 手势密码错误：记录错误次数（满5次进入登录页面）
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Drops a pending clear posted after an error, so it cannot wipe the pattern the user
            // is starting to draw.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> cellList) {
            // A null cell list is ignored, leaving the count and the display unchanged.
            if (cellList != null) {
                // 判断手势密码是否相等
                boolean isPassword = GestureEncoder.matches(cellList, gesturePassword);
                if (isPassword) {
                    updateStatus(Status.CORRECT);
                } else if (errorCount == 4) {
                    Intent intent = new Intent();
                    if (manageMode) {
                        intent.setClass(GestureLoginActivity.this,
                                IndependentLoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(GestureLoginActivity.this, LoginActivity.class);
                        // The "errorFourTime" extra tells LoginActivity how it was reached; manage
                        // mode passes no such extra to IndependentLoginActivity.
                        intent.putExtra("toLoginWay", "errorFourTime");
                        startActivity(intent);
                    }
                    finish();
                } else {
                    errorCount++;
                    updateStatus(Status.ERROR);
                }
            }

        }
    };

    @Override
    protected void initView() {
        super.initView();
        setTitle("手势密码");
        // 获取网络请求
        httpClient = new ApiClient(this);
        cache = ACache.get(this);
        prefs = PrefsUtil.getInstance(this);
        // An empty string when nothing is stored. initData then leaves the user name text unset,
        // and login sends the empty name.
        loginName = prefs.getString("loginName", "");
        // 管理手势密码
        manageMode = getIntent().getBooleanExtra("isManageActivity", false);
        // Manage mode gets a plain white background and a visible title bar. Normal mode gets the
        // image background, the user row and the forgot-gesture link.
        if (manageMode) {
            llGestureLogin.setBackgroundColor(getResources().getColor(R.color.bg_white));
        } else {
            llGestureLogin.setBackgroundResource(R.mipmap.bg_gesture_login);
        }

        tvForgetGesture.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        llTitleBar.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        llUser.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        // 获取缓存数据
        gesturePassword = cache.getAsBinary("GesturePassword");
        // Shows the default prompt before any listener is attached, so the first drawing starts
        // from a clean state.
        updateStatus(Status.DEFAULT);

        // Fills the code-to-message map that the login error callback reads.
        initErrorMessages();
    }

    @Override
    protected void initData() {
        super.initData();
        // 显示用户名
        if (!TextUtils.isEmpty(loginName)) {
            // Shows the name through Logger.maskPhone instead of in full.
            tvUsername.setText(Logger.maskPhone(loginName));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        lockPatternView.setOnPatternListener(patternListener);
        // This is the only view given this click listener, which is why onClick does not check the
        // view id.
        tvForgetGesture.setOnClickListener(this);
    }

    /**
     * Sets the message text and colour from the status, then drives the pattern view. CORRECT also
     * leaves this screen or starts the login request, depending on manageMode.
     */
    private void updateStatus(Status status) {
        tvMessage.setText(status.messageRes);
        tvMessage.setTextColor(getResources().getColor(status.colorRes));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);

                // Schedules the red error pattern to be cleared after the given delay;
                // onPatternStart cancels it if the user redraws first.
                lockPatternView.postClearPatternRunnable(600);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // Manage mode skips login entirely: a verified gesture opens CreateGestureActivity
                // in manage mode and closes this screen.
                if (manageMode) {
                    Intent intent = new Intent(GestureLoginActivity.this, CreateGestureActivity.class);
                    intent.putExtra("isManageActivity", true);
                    startActivity(intent);
                    finish();
                } else {
                    // 登录操作
                    login();
                }
                break;
        }
    }

    /**
     * 枚举手势密码状态
     */
    private enum Status {
        //默认的状态，刚开始的时候（两个参数：文本资源ID，文本颜色）
        DEFAULT(R.string.gesture_default, R.color.black),

        // 密码输入错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),

        // 密码输入正确
        CORRECT(R.string.gesture_correct, R.color.black);

        /**
         * Each status carries a string resource for tvMessage and a colour resource for its text;
         * only ERROR uses a different colour.
         */
        private Status(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }

        private int messageRes;
        private int colorRes;

    }

    /**
     * 执点击事件
     */
    @Override
    public void onClick(View view) {
        // 忘记密码从登录界面忘记密码选择进入
        Intent intent = new Intent(this, LoginActivity.class);
        // The "forgetPassword" extra lets LoginActivity tell this path apart from the
        // "errorFourTime" one.
        intent.putExtra("toLoginWay", "forgetPassword");
        startActivity(intent);
        finish();
    }

    /**
     * 登录
     */
    private void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("deviceNo", Logger.getDeviceNo(this));
        // The password is read from preferences as stored, so the request only works when an
        // earlier login saved it under "loginPassword".
        params.put("loginPwd", prefs.getString("loginPassword", ""));
        params.put("loginMode", 1);
        httpClient.request(httpClient.getUrl("login"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                String loginStatus = JsonUtils.getString(msg, "loginStatus");
                String displayInfo = JsonUtils.getString(msg, "displayInfo");
                // checkLoginStatus may already have shown a toast or left for another screen; only
                // a true result continues.
                boolean loginSuccess = checkLoginStatus(loginStatus, displayInfo);
                if (loginSuccess) {
                    AppState.userLoggedIn = true;
                    // Must run before loadAmountThenEnter, because it sets the token and
                    // awardStatus that loadAmountThenEnter reads.
                    saveUserInfo(msg);
                    loadAmountThenEnter();
                }
            }

            @Override
            public void showError(String errorCode) {
                // Codes 1002 to 1006 all get one generic toast and send the user back to
                // LoginActivity. Every other code only shows a toast and keeps this screen.
                if ("1002".equals(errorCode) || "1003".equals(errorCode) || "1004".equals(errorCode) ||
                        "1005".equals(errorCode) || "1006".equals(errorCode)) {
                    ToastUtils.showToast(GestureLoginActivity.this, "用户名或密码错误");
                    startActivity(new Intent(GestureLoginActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // A code missing from the map, or mapped to an empty message, falls back to
                    // the "1099" message. For example, code "1007" shows its own text, while an
                    // unlisted code shows the 1099 text.
                    if (TextUtils.isEmpty(errorMessages.get(errorCode))) {
                        ToastUtils.showToast(GestureLoginActivity.this, errorMessages.get("1099"));
                    } else {
                        ToastUtils.showToast(GestureLoginActivity.this, errorMessages.get(errorCode));
                    }
                }
            }
        });

    }

    /**
     * 检查登录状态
     */
    private boolean checkLoginStatus(String loginStatus, String displayInfo) {
        // Only status "1" returns true. Status "3" opens WeiXinBindActivity and closes this
        // screen. Statuses "2" and "4" toast the server's displayInfo. Any other value, including
        // null, returns false with no feedback.
        boolean loginSuccess = false;
        if ("1".equals(loginStatus)) {
            loginSuccess = true;
        } else if ("3".equals(loginStatus)) {
            startActivity(new Intent(GestureLoginActivity.this, WeiXinBindActivity.class));
            finish();
        } else if ("2".equals(loginStatus)) {
            ToastUtils.showToast(GestureLoginActivity.this, displayInfo);
        } else if ("4".equals(loginStatus)) {
            ToastUtils.showToast(GestureLoginActivity.this, displayInfo);
        }
        return loginSuccess;
    }

    /**
     * 保存用户信息，用户信息中包括token
     */
    private void saveUserInfo(String msg) {
        // Extra fields are set on the parsed object before it is handed to the shared userInfo
        // holder inherited from the base class. The login name comes from preferences and the
        // login time is the current clock.
        UserInfo res = JsonUtils.fromJson(msg, UserInfo.class);
        res.setLoginName(prefs.getString("loginName", ""));
        res.setLoginTime(System.currentTimeMillis());
        res.setIsSigning(false);
        token = res.getToken();
        awardStatus = res.getAwardStatus();
        userInfo.setUserInfo(res);
    }

    //判断资格有没有获取
    private void loadAmountThenEnter() {
        // Only awardStatus "1" needs the extra initAmount request. Any other value, including the
        // empty default, goes straight to MainActivity.
        if ("1".equals(awardStatus)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);
            httpClient.request(httpClient.getUrl("initAmount"), params, new MessageCallback() {
                @Override
                public void showMessage(String value) {
                    ApplyProgressInfo applyProgressInfo = JsonUtils
                            .fromJson(value, ApplyProgressInfo.class);
                    // A reply that does not parse into ApplyProgressInfo leaves the user on this
                    // screen without a message.
                    if (applyProgressInfo != null) {
                        saveApplyProgress(applyProgressInfo);
                        enterMain();
                    }
                }

                @Override
                public void showError(String errorCode) {
                    // On failure the raw error code itself is toasted, and the user stays on this
                    // screen.
                    ToastUtils.showToast(GestureLoginActivity.this, errorCode);
                }
            });
        } else {
            enterMain();
        }
    }

    private void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void saveApplyProgress(ApplyProgressInfo applyProgressInfo) {
        // Passes the parsed progress to the applyProgressInfo holder inherited from the base
        // class, where other screens can read it.
        this.applyProgressInfo.setApplyProgressInfo(applyProgressInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields; cancelling the client stops callbacks that would
        // otherwise touch those fields or start activities after destruction.
        ButterKnife.unbind(this);
        if (httpClient != null) {
            httpClient.cancel();
        }
    }

    /**
     * 初始化错误信息
     */
    private void initErrorMessages() {
        // Keys are the server error codes passed to showError. "1099" is the fallback used for any
        // code not listed here.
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
