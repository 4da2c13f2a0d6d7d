/*
 * Runs a phone-number sign-up screen. It mirrors the three text fields into strings and, together
 * with the agreement checkbox, uses them to enable the register button. Before asking for an SMS
 * code with a signed URL, it checks whether the number is already registered. On a register
 * response it either routes to WeiXinBindActivity or logs in at once with the same credentials.
 * After login it stores the session in userInfo, AppState and PrefsUtil, and may fetch apply
 * progress before opening MainActivity. The intent that launched this activity is reused for most
 * onward screens, so its extras travel along with them.
 */
package com.altevia.huanle.register;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.start.MainActivity;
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

/***
 * 注册页
 */
public class RegisterActivity extends BaseActicity {

	@Bind(R.id.register_edit_verificationCode)
	EditText registerEditVerificationCode;
	@Bind(R.id.register_btn_getVerificationCode)
	Button registerBtnGetVerificationCode;
	@Bind(R.id.register_edit_password)
	EditText registerEditPassword;
	@Bind(R.id.register_btn_register)
	Button registerBtnRegister;
	@Bind(R.id.register_tv_login)
	TextView registerTvLogin;
	@Bind(R.id.register_edt_username)
	EditText registerEdtUsername;
	@Bind(R.id.register_cb_agreement)
	CheckBox registerCbAgreement;
	@Bind(R.id.register_txt_agreementLabel)
	TextView registerTxtAgreementLabel;
	@Bind(R.id.register_txt_agreement)
	TextView registerTxtAgreement;
	@Bind(R.id.register_img_eye)
	ImageView registerImgEye;
	@Bind(R.id.register_ll_eye)
	RelativeLayout registerLlEye;
	@Bind(R.id.titlebar_rl_back)
	RelativeLayout rlBack;

	/**
	 * Tags passed to FieldTextWatcher so that one watcher class knows which field it serves; they
	 * only need to be distinct constants, because they are switch cases.
	 */
	private final int usernameWatcherId = 11;
	private final int verifyCodeWatcherId = 12;
	private final int passwordWatcherId = 13;
	/**
	 * Request code for the agreement screen; onActivityResult ticks the checkbox when a result
	 * comes back with it.
	 */
	private final int agreementRequestCode = 20;
	/**
	 * mobileNo, verifyCode and loginPwd copy the field text on each edit and stay null until the
	 * first edit.
	 */
	private String mobileNo;// 手机号
	private String verifyCode;// 验证码
	private String loginPwd;// 登录密码
	/**
	 * Copy of the phone field taken when the code button is pressed; the code request and its
	 * signature use this value, not mobileNo.
	 */
	private String username;
	/**
	 * When true, the next toggle shows the password as plain text; the flag flips after each
	 * toggle.
	 */
	private boolean passwordVisible = true;

	private AuthCodeCountDown countDown;
	private ClickListener clickListener;
	private ApiClient apiClient;
	/**
	 * Intent that started this activity; later screens reuse it through setClass, so its original
	 * extras go with them.
	 */
	private Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_layout);
		// Views are bound before super.init so that the @Bind fields are set for anything init
		// runs.
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView() {
		super.initView();
		// initListener uses clickListener and countDown, so it must run after these are created
		// here.
		apiClient = new ApiClient(this);
		launchIntent = getIntent();
		clickListener = new ClickListener();
		// 60000 ms countdown tied to the get-code button; it is started only after the send-code
		// request succeeds.
		countDown = new AuthCodeCountDown(
				60000, registerBtnGetVerificationCode,
				this, null);
		// Builds the login link text with the login word in colour.
		registerTvLogin.setText(Html.fromHtml("已有账户?"
				+ "<font color=#01C0FF>登录"));
	}

	@Override
	protected void initListener() {
		super.initListener();
		registerTvLogin.setOnClickListener(clickListener);
		registerBtnRegister.setOnClickListener(clickListener);
		registerBtnGetVerificationCode.setOnClickListener(clickListener);

		registerEditVerificationCode.addTextChangedListener(new FieldTextWatcher(
				verifyCodeWatcherId));
		registerEdtUsername.addTextChangedListener(new FieldTextWatcher(
				usernameWatcherId));
		registerEditPassword.addTextChangedListener(new FieldTextWatcher(
				passwordWatcherId));
		// Ticking or unticking the agreement re-evaluates the register button, just as text edits
		// do.
		registerCbAgreement
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						refreshRegisterButton();
					}
				});
		registerLlEye.setOnClickListener(clickListener);
		registerTxtAgreement.setOnClickListener(clickListener);
		countDown
				.setTimeOutChangeModeListener(new AuthCodeCountDown.TimeOutChangeMode() {
					@Override
					public void changeMode(
							Button btnGetVerificationCode) {
						btnGetVerificationCode.setTextSize(10f);
						btnGetVerificationCode.setText("重新获取");
						btnGetVerificationCode.setEnabled(true);
						btnGetVerificationCode
								.setBackgroundResource(R.drawable.btn_blue_selector);
						btnGetVerificationCode
								.setTextColor(getResources().getColor(
										R.color.bg_white));
					}
				});
		countDown
				.setOnTimeButtonMode(new AuthCodeCountDown.OnTimeButtonMode() {
					@Override
					public void timeButtonMode(
							Button btnGetVerificationCode) {
						btnGetVerificationCode.setTextSize(14f);
					}
				});
		rlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One instance per field. Only afterTextChanged does work: it copies the whole text into the
	 * matching string and then refreshes the register button.
	 */
	class FieldTextWatcher implements TextWatcher {
		private int fieldId;

		public FieldTextWatcher(int fieldId) {
			this.fieldId = fieldId;
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (fieldId) {
			// Case labels must be compile-time constants, which these private final ints set from
			// literals are.
			case usernameWatcherId:
				mobileNo = s.toString();
				break;
			case verifyCodeWatcherId:
				verifyCode = s.toString();
				break;
			case passwordWatcherId:
				loginPwd = s.toString();
				break;
			}
			refreshRegisterButton();// 刷新注册按钮状态
		}
	}

	/*
	 * 校验表单
	 */
	private boolean validateRegisterForm() {
		// Checks only the phone and password formats and stops at the first failure with its
		// toast. The verification code only has to be non-empty, which refreshRegisterButton
		// enforces.
		boolean result = false;

		if (!ValidateUtils.isMobile(mobileNo)) {
			ToastUtils.showToast(RegisterActivity.this, "手机格式不正确");
		} else if (!ValidateUtils
				.isPassword(loginPwd)) {
			ToastUtils.showToast(RegisterActivity.this, "密码格式不正确");
		} else {
			result = true;
		}

		return result;
	}

	/*
	 * 提交注册
	 */
	private void submitRegister() {
		if (validateRegisterForm()) {
			Map<String, Object> inputMap = new HashMap<String, Object>();
			inputMap.put("mobileNo", mobileNo);
			// The password is sent through CryptoUtils.encrypt, while loginPwd keeps the raw text.
			inputMap.put("loginPwd", CryptoUtils.encrypt(loginPwd));
			inputMap.put("verifyCode", verifyCode);
			// Null when the channel meta-data is absent.
			inputMap.put("channel", getChannelName(RegisterActivity.this));
			inputMap.put("deviceNo", Logger.getDeviceNo(RegisterActivity.this));
			apiClient.request(apiClient.getUrl("register"), inputMap,
					new MessageCallback() {

						@Override
						public void showMessage(String message) {

							// An isWeiXin value of "true" sends the user to WeiXinBindActivity
							// with the raw phone and password. Any other value is treated as
							// success and starts an immediate login.
							String isWeiXin1 = JsonUtils
									.getString(message, "isWeiXin");
							if (isWeiXin1.equals("true")) {
								Intent intent = new Intent();
								intent.setClass(RegisterActivity.this,
										WeiXinBindActivity.class);
								intent.putExtra("mobileNo", registerEdtUsername
										.getText().toString());
								intent.putExtra("loginPwd", registerEditPassword
										.getText().toString());
								startActivity(intent);
							} else {
								ToastUtils.showToast(RegisterActivity.this,
										"注册成功");
								// Reads the fields again instead of mobileNo/loginPwd, so the
								// login uses whatever the fields hold when the response arrives.
								final String username = registerEdtUsername
										.getText().toString();
								String password = registerEditPassword.getText()
										.toString();
								Map<String, Object> inputMap = new HashMap<String, Object>();
								inputMap.put("loginName", username);
								inputMap.put("loginPwd", CryptoUtils.encrypt(password));
								inputMap.put("deviceNo", Logger.getDeviceNo(RegisterActivity.this));
								// loginMode 1 goes with the loginWay "1" stored after a successful
								// login.
								inputMap.put("loginMode", 1);

								// 调用登陆
								apiClient.request(apiClient.getUrl("login"), inputMap,
										new MessageCallback() {

											@Override
											public void showMessage(
													String message) {

												String state = JsonUtils.getString(message,
														"loginStatus");
												String displayInfo = JsonUtils.getString(
														message, "displayInfo");
												// handleLoginStatus itself navigates away for
												// statuses 2, 3 and 4; only status 1 goes on to save
												// the session here.
												if (handleLoginStatus(state, displayInfo)) {
													AppState.userLoggedIn = true;
													// saveUserInfo replaces the userInfo contents first,
													// so the login name and signing flag are set after
													// it to avoid being overwritten.
													saveUserInfo(message);
													userInfo.setLoginName(username);
													userInfo.setIsSigning(false);
													PrefsUtil
															.getInstance(RegisterActivity.this)
															.putString("loginName",
																	username);
													// The stored password is the encrypted form, not the
													// raw text.
													PrefsUtil
															.getInstance(RegisterActivity.this)
															.putString("loginPassword", CryptoUtils.encrypt(password));
													PrefsUtil
															.getInstance(RegisterActivity.this)
															.putString("loginWay", "1");
													loadApplyProgress();
												}
											}

											@Override
											public void showError(String error) {
												// A failed login still opens MainActivity, without
												// setting AppState.userLoggedIn.
												Logger.log(getClass(), "printMe=" + error);
												launchIntent.setClass(
														RegisterActivity.this,
														MainActivity.class);
												startActivity(launchIntent);
												finish();
											}
										});

							}
						}

						@Override
						public void showError(String error) {
							ToastUtils.showToast(RegisterActivity.this, error);
						}
					});
		}
	}

	/**
	 * Single click handler, dispatched by view id.
	 */
	public class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.register_tv_login:// 登录入口
				openLogin();
				break;
			case R.id.register_btn_getVerificationCode:// 检验是否注册，并获取验证码
				checkMobileRegistered();
				break;
			case R.id.register_btn_register:// 提交注册
				submitRegister();
				break;
			case R.id.register_ll_eye:
				togglePasswordVisible();
				break;
			case R.id.register_txt_agreement:// 同意协议
				Intent intent = new Intent(RegisterActivity.this,
						RegisterAgreementActivity.class);
				// The result comes back to onActivityResult under agreementRequestCode.
				startActivityForResult(intent, agreementRequestCode);

				break;
			}
		}

	}

	/**
	 * 登陆
	 */
	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/*
	 * 校验手机格式
	 */
	private boolean validateMobileInput() {
		// Unlike validateRegisterForm, this reports empty input with its own message before the
		// format check.
		boolean result = false;

		if (TextUtils.isEmpty(mobileNo)) {
			ToastUtils.showToast(RegisterActivity.this, "请输入手机号");
		} else if (!ValidateUtils.isMobile(mobileNo)) {
			ToastUtils.showToast(RegisterActivity.this, "手机格式不正确");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 校验用户名是否已被注册
	 */
	private void checkMobileRegistered() {
		// Validation checks mobileNo, which the watcher has set, while the request below uses this
		// fresh read; both hold the field's current text.
		username = registerEdtUsername.getText().toString();
		if (validateMobileInput()) {
			Map<String, Object> inputMap = new HashMap<String, Object>();
			inputMap.put("mobileNo", username);
			apiClient.request(apiClient.getUrl("isregister"), inputMap,
					new MessageCallback() {

						@Override
						public void showMessage(String message) {
							ResultInfo resultInfo = JsonUtils.fromJson(message,
									ResultInfo.class);
							// A true operationResult means the number is already taken, so the
							// server's message is shown and no code is sent; false goes on to
							// sendVerifyCode.
							if (resultInfo.isOperationResult()) {
								ToastUtils.showLong(
										RegisterActivity.this,
										resultInfo.getDisplayInfo());
							} else {
								// 发送验证码
								sendVerifyCode();
							}
						}

						@Override
						public void showError(String error) {
							ToastUtils.showLong(RegisterActivity.this, error);
						}
					});
		}
	}

	/*
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		try {
			// The button is disabled before the request so it cannot be pressed twice. It is
			// re-enabled on error; after a success the countdown takes over.
			setGetCodeEnabled(false);
			// Millisecond timestamp; the same string must go into both the path and the signature.
			String timestamp = String.valueOf(new Date().getTime());
			String resource = apiClient.getUrl("sendvcodenew/{verifyKind}/{mobileNo}/{signStr}/{timestamp}/{vcodeToken}");
			// Placeholders are replaced by literal text: verifyKind and vcodeToken are fixed to
			// "1", and deviceNo is appended as a query parameter.
			String getUrl = resource.replace("{verifyKind}", "1")
					.replace("{mobileNo}", username)
					.replace("{vcodeToken}", "1")
					.replace("{signStr}", generateSignature("1", username, timestamp))
					.replace("{timestamp}", timestamp)
					+ "?deviceNo=" + Logger.getDeviceNo(RegisterActivity.this);
			Logger.log(getClass(), "timestamp = " + timestamp);
			Logger.log(getClass(), "signStr = " + generateSignature("1", username, timestamp));
			Logger.log(getClass(), "url = " + getUrl);
			apiClient.get(getUrl,
					new MessageCallback() {

						@Override
						public void showMessage(String message) {

							ResultInfo resultInfo = JsonUtils.fromJson(message,
									ResultInfo.class);
							ToastUtils.showToast(RegisterActivity.this,
									resultInfo.getDisplayInfo());
							// The countdown starts only here, after the server has accepted the
							// request.
							countDown.start();

						}

						@Override
						public void showError(String error) {

							ToastUtils.showToast(RegisterActivity.this, error);
							setGetCodeEnabled(true);

						}
					});
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private String generateSignature(String verifyKind, String mobileNo, String timestamp) {
		// Signs the URL prefix up to the mobile number, computed as encrypt(prefix +
		// encrypt(timestamp) + key text). For kind "1" and mobile M, the prefix is
		// getUrl("sendvcodenew/1/M").
		String resource = apiClient.getUrl("sendvcodenew/" + verifyKind + "/" + mobileNo);
		return CryptoUtils.encrypt(new StringBuffer().append(resource).append(CryptoUtils.encrypt(timestamp)).append("YOUR_SIGN_KEY").toString());
	}

	private void setGetCodeEnabled(boolean isEnabled) {
		// Keeps the enabled state, background and text colour of the code button in step.
		registerBtnGetVerificationCode.setEnabled(isEnabled);
		registerBtnGetVerificationCode
				.setBackgroundResource(isEnabled ? R.drawable.btn_blue_selector
						: R.drawable.bg_corner3_gray_disable);
		registerBtnGetVerificationCode.setTextColor(getResources().getColor(
				isEnabled ? R.color.bg_white : R.color.font_light_gray));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Null-checked because apiClient only exists once initView has run.
		if (apiClient != null) {
			apiClient.cancel();
		}
		countDown.cancel();
		countDown = null;
	}

	/**
	 * 处理登录状态，状态为"1"时返回true
	 */
	private boolean handleLoginStatus(String loginStatus, String displayInfo) {
		// Status "1" returns true and does nothing else. "3" passes the raw phone and password to
		// WeiXinBindActivity, while "2" and "4" open MainActivity; all three close this screen.
		// Any other value, including null, returns false without navigating.
		boolean result = false;
		if ("1".equals(loginStatus)) {
			result = true;
		} else if ("3".equals(loginStatus)) {
			launchIntent.putExtra("mobileNo", registerEdtUsername
					.getText().toString());
			launchIntent.putExtra("loginPwd", registerEditPassword
					.getText().toString());
			launchIntent
					.setClass(this, WeiXinBindActivity.class);
			startActivity(launchIntent);
			finish();
		} else if ("2".equals(loginStatus)) {
			launchIntent
					.setClass(this, MainActivity.class);
			startActivity(launchIntent);
			finish();
		} else if ("4".equals(loginStatus)) {
			launchIntent
					.setClass(this, MainActivity.class);
			startActivity(launchIntent);
			finish();
		}

		return result;
	}

	/*
	 * 保存UserInfo
	 */
	private void saveUserInfo(String jsonStr) {
		UserInfo userInfo = JsonUtils.fromJson(jsonStr,
				UserInfo.class);
		// Copies the parsed values into the inherited userInfo instead of replacing the reference.
		this.userInfo.setUserInfo(userInfo);
	}

	/*
	 * 刷新注册按钮
	 */
	private void refreshRegisterButton() {
		// Enabled only when mobileNo, loginPwd and verifyCode are all non-empty and the agreement
		// is ticked. For example, with phone and password typed but no code, the button is
		// disabled and its text is dimmed.
		boolean enabled = true;
		// 检验用户名、密码、验证码
		if (TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(loginPwd)
				|| TextUtils.isEmpty(verifyCode)) {
			enabled = false;
		}
		// 检验复选框
		if (!registerCbAgreement.isChecked()) {
			enabled = false;
		}

		if (enabled) {
			registerBtnRegister.setEnabled(true);
			registerBtnRegister.setTextColor(getResources().getColor(
					R.color.font_white));
		} else {
			registerBtnRegister.setEnabled(false);
			registerBtnRegister.setTextColor(getResources().getColor(
					R.color.white_30t));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取申请进程
	 */
	private void loadApplyProgress() {
		// Only award status "1" triggers the initAmount request with the token; any other status
		// goes straight to MainActivity.
		if ("1".equals(userInfo.getAwardStatus())) {
			Map<String, Object> inputMap = new HashMap<String, Object>();
			inputMap.put("token", userInfo.getToken());
			apiClient.request(apiClient.getUrl("initAmount"),
					inputMap, new MessageCallback() {

						@Override
						public void showMessage(String message) {

							ApplyProgressInfo item = JsonUtils.fromJson(message,
									ApplyProgressInfo.class);
							// A null parse result, like an error, leaves the user on this screen.
							if (item != null) {
								saveApplyProgress(item);
								goToMain();
							}
						}

						@Override
						public void showError(String error) {

							ToastUtils.showLong(RegisterActivity.this, error);
							Logger.log(getClass(), "printMe=" + error);
						}
					}
			);
		} else {
			goToMain();
		}
	}

	private void saveApplyProgress(ApplyProgressInfo applyProgressInfo) {
		this.applyProgressInfo.setApplyProgressInfo(applyProgressInfo);
	}

	private void goToMain() {
		ToastUtils.showLong(RegisterActivity.this, "登录成功");
		launchIntent.setClass(this, MainActivity.class);
		startActivity(launchIntent);
		finish();
	}

	private void togglePasswordVisible() {
		if (passwordVisible) {
			registerImgEye.setImageResource(R.mipmap.eye);
			registerEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			registerImgEye.setImageResource(R.mipmap.no_eye);
			registerEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// After the transformation changes, the cursor is moved to the end of the text; this is
		// skipped when the text is empty.
		String va = ((EditText) registerEditPassword).getText().toString();
		if (!TextUtils.isEmpty(va)) {
			((EditText) registerEditPassword).setSelection(va.length());
		}
		passwordVisible = !passwordVisible;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case agreementRequestCode:
				// Any result under this request code ticks the box whatever resultCode is. Ticking
				// fires the checked listener, which refreshes the register button.
				registerCbAgreement.setChecked(true);
				break;
		}
	}

	/**
	 * 获取渠道名称
	 */
	public static String getChannelName(Activity ctx) {
		// Returns null for a null activity, for missing meta-data or a missing channel key, and
		// after a printed NameNotFoundException.
		if (ctx == null) {
			return null;
		}
		String channelName = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channelName;
	}
}
