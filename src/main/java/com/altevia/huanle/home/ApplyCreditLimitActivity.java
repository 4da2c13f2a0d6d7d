/*
 * Runs a three-step credit limit application (user info, phone authentication, credit activation)
 * by swapping fragments into one container. A tab bar shows the active step, and each step has an
 * icon for its auth status. The starting tab comes from the launch intent's TYPE extra. Each tab
 * click re-reads the status strings from the cached ApplyProgressInfo, starts a server refresh and
 * allows a step only once the earlier ones pass. tabType is updated by updateTabState on every
 * switchFragment and decides what back does. Phone credentials reported by PhoneCodeFragment are
 * kept here and passed back as fragment arguments.
 */
package com.altevia.huanle.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.applycreditlimit.CreditActivationFragment;
import com.altevia.huanle.applycreditlimit.CreditChooseFragment;
import com.altevia.huanle.applycreditlimit.PhoneAuthFailFragment;
import com.altevia.huanle.applycreditlimit.PhoneAuthFragment;
import com.altevia.huanle.applycreditlimit.PhoneAuthSuccessFragment;
import com.altevia.huanle.applycreditlimit.PhoneAuthWaitFragment;
import com.altevia.huanle.applycreditlimit.PhoneCodeFragment;
import com.altevia.huanle.applycreditlimit.UserInfoFragment;
import com.altevia.huanle.applycreditlimit.UserInfoWithHoldFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.PhoneAuthInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements AuthSubmitListener so PhoneCodeFragment can hand the entered phone credentials to the
 * activity, which keeps them across fragment replacements.
 */
public class ApplyCreditLimitActivity extends BaseFragmentActivity implements
		OnClickListener,PhoneCodeFragment.AuthSubmitListener {

	@Bind(R.id.applyCreditLimit_tab_userInfo)
	RelativeLayout TabUserInfo;
	@Bind(R.id.applyCreditLimit_tab_mobilePhoneAuthentication)
	RelativeLayout TabMobilePhoneAuthentication;
	@Bind(R.id.applyCreditLimit_tab_CreditActivation)
	RelativeLayout TabCreditActivation;

	@Bind(R.id.tv_applyCreditLimit_userInfo)
	TextView tvUserInfo;
	@Bind(R.id.tv_applyCreditLimit_mobilePhoneAuthentication)
	TextView tvMobilePhone;
	@Bind(R.id.tv_applyCreditLimit_CreditActivation)
	TextView tvCredit;

	@Bind(R.id.applyCreditLimit_img_userinfo)
	View ImgUserinfo;
	@Bind(R.id.applyCreditLimit_img_mobilePhone)
	View ImgMobilePhone;
	@Bind(R.id.applyCreditLimit_img_credit)
	View ImgCredit;

	@Bind(R.id.applyCreditLimit_img_userInfoAuth)
	ImageView ImgUserInfoAuth;
	@Bind(R.id.applyCreditLimit_img_mobilePhoneAuth)
	ImageView ImgMobilePhoneAuth;
	@Bind(R.id.applyCreditLimit_img_creditAuth)
	ImageView ImgCreditAuth;

	@Bind(R.id.titlebar_rl_back)
	RelativeLayout titlebarRlBack;

	private Intent launchIntent;
	private WindowManager windowManager;
	/**
	 * Most switches create a new fragment; these fields hold only the last instance of each kind.
	 * currentFragment mirrors whatever switchFragment last committed.
	 */
	private Fragment userInfoPage, phoneAuthFragment, creditFragment, currentFragment;
	/**
	 * 0 when the intent has no TYPE extra, otherwise a tab code: 3001 for user info, 3002 for
	 * phone, 3003 for credit. onKeyDown and handleBackPress branch on it.
	 */
	private int tabType;

	// 状态认证状态1：未认证；2：认证中；3：认证通过；4：认证失败;
	private String identityAuthStatus = "1";// 身份认证状态
	private String mobileAuthStatus = "1";// 手机认证状态
	private String creditVerifyStatus = "1";// 额度认证状态

	/**
	 * Obtained from ApplyProgressInfo.getInstance(). requestApplyProgress merges server data into
	 * this same object rather than replacing the reference.
	 */
	protected ApplyProgressInfo applyProgress;
	private ApiClient requestClient;
	/**
	 * True while an initAmount request is outstanding, so repeated tab clicks don't stack
	 * requests. Both callbacks reset it.
	 */
	private boolean isProgressLoading;
	private Activity activity;
	
	// 保存从手机认证页获得的登录认证信息
	private String phoneNum = null, phonePwd = null;
	private PhoneAuthInfo phoneAuthInfo = null;
	
	// 存储活体验证返回的活体验证包
	private byte[] livenessPackageBytes;
	private String livenessPackageBase64;
	private SharedPreferences livenessPrefs;
	
	private int screenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.applycreditlimit_activity_layout);
		activity = this;	
		// Must follow setContentView, because the @Bind fields are looked up in the layout it
		// inflates.
		ButterKnife.bind(this);
		super.init(this);
	}

	@Override
	protected void initView() {
		super.initView();
		
		launchIntent = getIntent();
		requestClient = new ApiClient(this);

		applyProgress = ApplyProgressInfo.getInstance();
		// A missing TYPE extra yields 0, which opens the user info step. Any other value is
		// treated as a tab code.
		tabType = launchIntent.getIntExtra("TYPE", 0);
		if (tabType == 0) {
			tvUserInfo.setTextColor(getResources().getColor(R.color.bg_white));
			tvMobilePhone.setTextColor(getResources().getColor(
					R.color.bg_white_60));
			tvCredit.setTextColor(getResources().getColor(R.color.bg_white_60));
			
			// A skiphtsb of "1" selects the with-hold variant of the user info page. Any other
			// value, null included, selects the plain one.
			if ("1".equals(userInfo.getSkiphtsb())) {
				userInfoPage = new UserInfoWithHoldFragment();
			} else {
				userInfoPage = new UserInfoFragment();
			}
			
			currentFragment = userInfoPage;
			// Passes 3001 rather than tabType (0), so updateTabState highlights the user info tab
			// and stores 3001 as the current tab.
			switchFragment(currentFragment, 3001, null);

		} else {
			// Only the phone and credit statuses are read here; identityAuthStatus keeps its
			// default "1" until refreshAuthIcons runs.
			if (applyProgress != null && applyProgress.getMobileAuth() != null
					&& applyProgress.getCreditVerify() != null) {
				mobileAuthStatus = applyProgress.getMobileAuth()
						.getAuthStatus();
				creditVerifyStatus = applyProgress.getCreditVerify()
						.getAuthStatus();
			}

			if (tabType == 3001) {
				tvUserInfo.setTextColor(getResources()
						.getColor(R.color.bg_white));
				tvMobilePhone.setTextColor(getResources().getColor(
						R.color.bg_white_60));
				tvCredit.setTextColor(getResources().getColor(
						R.color.bg_white_60));
				
				// On the user info tab, a liveness verification package may arrive as a byte
				// array. It is Base64-encoded without line breaks and stored in the
				// livenessPackage preferences under the user's id. commit() writes it
				// synchronously.
				livenessPackageBytes = getIntent()
						.getByteArrayExtra("verificationPackage");
				if (livenessPackageBytes != null) {
					livenessPackageBase64 = Base64
							.encodeToString(livenessPackageBytes, Base64.NO_WRAP);
					livenessPrefs = getSharedPreferences("livenessPackage",
							Context.MODE_PRIVATE);
					Editor editor = livenessPrefs.edit();
					editor.putString(userInfo.getUserId(), livenessPackageBase64);
					editor.commit();
				}				
				
				if ("1".equals(userInfo.getSkiphtsb())) {
					userInfoPage = new UserInfoWithHoldFragment();
				} else {
					userInfoPage = new UserInfoFragment();
				}
				currentFragment = userInfoPage;
				
			} else if (tabType == 3002) {
				tvUserInfo.setTextColor(getResources().getColor(
						R.color.bg_white_60));
				tvMobilePhone.setTextColor(getResources().getColor(
						R.color.bg_white));
				tvCredit.setTextColor(getResources().getColor(
						R.color.bg_white_60));

				// Status "1" and any unrecognised value both open a credential entry page:
				// PhoneCodeFragment when AppState.loggedIn is set, otherwise PhoneAuthFragment.
				// Unlike the tab click path, no bundle of saved credentials is passed here.
				if ("1".equals(mobileAuthStatus)) {
					if (AppState.loggedIn) {
						phoneAuthFragment = new PhoneCodeFragment();
					} else {
						phoneAuthFragment = new PhoneAuthFragment();
					}
				} else if ("2".equals(mobileAuthStatus)) {
					phoneAuthFragment = new PhoneAuthWaitFragment();
				} else if ("3".equals(mobileAuthStatus)) {
					phoneAuthFragment = new PhoneAuthSuccessFragment();
				} else if ("4".equals(mobileAuthStatus)) {
					Logger.log(getClass(), "xcqw 手机未实名1");
					phoneAuthFragment = new PhoneAuthFailFragment();
				} else {
					if (AppState.loggedIn) {
						phoneAuthFragment = new PhoneCodeFragment();
					} else {
						phoneAuthFragment = new PhoneAuthFragment();
					}
				}
				currentFragment = phoneAuthFragment;

			} else if (tabType == 3003) {
				tvUserInfo.setTextColor(getResources().getColor(
						R.color.bg_white_60));
				tvMobilePhone.setTextColor(getResources().getColor(
						R.color.bg_white_60));
				tvCredit.setTextColor(getResources().getColor(R.color.bg_white));
				creditFragment = new CreditChooseFragment();
				currentFragment = creditFragment;
			}
			switchFragment(currentFragment, tabType, null);
		}

		windowManager = (WindowManager) ApplyCreditLimitActivity.this
				.getSystemService(Context.WINDOW_SERVICE);
		// The display width is also published through AppState.screenWidth.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		AppState.screenWidth = screenWidth;
		
		// finishFilter is initialised with the field declarations, so it already exists here. Any
		// broadcast with action finishApplyCreditLimitActivity closes this activity, and onDestroy
		// unregisters the receiver.
		finishFilter.addAction("finishApplyCreditLimitActivity");
		registerReceiver(finishReceiver, finishFilter);
	}

	@Override
	protected void initData() {
		super.initData();
		super.setTitle("获取额度");
		// Draws the status icons from whatever the cached progress holds at this point.
		// requestApplyProgress redraws them after each successful server reply.
		refreshAuthIcons();
	}

	@Override
	protected void initListener() {
		super.initListener();
		TabUserInfo.setOnClickListener(this);
		TabMobilePhoneAuthentication.setOnClickListener(this);
		TabCreditActivation.setOnClickListener(this);
		
		// The title bar back button calls handleBackPress on every tab, whereas the hardware back
		// key reaches it only on tabs 3002 and 3003.
		titlebarRlBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleBackPress();
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		// The checks below use the statuses cached right now. The refresh started next is
		// asynchronous, so its result affects only later clicks and the icons.
		if (applyProgress != null && applyProgress.getMobileAuth() != null
				&& applyProgress.getCreditVerify() != null) {
			mobileAuthStatus = applyProgress.getMobileAuth().getAuthStatus();
			creditVerifyStatus = applyProgress.getCreditVerify()
					.getAuthStatus();
		}
		requestApplyProgress();
		switch (view.getId()) {
		case R.id.applyCreditLimit_tab_userInfo:
			// This tab picks the user info variant from skiphtsb, as at startup.
			if ("1".equals(userInfo.getSkiphtsb())) {
				userInfoPage = new UserInfoWithHoldFragment();
			} else {
				userInfoPage = new UserInfoFragment();
			}
			switchFragment(userInfoPage, 3001, null);
			break;
		case R.id.applyCreditLimit_tab_mobilePhoneAuthentication:
			// Phone authentication requires identity status "3". identityAuthStatus changes only
			// in refreshAuthIcons, so it reflects the last progress that had all three parts
			// present.
			if (!"3".equals(identityAuthStatus)) {
				Toast.makeText(activity, "请先完成个人信息填写", Toast.LENGTH_LONG).show();
				break;
			}

			Bundle bundle = null;
			
			if ("1".equals(mobileAuthStatus)) {
				if (AppState.loggedIn) {
					// A logged-in user reopens the code page with any credentials
					// PhoneCodeFragment reported earlier through submitAuthInfo. The bundle is
					// empty when none were kept.
					bundle = buildPhoneAuthBundle();
					phoneAuthFragment = new PhoneCodeFragment();
				} else {
					phoneAuthFragment = new PhoneAuthFragment();
				}
			} else if ("2".equals(mobileAuthStatus)) {
				phoneAuthFragment = new PhoneAuthWaitFragment();
			} else if ("3".equals(mobileAuthStatus)) {
				phoneAuthFragment = new PhoneAuthSuccessFragment();
			} else if ("4".equals(mobileAuthStatus)) {
				phoneAuthFragment = new PhoneAuthFailFragment();
			} else {
				if (AppState.loggedIn) {
					bundle = buildPhoneAuthBundle();
					phoneAuthFragment = new PhoneCodeFragment();
				} else {
					phoneAuthFragment = new PhoneAuthFragment();
				}
			}
			switchFragment(phoneAuthFragment, 3002, bundle);
			break;
		case R.id.applyCreditLimit_tab_CreditActivation:
			if (!"3".equals(identityAuthStatus)) {
				Toast.makeText(activity, "请先完成个人信息填写", Toast.LENGTH_LONG).show();
				break;
			}
			// Credit activation opens only when the phone step is in progress ("2") or passed
			// ("3"). For example, identity "3" with phone "4" shows the phone toast and stays on
			// the current tab.
			if (!("3".equals(mobileAuthStatus)) && !("2".equals(mobileAuthStatus))) {
				Toast.makeText(activity, "请先完成手机认证填写", Toast.LENGTH_LONG).show();
				break;
			}
			creditFragment = new CreditChooseFragment();
			switchFragment(creditFragment, 3003, null);
			break;

		}
	}

	/**
	 * 用父Activity切换Fragment
	 * @param to 目标Fragment
	 * @param tab 目标Tab
	 * @param bundle 需要传递的参数
	 */
	public void switchFragment(Fragment to, int tab, Bundle bundle) {
		// Arguments are set only when a bundle is given, so a reused fragment keeps whatever it
		// already holds. Every caller that passes a bundle passes a newly created fragment.
		if (bundle != null) {
			to.setArguments(bundle);
		}

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// The tag is the fragment's simple class name, which is what handleBackPress searches for
		// with findFragmentByTag. Renaming a fragment class changes its tag.
		transaction.replace(R.id.applyCreditLimit_fragment_container, to, to.getClass().getSimpleName());

		// commit() is applied asynchronously, yet currentFragment and the tab bar are updated at
		// once.
		transaction.commit();
		currentFragment = to;
		
		updateTabState(tab);
	}
	
	/**
	 * Shows the chosen tab's label in bg_white, dims the other two to bg_white_60 and makes only
	 * that tab's indicator visible. An unknown code leaves the visuals unchanged but is still
	 * stored in tabType.
	 */
	private void updateTabState(int tab) {
		if (tab == 3001) {
			tvUserInfo.setTextColor(getResources().getColor(R.color.bg_white));
			tvMobilePhone.setTextColor(getResources().getColor(
					R.color.bg_white_60));
			tvCredit.setTextColor(getResources().getColor(R.color.bg_white_60));
			ImgUserinfo.setVisibility(View.VISIBLE);
			ImgMobilePhone.setVisibility(View.GONE);
			ImgCredit.setVisibility(View.GONE);

		} else if (tab == 3002) {
			tvUserInfo.setTextColor(getResources()
					.getColor(R.color.bg_white_60));
			tvMobilePhone.setTextColor(getResources().getColor(
					R.color.bg_white));
			tvCredit.setTextColor(getResources().getColor(R.color.bg_white_60));
			ImgUserinfo.setVisibility(View.GONE);
			ImgMobilePhone.setVisibility(View.VISIBLE);
			ImgCredit.setVisibility(View.GONE);

		} else if (tab == 3003) {
			tvUserInfo.setTextColor(getResources()
					.getColor(R.color.bg_white_60));
			tvMobilePhone.setTextColor(getResources().getColor(
					R.color.bg_white_60));
			tvCredit.setTextColor(getResources().getColor(R.color.bg_white));
			ImgUserinfo.setVisibility(View.GONE);
			ImgMobilePhone.setVisibility(View.GONE);
			ImgCredit.setVisibility(View.VISIBLE);

		}
		tabType = tab;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On tabs 3002 and 3003 the back key is consumed (returns true) and routed to
		// handleBackPress. On any other tab it falls through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && (3002 == tabType || 3003 == tabType)) {
			handleBackPress();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void handleBackPress() {
		FragmentManager transaction = getSupportFragmentManager();
		transaction.beginTransaction();
		
		// On tab 3003, if the bank card or credit authorise page is visible, back goes to the
		// credit activation page, reusing a tagged instance if one is found. Otherwise, and on any
		// tab other than 3002, the activity finishes.
		if (tabType != 3002) {
			if (tabType == 3003) {
				if ((transaction.findFragmentByTag("BankCardAuthFragment") != null && transaction.findFragmentByTag("BankCardAuthFragment").isVisible())
						|| (transaction.findFragmentByTag("CreditAskAuthorizeFragment") != null && transaction.findFragmentByTag("CreditAskAuthorizeFragment").isVisible())) {
					Fragment creditActivationFragment = transaction.findFragmentByTag("CreditActivationFragment");
					switchFragment(creditActivationFragment == null ? new CreditActivationFragment() : creditActivationFragment, 3003, null);
				} else {
					finish();
				}
			} else {
				finish();
			}			
		} else {
			// On tab 3002, back from a visible code page returns to the login page instead of
			// closing. The AppState login fields are cleared, so the next phone tab click picks
			// PhoneAuthFragment rather than PhoneCodeFragment.
			if (transaction.findFragmentByTag("PhoneCodeFragment") != null && transaction.findFragmentByTag("PhoneCodeFragment").isVisible()) {
				Fragment PhoneAuthFragment = transaction.findFragmentByTag("PhoneAuthFragment");				
				switchFragment(PhoneAuthFragment == null ? new PhoneAuthFragment() : PhoneAuthFragment, 3002, null);

				AppState.loggedIn = false;
				AppState.operatorMobile = "";
				AppState.servicePwd = "";
				AppState.phoneAuthInfo = null;
			} else {
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bound views, stops listening for the finish broadcast and cancels requests
		// through requestClient.
		ButterKnife.unbind(this);
		unregisterReceiver(finishReceiver);
		if(requestClient != null)
				requestClient.cancel();
	}

	/**
	 * 向服务端请求申请进度
	 */
	public void requestApplyProgress() {
		// A click while a request is in flight is ignored, not queued; the icons refresh only from
		// the reply already pending.
		if (isProgressLoading) {
			return;
		}
		isProgressLoading = true;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", userInfo.getToken());
		// The loading indicator is turned off for this background refresh and turned back on in
		// both callbacks, so the client's other requests still show it.
		requestClient.setShowLoading(false);
		requestClient.request(requestClient.getUrl("initAmount"),
				params,
				new MessageCallback() {

					@Override
					public void showMessage(String result) {
						ApplyProgressInfo progressNew = JsonUtils.fromJson(
								result, ApplyProgressInfo.class);
						// A reply that doesn't parse leaves the stored progress and icons as they
						// were, but still clears the busy flag.
						if (progressNew != null) {
							applyProgress.setApplyProgressInfo(progressNew);
							refreshAuthIcons();
						}
						requestClient.setShowLoading(true);
						isProgressLoading = false;
					}

					@Override
					public void showError(String error) {
						ToastUtils.showToast(
								ApplyCreditLimitActivity.this,
								error);
						requestClient.setShowLoading(true);
						isProgressLoading = false;
					}
				});
	}

	public void refreshAuthIcons() {
		// The three status fields are overwritten only when the identity, mobile and credit parts
		// are all present. Otherwise the previous strings are kept, initially "1".
		if (applyProgress != null && applyProgress.getIdentityInfo() != null
				&& applyProgress.getMobileAuth() != null
				&& applyProgress.getCreditVerify() != null) {
			identityAuthStatus = applyProgress.getIdentityInfo()
					.getAuthStatus();
			mobileAuthStatus = applyProgress.getMobileAuth().getAuthStatus();
			creditVerifyStatus = applyProgress.getCreditVerify()
					.getAuthStatus();
		}

		// The identity icon appears only for status "3", showing success; every other status hides
		// it.
		if ("3".equals(identityAuthStatus)) {
			ImgUserInfoAuth.setVisibility(View.VISIBLE);
			ImgUserInfoAuth.setImageResource(R.mipmap.new_tab_suc);
		} else {
			ImgUserInfoAuth.setVisibility(View.INVISIBLE);
		}

		// For mobile and credit, "2" shows the wait icon, "3" success and "4" error. "1" or any
		// unknown value hides the icon with INVISIBLE, which keeps its space in the tab layout.
		if ("2".equals(mobileAuthStatus)) {
			ImgMobilePhoneAuth.setVisibility(View.VISIBLE);
			ImgMobilePhoneAuth.setImageResource(R.mipmap.new_tab_wait);
		} else if ("3".equals(mobileAuthStatus)) {
			ImgMobilePhoneAuth.setVisibility(View.VISIBLE);
			ImgMobilePhoneAuth.setImageResource(R.mipmap.new_tab_suc);
		} else if ("4".equals(mobileAuthStatus)) {
			ImgMobilePhoneAuth.setVisibility(View.VISIBLE);
			ImgMobilePhoneAuth.setImageResource(R.mipmap.new_tab_error);
		} else {
			ImgMobilePhoneAuth.setVisibility(View.INVISIBLE);
		}

		if ("2".equals(creditVerifyStatus)) {
			ImgCreditAuth.setVisibility(View.VISIBLE);
			ImgCreditAuth.setImageResource(R.mipmap.new_tab_wait);
		} else if ("3".equals(creditVerifyStatus)) {
			ImgCreditAuth.setVisibility(View.VISIBLE);
			ImgCreditAuth.setImageResource(R.mipmap.new_tab_suc);
		} else if ("4".equals(creditVerifyStatus)) {
			ImgCreditAuth.setVisibility(View.VISIBLE);
			ImgCreditAuth.setImageResource(R.mipmap.new_tab_error);
		} else {
			ImgCreditAuth.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Finishes the activity on any broadcast matching finishFilter, whatever the intent carries.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {   
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    
    IntentFilter finishFilter = new IntentFilter();
    
	@Override
	public void submitAuthInfo(PhoneAuthInfo phoneAuthInfo, String phoneNum, String pwd) {
		// Partial input is ignored, so earlier credentials stay intact; all three values are only
		// ever replaced together.
		if (phoneAuthInfo == null || phoneNum == null || pwd == null) {
			return;
		}

		this.phoneNum = phoneNum;
		this.phonePwd = pwd;
		this.phoneAuthInfo = phoneAuthInfo;
	}
	
	public Bundle buildPhoneAuthBundle() {
		Bundle bundle = new Bundle();
		
		// Always returns a Bundle, empty unless all three credentials were reported, so callers
		// never get null. The keys are phoneNum, pwd and phoneAuthInfo, and putSerializable
		// requires PhoneAuthInfo to be Serializable.
		if (phoneNum == null || phonePwd == null || phoneAuthInfo == null) {
			return bundle;
		}
		
		bundle.putString("phoneNum", phoneNum);
		bundle.putString("pwd", phonePwd);
		bundle.putSerializable("phoneAuthInfo", phoneAuthInfo);
		
		return bundle;
	}

}
