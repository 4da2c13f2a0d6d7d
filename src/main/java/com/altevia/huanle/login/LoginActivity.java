/*
 * Phone-and-password login screen. A click on the login button checks the input, then posts the
 * encrypted password to the "login" endpoint. On success it stores the user data and credentials,
 * and calls "initAmount" when the award status is "1". It then routes either to gesture creation
 * or to the main screen. A stored login name is shown masked. Edits to the username field and
 * clicks both decide whether the real stored number or the typed text is used. The launching
 * Intent is kept and reused for each screen opened from here, so its extras travel onward.
 */
package com.altevia.huanle.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.altevia.huanle.R;
import com.altevia.huanle.application.App;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.CryptoUtils;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.util.ValidateUtils;
import com.altevia.huanle.entities.AdvertisementInfo;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.forget.FoundPwdActivity;
import com.altevia.huanle.my.CreateGestureActivity;
import com.altevia.huanle.register.RegisterActivity;
import com.altevia.huanle.register.WeiXinBindActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.ACache;
import com.altevia.huanle.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActicity implements View.OnClickListener {

	@Bind(R.id.login_edt_username)
	EditTextWithDel loginEdtUsername;
	@Bind(R.id.login_edt_password)
	EditText loginEdtPassword;
	@Bind(R.id.login_btn)
	Button loginBtn;
	@Bind(R.id.login_tv_register)
	TextView loginBtnRegister;
	@Bind(R.id.login_tv_forget)
	TextView loginBtnForget;
	@Bind(R.id.login_img_eye)
	ImageView loginImgEye;
	@Bind(R.id.login_rl_eye)
	RelativeLayout loginRlEye;
	@Bind(R.id.cb_remember_acount_pws)
	CheckBox cbRememberAccoutPws;
	@Bind(R.id.tv_versionName)
	TextView tvVersionName;
	@Bind(R.id.back)
	ImageView backImg;

	/**
	 * Last text seen by the username watcher's onTextChanged, read in afterTextChanged to strip
	 * the masked prefix.
	 */
	private CharSequence temp;
	private ApiClient httpManager;
	private PrefsUtil preferences;
	private ACache cache;
	/**
	 * Intent this activity was started with, reused with setClass for every navigation.
	 */
	private Intent intent;
	/**
	 * Real phone number used for requests. It starts as the stored value and may be replaced by
	 * the typed text.
	 */
	private String loginName;
	private String password;
	/**
	 * Filled by saveUserInfo after a successful login and sent with the "initAmount" request.
	 */
	private String token = "";
	private String toLoginWay;
	/**
	 * Filled from the login response by saveUserInfo. Only "1" triggers the extra "initAmount"
	 * request.
	 */
	private String awardStatus = "";
	/**
	 * Set when the account differs from the last stored loginName, forcing gesture creation.
	 */
	private boolean needSetGesture;
	private Boolean autoLogin;
	/**
	 * True means the next eye tap reveals the password.
	 */
	private boolean passwordVisibility = true;
	private List<AdvertisementInfo> advertisementInfo = new ArrayList<>();
	/**
	 * Maps server error codes to messages, filled by initErrorMessages.
	 */
	private Map<String, String> errorMessage = new HashMap<String, String>();

	private long passwordStartTime = 0;// 密码开始输入的时间
	private long passwordEndTime = 0;// 密码最后一次输入的时间
	private int errorCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity_layout);
		// Binding happens before super.init so the @Bind fields are already set when init runs.
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView() {
		super.initView();
		if (Build.VERSION.SDK_INT >= 19) {
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(LoginActivity.this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.bg_white);
		}
		intent = getIntent();
		httpManager = new ApiClient(this);
		preferences = PrefsUtil.getInstance(this);
		cache = ACache.get(this);
		hideTitleBar();
		// Links the username field to the password field through EditTextWithDel's own method.
		loginEdtUsername.setTmpEditText(loginEdtPassword);
		// 显示当前版本
		tvVersionName.setText(Logger.getVersionName(LoginActivity.this) + "."
				+ Logger.getVersionCode(LoginActivity.this));
		// Selects a branch in navigateAfterLogin, such as "forgetPassword" or "errorFourTime".
		toLoginWay = intent.getStringExtra("toLoginWay");
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only FLAG_TRANSLUCENT_STATUS is added or removed, leaving all other window flags as they
		// were.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void initData() {
		super.initData();
		loginName = PrefsUtil.getInstance(this).getString("loginName", "");
		autoLogin = PrefsUtil.getInstance(this).getBoolean("autoLogin", false);
		Logger.log(getClass(), "username=" + loginName);
		if (!TextUtils.isEmpty(loginName)) {
			// The real number stays in loginName while the field shows only a masked form.
			loginEdtUsername.setText(Logger.maskPhone(loginName));
		}
		initErrorMessages();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Remember-me starts checked on every launch. Its state at login time becomes the stored
		// autoLogin flag.
		cbRememberAccoutPws.setChecked(true);
		loginBtn.setOnClickListener(this);
		loginBtnRegister.setOnClickListener(this);
		loginBtnForget.setOnClickListener(this);
		loginRlEye.setOnClickListener(this);
		backImg.setOnClickListener(this);
		loginEdtUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs only while a stored number is shown masked, so the first edit replaces
				// the mask. With an 11-digit stored name, typing one extra character gives temp
				// length 12 and keeps just that character. Deleting one gives length 10 and clears
				// the field. The setText call re-enters this watcher, but the new text lacks
				// "****", so it does not loop. Clearing loginName then stops any further
				// stripping.
				if (!TextUtils.isEmpty(loginName)
						&& !TextUtils.isEmpty(s.toString())
						&& s.toString().indexOf("****") != -1) {
					if (temp.length() > loginName.length()) {
						temp = temp.subSequence(loginName.length(),
								temp.length());
						loginEdtUsername.setText(temp);
						loginEdtUsername.setSelection(temp.length());
					} else {
						loginEdtUsername.setText("");
					}
					loginName = "";
				}
			}
		});
		loginEdtPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				passwordEndTime = System.currentTimeMillis() / 1000;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (loginEdtPassword.getText().toString().length() == 0) {
					// Start time is in whole seconds and is recorded only when typing begins in an
					// empty field.
					passwordStartTime = System.currentTimeMillis() / 1000;
					Logger.log(getClass(), "startTime========Changed"
							+ passwordStartTime);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void requestLogin() {
		Map<String, Object> params = new HashMap<>();
		params.put("loginName", loginName);
		params.put("deviceNo", Logger.getDeviceNo(this));
		// The password is sent encrypted with CryptoUtils. loginMode 1 is also the "loginWay"
		// value stored on success.
		params.put("loginPwd", CryptoUtils.encrypt(password));
		params.put("loginMode", 1);
		httpManager.request(httpManager.getUrl("login"), params, new MessageCallback() {
			@Override
			public void showMessage(String msg) {
				// Only loginStatus "1" continues here. Other statuses are handled, or ignored,
				// inside handleLoginStatus.
				if (handleLoginStatus(JsonUtils.getString(msg, "loginStatus"),
						JsonUtils.getString(msg, "displayInfo"))) {
					AppState.userLoggedIn = true;
					// saveUserInfo must run before checkAwardStatus, because it sets the token and
					// awardStatus that checkAwardStatus reads.
					saveUserInfo(msg);
					// This comparison must come before loginName is stored below. A different
					// account clears the cache, which holds "GesturePassword", and requires a new
					// gesture.
					if (!loginName.equals(preferences.getString("loginName", ""))) {
						cache.clear();
						preferences.putBoolean("neverSetGesture", false);
						needSetGesture = true;
					}
					preferences.putString("loginName", loginName);
					preferences.putString("loginPassword", CryptoUtils.encrypt(password));
					preferences.putBoolean("autoLogin",
							cbRememberAccoutPws.isChecked());// 自动登录
					preferences.putString("loginWay", "1");
					checkAwardStatus();
				}
			}

			@Override
			public void showError(String errorCode) {
				// Codes missing from the map, or mapped to empty text, fall back to the "1099"
				// message.
				if (TextUtils.isEmpty(errorMessage.get(errorCode))) {
					ToastUtils.showLong(LoginActivity.this, errorMessage.get("1099"));
				} else {
					ToastUtils.showLong(LoginActivity.this, errorMessage.get(errorCode));
				}
			}
		});
	}

	private void checkAwardStatus() {
		if ("1".equals(awardStatus)) {
			Map<String, Object> params = new HashMap<>();
			params.put("token", token);
			httpManager.request(httpManager.getUrl("initAmount"), params,
					new MessageCallback() {
						@Override
						public void showMessage(String msg) {
							ApplyProgressInfo info = JsonUtils.fromJson(msg,
									ApplyProgressInfo.class);
							// If the response does not parse into an ApplyProgressInfo, no
							// navigation happens and the user stays on this screen.
							if (info != null) {
								saveApplyProgress(info);
								navigateAfterLogin();
							}
						}
						@Override
						public void showError(String errorCode) {
							ToastUtils.showLong(LoginActivity.this, errorCode);
						}
					});
		} else {
			navigateAfterLogin();
		}
	}

	private void navigateAfterLogin() {
		// Checks run in this order. An account change always leads to gesture creation, whatever
		// toLoginWay says. The stored gesture is checked only when no other branch applies.
		if (needSetGesture) {
			goToCreateGesture();
		} else if ("forgetPassword".equals(toLoginWay)) {
			// 点击忘记密码进行登录：清除缓存并重新创建手势密码
			cache.clear();
			goToCreateGesture();
		} else if ("errorFourTime".equals(toLoginWay)) {
			// 离开连续输入4次错误密码则引导到首页(连续输错4次密码)
			goToMain();
		} else if (preferences.getBoolean("neverSetGesture", false)) {
			goToMain();
		} else {
			String gesturePwd = cache.getAsString("GesturePassword");
			// A null or empty stored gesture means none was ever created.
			if (gesturePwd == null || "".equals(gesturePwd)) {
				goToCreateGesture();
			} else {
				goToMain();
			}
		}
	}

	private void saveApplyProgress(ApplyProgressInfo info) {
		applyProgressInfo.setApplyProgressInfo(info);
		Logger.log(getClass(), info.getIdentityInfo().getInvitationCode()
				+ "======");
	}

	private void saveUserInfo(String json) {
		// Keeps the token and awardStatus in fields for checkAwardStatus, and stamps the login
		// time and local phone number.
		UserInfo info = JsonUtils.fromJson(json, UserInfo.class);
		info.setLoginName(loginName);
		info.setLoginTime(System.currentTimeMillis());
		info.setIsSigning(false);
		token = info.getToken();
		awardStatus = info.getAwardStatus();
		userInfo.setUserInfo(info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			App.getInstance().handleBackExit(this);
			break;
		case R.id.login_rl_eye:
			togglePasswordVisibility();
			break;
		case R.id.login_btn:
			// While the field still shows the masked stored number (it contains "*"), the stored
			// real number is kept. Otherwise the typed text becomes loginName.
			if (TextUtils.isEmpty(loginName)
					|| loginEdtUsername.getText().toString().indexOf("*") == -1) {
				loginName = loginEdtUsername.getText().toString();
			}
			password = loginEdtPassword.getText().toString();
			if (checkLoginInput()) {
				// The request is sent only after checkLoginInput passes.
				requestLogin();
			}
			break;
		case R.id.login_tv_register:
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_tv_forget:
			if (TextUtils.isEmpty(loginName)
					|| loginEdtUsername.getText().toString().indexOf("*") == -1) {
				loginName = loginEdtUsername.getText().toString();
			}
			if (checkPhoneInput()) {
				checkPhoneRegistered();
			}
			break;
		default:
			break;
		}
	}

	private boolean handleLoginStatus(String loginStatus, String displayInfo) {
		boolean isSuccess = false;
		if ("1".equals(loginStatus)) { // 成功
			isSuccess = true;
		} else if ("3".equals(loginStatus)) { // 绑定手机号
			// Status "3" opens WeiXinBindActivity with the number and the plain password, then
			// closes this screen. The method still returns false.
			intent.putExtra("mobileNo", loginName);
			intent.putExtra("loginPwd", password);
			intent.setClass(this, WeiXinBindActivity.class);
			startActivity(intent);
			finish();
		} else if ("2".equals(loginStatus)) {
			ToastUtils.showLong(this, displayInfo);
		} else if ("4".equals(loginStatus)) {
			ToastUtils.showLong(this, displayInfo);
		}
		return isSuccess;
	}

	/**
	 * startActivity comes before finish, so the next screen replaces this one in the back stack.
	 */
	private void goToMain() {
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void goToCreateGesture() {
		intent.setClass(this, CreateGestureActivity.class);
		startActivity(intent);
		finish();
	}

	private boolean checkLoginInput() {
		// Checks run in order: empty number, then empty password, then phone format. Only the
		// first failure is shown.
		boolean isValid = false;
		if (TextUtils.isEmpty(loginName)) {
			ToastUtils.showToast(this, "请输入注册手机号");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, "请输入登录密码");
		} else if (ValidateUtils.isMobile(loginName)) {
			isValid = true;
		} else {
			ToastUtils.showToast(this, "手机号格式不正确");
		}
		return isValid;
	}

	private boolean checkPhoneInput() {
		boolean isValid = false;
		if (TextUtils.isEmpty(loginName)) {
			ToastUtils.showToast(this, "请输入注册手机号");
		} else if (ValidateUtils.isMobile(loginName)) {
			isValid = true;
		} else {
			ToastUtils.showToast(this, "手机号格式不正确");
		}
		return isValid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// 4 is KeyEvent.KEYCODE_BACK. Back goes to App's exit handling instead of the default
		// close.
		if (keyCode == 4) {
			App.getInstance().handleBackExit(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void togglePasswordVisibility() {
		if (passwordVisibility) {
			loginImgEye.setImageResource(R.mipmap.eye);
			loginEdtPassword
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			loginImgEye.setImageResource(R.mipmap.no_eye);
			loginEdtPassword
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		String text = loginEdtPassword.getText().toString();
		// Moves the cursor to the end after the display mode changes, and only when there is text.
		if (!TextUtils.isEmpty(text)) {
			loginEdtPassword.setSelection(text.length());
		}
		passwordVisibility = !passwordVisibility;
	}

	private void checkPhoneRegistered() {
		Map<String, Object> params = new HashMap<>();
		params.put("mobileNo", loginName);
		httpManager.request(httpManager.getUrl("isregister"), params,
				new MessageCallback() {
					@Override
					public void showMessage(String msg) {
						ResultInfo info = JsonUtils.fromJson(msg, ResultInfo.class);
						// Only a registered number opens FoundPwdActivity. This screen is not
						// finished, so Back returns here.
						if (info.isOperationResult()) {
							intent.setClass(LoginActivity.this,
									FoundPwdActivity.class);
							intent.putExtra("phone", loginName);
							startActivity(intent);
						} else {
							ToastUtils.showLong(LoginActivity.this,
									info.getDisplayInfo());
						}
					}

					@Override
					public void showError(String errorCode) {
						ToastUtils.showLong(LoginActivity.this, errorCode);
					}
				});
	}

	/**
	 * Codes 1002 to 1005 count down the remaining attempts before the 1006 lock. 1099 is the
	 * fallback used by showError.
	 */
	private void initErrorMessages() {
		errorMessage.put("1000", "参数错误");
		errorMessage.put("1001", "该手机号尚未注册");
		errorMessage.put("1002", "用户名或密码错误，还剩4次机会");
		errorMessage.put("1003", "用户名或密码错误，还剩3次机会");
		errorMessage.put("1004", "用户名或密码错误，还剩2次机会");
		errorMessage.put("1005", "用户名或密码错误，还剩1次机会");
		errorMessage.put("1006", "用户名或密码连续输入错误5次，账户将被锁定30分钟");
		errorMessage.put("1007", "账户已被锁定，请稍后再试");
		errorMessage.put("1099", "登录时发生异常，请稍后再试");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// httpManager is null only if the activity is destroyed before initView ran.
		if (httpManager != null) {
			httpManager.cancel();
		}
	}
}
