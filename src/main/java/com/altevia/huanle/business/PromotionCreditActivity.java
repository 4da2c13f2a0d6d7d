/*
 * Runs a screen where the user proves a housing-fund or social-security account in order to raise
 * a credit limit (increase mode) or apply for one (apply mode). Launch extras pick the mode and
 * the first page. Picking a city through CitySelectedActivity triggers a "fundsinit" request,
 * which loads the login forms and a captcha into loginWay and formSettings. Choosing a form builds
 * the input rows in inputViews. Submit then posts those values, as authParams, to "creditquota"
 * and shows a result panel. cityChosen and the inputs' TextWatchers together decide whether submit
 * is enabled. Every view field is used between onCreate's bind and onDestroy's unbind.
 */
package com.altevia.huanle.business;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.applycreditlimit.CitySelectedActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.FundSecureDiffLoginWay;
import com.altevia.huanle.entities.FundSecureDiffLoginWay.FormSettingsEntity;
import com.altevia.huanle.entities.FundSecureDiffLoginWay.FormSettingsEntity.FormParamsEntity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCreditActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * These view fields are filled by the view binder during onCreate and are null again after
	 * onDestroy.
	 */
	@Bind(R.id.tv_fund_grant)
	TextView tvFundGrant;
	@Bind(R.id.tv_social_secure_grant)
	TextView tvSocialSecureGrant;
	@Bind(R.id.img_vertificationCode)
	SimpleDraweeView imgVertificationCode;
	@Bind(R.id.et_input_vertification_code)
	EditText etInputVertificationCode;
	@Bind(R.id.iv_choose_city)
	ImageView ivChooseCity;
	@Bind(R.id.tv_choose_city)
	TextView tvChooseCity;
	@Bind(R.id.rl_choose_city)
	RelativeLayout rlChooseCity;
	@Bind(R.id.tv_increase_limit_first)
	TextView tvIncreaseLimitFirst;
	@Bind(R.id.et_increate_limit_input_first)
	EditText etIncreaseLimitInputFirst;
	@Bind(R.id.tv_increate_limit_second)
	TextView tvIncreastLimitSecond;
	@Bind(R.id.et_increase_limit_input_second)
	EditText etIncreaseLimitInputSecond;
	@Bind(R.id.tv_vertification_code)
	TextView tvVertificationCode;
	@Bind(R.id.bt_submit)
	Button btSubmit;

	@Bind(R.id.ll_vertifyCode_container)
	LinearLayout llVertifyCodeContainer;
	@Bind(R.id.ll_fund_container)
	LinearLayout llFundContainer;
	@Bind(R.id.iv_fund_grant)
	ImageView ivFundGrant;
	@Bind(R.id.iv_social_secure_grant)
	ImageView ivSocialSecureGrant;
	/**
	 * Despite its name, this row is the tap target that opens the login-way action sheet.
	 */
	@Bind(R.id.rl_increase_limit_first)
	RelativeLayout rlFundAccount;
	@Bind(R.id.iv_choose_login_way)
	ImageView ivChooseLoginWay;
	@Bind(R.id.ll_input_container)
	LinearLayout llInputContainer;
	@Bind(R.id.ll_input_content)
	LinearLayout llInputContent;

	@Bind(R.id.increaset_limit_success)
	RelativeLayout rlIncreaseLimitSuccess;
	@Bind(R.id.increaset_limit_fail)
	RelativeLayout rlIncreaseLimitFail;
	@Bind(R.id.tv_increase_limit_total_num)
	TextView tvIncreaseLimitTotalNum;
	@Bind(R.id.tv_increase_success_text_one)
	TextView tvIncreaseSuccessTextOne;
	@Bind(R.id.tv_increase_success_text_two)
	TextView tvIncreaseSuccessTextTwo;
	@Bind(R.id.tv_increase_success_text_three)
	TextView tvIncreaseSuccessTextThree;
	@Bind(R.id.bt_success_payback_instant)
	Button btSuccessPaybackInstant;
	@Bind(R.id.tv_increase_fail_totallimit)
	TextView tvIncreaseFailTotalLimit;
	@Bind(R.id.bt_fail_payback_instant)
	Button btFailPaybackInstant;

	@Bind(R.id.rl_notice_container)
	RelativeLayout rlNoticeContainer;

	private Intent launchIntent;
	private ApiClient httpManager;
	private int normalBlueColor;// 天蓝色
	private int hintGrayColor;// 灰色
	/**
	 * A new instance is created on every fundsinit response. submitIncrease reads its vcodeToken,
	 * so a submit needs a prior fundsinit response.
	 */
	private FundSecureDiffLoginWay loginWay;
	/**
	 * Holds the form list from the last successful fundsinit. While it is null, tapping the
	 * login-way row shows the choose-city toast instead of the sheet.
	 */
	private List<FundSecureDiffLoginWay.FormSettingsEntity> formSettings;
	private String cityCode = "";// 当前选择的城市Code
	private String cityName = "";// 当前选择的城市名
	/**
	 * Set only in onActivityResult. It gates captcha refreshes in setGrantMode and the onClick
	 * handler, and also the submit button.
	 */
	private boolean cityChosen = false;
	/**
	 * setGrantMode always sets isFund and fundGrantSelected to the same value. isFund goes to the
	 * city picker, and fundGrantSelected turns into kind 1 (fund) or 2 (social security) in
	 * requests.
	 */
	private boolean isFund;// 是否是公积金验证界面
	private boolean fundGrantSelected = true;
	/**
	 * selectLoginWay sets selectedForm and loginType, and buildAuthParams reads them.
	 */
	private FundSecureDiffLoginWay.FormSettingsEntity selectedForm;
	private int loginType = -1;
	/**
	 * The order of inputViews must match the order of the selected form's parameters, because
	 * buildAuthParams pairs them by index.
	 */
	private List<EditText> inputViews = new ArrayList<EditText>();
	/**
	 * A scratch list, rebuilt from inputViews on each submit.
	 */
	private ArrayList<String> inputValues = new ArrayList<String>();
	private boolean increaseMode = true;
	private boolean toSocialSecure;

	/**
	 * These three values are read only in increase mode. A value of -1 means the extra was absent.
	 * In apply mode they keep their field default of 0.
	 */
	private double increaseLimit;
	private double totalLimit;
	private int showPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.promotion_credit_layout);
		// bind must come after setContentView, so that every bound id exists in the inflated
		// layout.
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView() {
		super.initView();
		readIntentExtras();
		if (true == increaseMode) {
			setTitle("提升额度");
		} else {
			setTitle("申请额度");
		}
		httpManager = new ApiClient(this);
		normalBlueColor = this.getResources().getColor(R.color.normal_blue);
		hintGrayColor = this.getResources().getColor(R.color.font_hint_gray);
		if (toSocialSecure) {
			setGrantMode(false);
		} else {
			setGrantMode(true);
		}
	}

	/**
	 * The extra key "toSocailSecur" is spelled as the caller must send it. Missing extras default
	 * to increase mode and to the fund tab.
	 */
	private void readIntentExtras() {
		launchIntent = getIntent();
		increaseMode = launchIntent.getBooleanExtra("IncreaseMode", true);
		toSocialSecure = launchIntent.getBooleanExtra(
				"toSocailSecur", false);
		if (true == increaseMode) {
			showPage = launchIntent.getIntExtra("showWhichPage", -1);
			increaseLimit = launchIntent.getDoubleExtra("increaseLimit", -1);
			totalLimit = launchIntent.getDoubleExtra(
					"totalLimit", -1);
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		ivFundGrant.setOnClickListener(this);
		ivSocialSecureGrant.setOnClickListener(this);
		rlChooseCity.setOnClickListener(this);
		rlFundAccount.setOnClickListener(this);
		imgVertificationCode.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
		btSuccessPaybackInstant.setOnClickListener(this);
		btFailPaybackInstant.setOnClickListener(this);
		etInputVertificationCode.addTextChangedListener(new InputWatcher());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first. The page derived from the launch extras
		// is therefore applied again, for example after returning from the city picker.
		showPageByMode(increaseMode);
	}

	/**
	 * Example: showWhichPage=2, increaseLimit=500, totalLimit=3000 shows the success panel with
	 * those numbers, and 3 shows the failure panel. A value of 1, any other value, or any -1 shows
	 * the input page. Apply mode always shows the input page with the notice hidden.
	 */
	private void showPageByMode(boolean increaseMode) {
		if (increaseMode) {
			if (-1 == showPage || -1 == increaseLimit || -1 == totalLimit) {
				showInputPage();
			} else {
				switch (showPage) {
				case 1:
					showInputPage();
					break;
				case 2:
					showResult(increaseLimit, totalLimit, true, true);
					break;
				case 3:
					showResult(increaseLimit, totalLimit, false, true);
					break;
				default:
					showInputPage();
					break;
				}
			}
		} else {
			hideNotice();
		}
	}

	/**
	 * The order matters: showInputPage makes the notice visible, so it must be hidden afterwards.
	 */
	private void hideNotice() {
		showInputPage();
		rlNoticeContainer.setVisibility(View.GONE);
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the result panels' space in the layout.
	 */
	public void showInputPage() {
		llInputContent.setVisibility(View.VISIBLE);
		rlIncreaseLimitSuccess.setVisibility(View.INVISIBLE);
		rlIncreaseLimitFail.setVisibility(View.INVISIBLE);
		rlNoticeContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built on every click, but only the city and payback cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_choose_city:
			intent.setClass(this, CitySelectedActivity.class);
			intent.putExtra("currActivity", "promote");
			intent.putExtra("isFund", isFund);
			// Request code 200 is the one that onActivityResult handles.
			startActivityForResult(intent, 200);
			break;
		case R.id.img_vertificationCode:
			if (cityChosen) {
				// Passing true keeps the current form and its typed values. Only the form list and
				// the captcha are reloaded; the first login way is not selected again.
				refreshVerifyCode(true);
			} else {
				ToastUtils.showToast(this, "请先选择城市");
			}
			break;
		case R.id.iv_fund_grant:
			setGrantMode(true);
			break;
		case R.id.iv_social_secure_grant:
			setGrantMode(false);
			break;
		case R.id.rl_increase_limit_first:
			if (formSettings != null) {
				ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
						.setOtherButtonTitles(
								toStringArray(getDescriptions(formSettings)))
						.setCancelableOnTouchOutside(true)
						.setListener(new ActionSheet.ActionSheetListener() {
							@Override
							public void onDismiss(ActionSheet actionSheet,
									boolean isCancel) {
							}

							@Override
							public void onOtherButtonClick(
									ActionSheet actionSheet, int index) {
								// The index maps back to formSettings because getDescriptions
								// keeps the list order.
								selectLoginWay(formSettings.get(index),
										formSettings.get(index).getLoginType());
							}
						}).show();
			} else {
				ToastUtils.showToast(this, "请先选择城市");
			}
			break;
		case R.id.bt_submit:
			// The keyboard is hidden through the focused view's window token before the request is
			// sent.
			if (getCurrentFocus() != null) {
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			submitIncrease(fundGrantSelected ? 1 : 2);
			break;
		case R.id.bt_success_payback_instant:
		// Both result buttons open MainActivity with fragmentNum 2.
		case R.id.bt_fail_payback_instant:
			intent.setClass(this, MainActivity.class);
			intent.putExtra("fragmentNum", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void refreshVerifyCode(boolean sendVertifyMessage) {
		// Uses the current tab (1 fund, 2 social security) and the last chosen cityCode.
		loadFundsInit(fundGrantSelected ? 1 : 2, cityCode, sendVertifyMessage);
	}

	/**
	 * Copies the strings in list order. An empty list gives an empty array.
	 */
	public String[] toStringArray(List<String> list) {
		String arr[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arr[i] = list.get(i);
		}
		return arr;
	}

	/**
	 * A null list gives an empty list, so the action sheet would show only its cancel button.
	 */
	public ArrayList<String> getDescriptions(
			List<FundSecureDiffLoginWay.FormSettingsEntity> settings) {
		ArrayList<String> list = new ArrayList<String>();
		if (settings != null) {
			for (int i = 0; i < settings.size(); i++) {
				list.add(settings.get(i).getDescription());
			}
		}
		return list;
	}

	/**
	 * Requires loginWay and selectedForm from a successful fundsinit and selectLoginWay. On a
	 * response, the award credit is updated before operationResult is read. freeLimit grows only
	 * when increaseLimit is positive: for example, free 1000 with increase 500 gives 1500. Any
	 * missing key throws JSONException and shows the "提交失败" toast, and fields set before that key
	 * stay changed. A failed request asks for a new captcha, keeping the form, and shows the error
	 * message.
	 */
	private void submitIncrease(int accountKind) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("payCity", cityCode);// 缴纳城市
		paramsMap.put("authParams", buildAuthParams());// 认证参数
		paramsMap.put("accountKind", accountKind);// 验证类型 1,公积金；2,社保
		paramsMap.put("token", userInfo.getToken());// 用户cookie标识
		paramsMap.put("vcodeToken", loginWay.getVcodeToken());
		String URL = httpManager.getUrl("creditquota");
		httpManager.request(URL, paramsMap, new MessageCallback() {
					@Override
					public void showMessage(String response) {
						try {
							JSONObject object = new JSONObject(response);
							double increaseLimit = object.getDouble("increaseLimit");
							double totalLimit = object.getDouble("totalLimit");
							if (userInfo.getAwardCredit() != null) {
								userInfo.getAwardCredit().setIncreaseLimit(increaseLimit);
								userInfo.getAwardCredit().setTotalLimit(totalLimit);
								if (increaseLimit > 0) {
									userInfo.getAwardCredit().setFreeLimit(
											userInfo.getAwardCredit().getFreeLimit()
													+ increaseLimit);
								}
							}
							userInfo.setCountdown(object.getInt("countDown"));
							if (object.getBoolean("operationResult")) {
								showResult(increaseLimit, totalLimit, true, increaseMode);
								if (increaseMode) {
									// In increase mode this flag is set to true whether the result
									// is success or failure.
									userInfo.setIsIncreaseLimit(true);
								}
							} else {
								Logger.log(getClass(), "xcqw  提升或者挽回失败" + increaseMode);
								showResult(increaseLimit, totalLimit, false, increaseMode);
								if (increaseMode) {
									userInfo.setIsIncreaseLimit(true);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast(PromotionCreditActivity.this, "提交失败");
						} finally {
							// The finally block sends the home-refresh broadcast after success and
							// after a parse failure alike.
							sendBroadcast(new Intent(
									"RefreshHomeFragment"));
						}
					}

					@Override
					public void showError(String msg) {
						Logger.log(getClass(), "xcqw 提交失败");
						refreshVerifyCode(true);
						Toast.makeText(PromotionCreditActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * The success panel shows on success in either mode. In apply mode the outcome is also
	 * recorded as award status "2" on success, or "4" on failure, after which MainActivity opens.
	 */
	private void showResult(double increaseLimit, double totalLimit,
			boolean isSuccess, boolean increaseMode) {
		// The input page is hidden first. The success panel's visibility depends only on
		// isSuccess.
		llInputContent.setVisibility(View.INVISIBLE);
		rlIncreaseLimitSuccess
				.setVisibility(isSuccess ? View.VISIBLE
						: View.INVISIBLE);
		if (increaseMode) {
			// Increase mode shows exactly one of the two panels. The numbers are shown as "" +
			// double, so 500 displays as "500.0".
			rlIncreaseLimitFail.setVisibility(isSuccess ? View.INVISIBLE
					: View.VISIBLE);
			if (isSuccess) {
				tvIncreaseSuccessTextTwo.setText("" + increaseLimit);
				tvIncreaseLimitTotalNum.setText("" + totalLimit);
			} else {
				tvIncreaseFailTotalLimit.setText("" + totalLimit);
			}
		} else {
			// Apply mode never shows the failure panel. On success it reuses the success panel,
			// with the first text replaced and the second and third hidden. On failure all three
			// areas stay invisible while MainActivity opens.
			rlIncreaseLimitFail.setVisibility(View.INVISIBLE);
			if (isSuccess) {
				tvIncreaseSuccessTextOne.setVisibility(View.VISIBLE);
				tvIncreaseSuccessTextOne.setText("恭喜恭喜");// 挽回成功
				tvIncreaseSuccessTextTwo.setVisibility(View.INVISIBLE);
				tvIncreaseSuccessTextThree.setVisibility(View.INVISIBLE);
				tvIncreaseLimitTotalNum.setText("" + totalLimit);
				userInfo.setAwardStatus("2");
			} else {
				// 挽回失败
				userInfo.setAwardStatus("4");
				startActivity(new Intent(this, MainActivity.class));
			}

		}

	}

	/**
	 * Reads the trimmed text of each input view in order. It then builds one JSON object holding
	 * loginType as a string, plus one entry per form parameter, mapping its parameter code to the
	 * value at the same index. Example: loginType 1 with params account and password typed as
	 * "abc" and "pw" gives an object with loginType "1", account "abc" and password "pw". The
	 * object is wrapped in an array and then unwrapped as text. selectedForm must be set, and it
	 * must not have more parameters than inputViews has entries.
	 */
	private String buildAuthParams() {
		if (inputViews != null) {
			if (inputValues.size() != 0) {
				inputValues.clear();
			}
			for (int i = 0; i < inputViews.size(); i++) {
				inputValues.add(inputViews.get(i).getText().toString().trim());
			}
		}

		List<FundSecureDiffLoginWay.FormSettingsEntity.FormParamsEntity> formParams = selectedForm
				.getFormParams();
		JSONArray jArr = new JSONArray();
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("loginType", loginType + "");
			for (int i = 0; i < formParams.size(); i++) {
				jObj.put(formParams.get(i).getParameterCode(),
						inputValues.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jArr.put(jObj);
		String result = jArr.toString();
		// 去掉数组外层的方括号，只提交其中的对象
		if ("]".equals(result.substring(result.length() - 1, result.length()))
				&& "[".equals(result.substring(0, 1))) {
			return jArr.toString().substring(1, result.length() - 1);
		}
		return result;
	}

	/**
	 * true selects the fund tab and false the social-security tab. The selected tab's image is
	 * disabled and the other is enabled, so only the unselected tab reacts to taps. All typed
	 * values and added rows are discarded. selectedForm and loginType stay unchanged until a new
	 * form is selected.
	 */
	public void setGrantMode(boolean isFund) {
		this.isFund = isFund;
		fundGrantSelected = isFund;
		ivSocialSecureGrant.setEnabled(isFund);
		ivFundGrant.setEnabled(!isFund);
		tvFundGrant.setTextColor(isFund ? normalBlueColor : hintGrayColor);// 公积金文字颜色变蓝
		tvSocialSecureGrant.setTextColor(!isFund ? normalBlueColor
				: hintGrayColor);// 社保文字颜色变蓝
		inputValues.clear();
		inputViews.clear();
		llInputContainer.removeAllViews();
		clearInput(etIncreaseLimitInputFirst);
		clearInput(etIncreaseLimitInputSecond);
		// 切换公积金/社保时，若已选城市，就刷新验证码图片
		if (cityChosen) {
			// Passing false makes the reload select the first login way of the new tab's forms.
			refreshVerifyCode(false);
		}
	}

	public void setSubmitEnabled(boolean isEnabled) {
		btSubmit.setEnabled(isEnabled);
		// A disabled button also gets the white_30t text colour.
		btSubmit.setTextColor(this.getResources().getColor(
				isEnabled ? R.color.font_white : R.color.white_30t));// 30%白色
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// httpManager is created in initView, so the null check covers a destroy that happens
		// before initView has run.
		if (httpManager != null) {
			httpManager.cancel();
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (data != null) {
			switch (arg0) {
			case 200:
				cityName = data.getStringExtra("cityName");
				cityCode = data.getStringExtra("cityCode");
				tvChooseCity.setText(cityName);
				cityChosen = true;
				refreshVerifyCode(false);// 刷新验证码按钮的背景+公积金/社保Grant+输入框的输入控制+提交按钮的输入控制；
				break;
			default:
				break;
			}
		}
	}

	/**
	 * An empty inputViews list returns false. Submit therefore stays disabled until a form with at
	 * least two parameters has been bound. Any field that Logger.isEmpty reports as empty also
	 * makes this false.
	 */
	public boolean areInputsValid() {
		if (inputViews.size() != 0) {
			for (int i = 0; i < inputViews.size(); i++) {
				if (Logger.isEmpty(inputViews.get(i)
						.getText().toString())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Called by every InputWatcher and after each successful fundsinit, so the button follows both
	 * the city choice and the inputs.
	 */
	public void refreshSubmitState() {
		if (cityChosen && areInputsValid()) {
			setSubmitEnabled(true);
		} else {
			setSubmitEnabled(false);
		}
	}

	/**
	 * The captcha image is disabled and shows a spinning refresh icon while the request runs. On
	 * success, loginWay receives displayInfo, formSettings, vcodeToken and base64Code. The captcha
	 * row is shown only when some form has a vercode field, and the image is decoded from base64.
	 * When sendVertifyMessage is false, the first form is selected automatically. When
	 * operationResult is false, the form is hidden and displayInfo is shown as a toast.
	 */
	public void loadFundsInit(int vcodeKind, String cityCode,
			final boolean sendVertifyMessage) {
		imgVertificationCode.setEnabled(false);
		String uriString = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ getResources().getResourcePackageName(R.mipmap.refresh)
				+ "/" + R.mipmap.refresh;
		imgVertificationCode.setImageURI(Uri.parse(uriString));
		Animation a = AnimationUtils.loadAnimation(this,
				R.anim.security_code_loading);
		LinearInterpolator lin = new LinearInterpolator();
		a.setInterpolator(lin);
		imgVertificationCode.startAnimation(a);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("vcodeKind", vcodeKind);
		paramsMap.put("cityCode", cityCode);
		String URL = httpManager.getUrl("fundsinit");
		Object result = httpManager.request(URL, paramsMap,
				new MessageCallback() {
					@Override
					public void showMessage(String response) {
						try {
							JSONObject object = new JSONObject(response);
							// loginWay is replaced before operationResult is checked. After a
							// false result it is therefore an empty entity.
							loginWay = new FundSecureDiffLoginWay();
							if (object.getBoolean("operationResult")) {
								loginWay.setDisplayInfo(object
										.getString("displayInfo"));
								loginWay
										.setFormSettings(JsonUtils.parseList(
												object.getString("formSettings"),
												FormSettingsEntity.class));
								loginWay.setVcodeToken(object
										.getString("vcodeToken"));
								formSettings = loginWay.getFormSettings();
								loginWay.setBase64Code(object
										.getString("base64Code"));
								// 验证码相关动画页面
								if (hasVerifyCodeField()) {
									llVertifyCodeContainer
											.setVisibility(View.VISIBLE);
									imgVertificationCode
											.setImageBitmap(Logger
													.decodeBitmap(loginWay
															.getBase64Code()));
									// When the server sends "none" or "null" as the code, the
									// decoded bitmap is replaced by a fixed resource URI.
									if (isCaptchaMissing()) {
										imgVertificationCode
												.setImageURI(Uri
														.parse("res://mipmap/2130903202"));
									}
								} else {
									llVertifyCodeContainer
											.setVisibility(View.GONE);
								}
								imgVertificationCode.setEnabled(true);
								imgVertificationCode.clearAnimation();
								if (!sendVertifyMessage) {
									// This assumes that formSettings holds at least one form.
									FormSettingsEntity f = formSettings.get(0);
									selectLoginWay(f, f.getLoginType());
								}
								refreshSubmitState();
							} else {
								Logger.log(getClass(), "xcqw 不支持这个城市"
										+ object.getString("displayInfo")
										+ "--");
								setFormVisible(false, null);
								Toast.makeText(PromotionCreditActivity.this,
										object.getString("displayInfo"),
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							imgVertificationCode.setEnabled(true);
							imgVertificationCode.clearAnimation();
						}
					}

					@Override
					public void showError(String msg) {
						Logger.log(getClass(), "xcqw  真的失败了");
						Logger.log(getClass(), "xcqw  printMe" + msg);
						imgVertificationCode.setEnabled(true);
						imgVertificationCode.clearAnimation();
						if (!sendVertifyMessage) {
							setFormVisible(false, null);
						}
						Toast.makeText(PromotionCreditActivity.this, msg,
								Toast.LENGTH_LONG).show();
					}
				});
		// A null return from request also stops the spinner and re-enables the image at once.
		if (result == null) {
			imgVertificationCode.setEnabled(true);
			imgVertificationCode.clearAnimation();
		}
	}

	/**
	 * true only when loginWay exists and its code is the literal text "none" or "null".
	 */
	private boolean isCaptchaMissing() {
		return loginWay != null
				&& ("none".equals(loginWay.getBase64Code()) || "null"
						.equals(loginWay.getBase64Code()));
	}

	/**
	 * Returns true if a field code equals "vercode", ignoring case. Forms that have no parameters
	 * are skipped.
	 */
	private boolean hasVerifyCodeField() {
		// Scans every form, not only the selected one. Example: one form with params account and
		// VerCode gives true.
		if (formSettings == null || formSettings.size() == 0) {
			return false;
		} else {
			for (FormSettingsEntity settings : formSettings) {
				List<FormParamsEntity> formParams = settings.getFormParams();
				if (formParams == null || formParams.size() == 0) {
					continue;
				} else {
					for (FormParamsEntity field : formParams) {
						if ("vercode"
								.equalsIgnoreCase(field.getParameterCode())) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * The parameter loginWay shadows the field of the same name. The first two params go to the
	 * fixed rows. The loop then handles the rest: a param named "验证码" reuses the fixed captcha
	 * box, and any other param inflates a row plus a divider. Example: params account, password,
	 * 验证码, phone give inputViews of first, second, captcha and one new row. With fewer than two
	 * params, no rows are rebuilt and inputViews is left as it was.
	 */
	private void selectLoginWay(FormSettingsEntity loginWay, int loginType) {
		if (loginWay != null) {
			setFormVisible(true, formSettings);
			selectedForm = loginWay;
			this.loginType = loginType;
			List<FormParamsEntity> formParams = loginWay.getFormParams();
			if (formParams.size() >= 2) {
				llInputContainer.removeAllViews();
				inputViews.clear();
				bindFormField(tvIncreaseLimitFirst,
						etIncreaseLimitInputFirst, formParams.get(0));
				inputViews.add(etIncreaseLimitInputFirst);
				bindFormField(tvIncreastLimitSecond,
						etIncreaseLimitInputSecond, formParams.get(1));
				inputViews.add(etIncreaseLimitInputSecond);
				for (int i = 0; i < formParams.size() - 2; i++) {
					// The captcha row is matched here by display name, whereas hasVerifyCodeField
					// matches the code "vercode".
					if ("验证码".equals(formParams.get(i + 2).getParameterName())) {
						clearInput(etInputVertificationCode);
						inputViews.add(etInputVertificationCode);
					} else {
						RelativeLayout inputItem = (RelativeLayout) LayoutInflater
								.from(this).inflate(
										R.layout.promotion_credit_input_item,
										null);
						RelativeLayout line = (RelativeLayout) LayoutInflater
								.from(this).inflate(
										R.layout.promotion_credit_line, null);
						TextView tv = (TextView) inputItem
								.findViewById(R.id.tv_increase_limit_add);
						EditText et = (EditText) inputItem
								.findViewById(R.id.et_increate_limit_input_add);
						bindFormField(tv, et, formParams.get(i + 2));
						llInputContainer.addView(inputItem);
						llInputContainer.addView(line);
						inputViews.add(et);
					}
				}
			}
		} else {
			setFormVisible(false, null);
		}
	}

	public void bindFormField(TextView tv, EditText et,
			FormParamsEntity itemParams) {
		// 129 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, and 2 is TYPE_CLASS_NUMBER.
		// The identity-card field then accepts digits and the letters x, y and z in either case.
		// clearInput runs last, so the new watcher immediately re-checks the submit state.
		tv.setText(itemParams.getParameterName());
		et.setHint(itemParams.getParameterMessage());
		if ("password".equals(itemParams.getParameterCode())) {
			et.setInputType(129);
		}
		if ("identitycard".equals(itemParams.getParameterCode())) {
			et.setInputType(2);
			et.setKeyListener(DigitsKeyListener
					.getInstance("0123456789xyzXYZ"));// 允许输入x
		}
		et.addTextChangedListener(new InputWatcher());
		clearInput(et);
	}

	/**
	 * Only afterTextChanged acts: it re-checks whether submit may be enabled after each edit.
	 */
	class InputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			refreshSubmitState();
		}

	}

	/**
	 * setText("") fires the field's watchers, so clearing a field also refreshes the submit
	 * button.
	 */
	public void clearInput(EditText et) {
		et.setText("");
		et.clearFocus();
	}

	/**
	 * false hides submit and the fund container but keeps their space. A null list always hides
	 * the captcha row. With a list, the captcha row follows hasVerifyCodeField, and the login-way
	 * arrow appears only when there is more than one form.
	 */
	public void setFormVisible(boolean isCityLegal,
			List<FormSettingsEntity> displays) {
		btSubmit.setVisibility(isCityLegal ? View.VISIBLE : View.INVISIBLE);
		llFundContainer.setVisibility(isCityLegal ? View.VISIBLE
				: View.INVISIBLE);

		if (displays != null) {
			llVertifyCodeContainer
					.setVisibility(hasVerifyCodeField() ? View.VISIBLE
							: View.GONE);
			if (isCaptchaMissing()) {
				imgVertificationCode.setImageURI(Uri.parse("res://mipmap/2130903202"));
			}

			if (displays.size() > 1) {
				Logger.log(getClass(), "xcqw  展示箭头");
				ivChooseLoginWay.setVisibility(View.VISIBLE);
			} else {
				Logger.log(getClass(), "xcqw  去掉箭头");
				ivChooseLoginWay.setVisibility(View.INVISIBLE);
			}
		} else {
			llVertifyCodeContainer.setVisibility(View.GONE);
		}
	}
}
