/*
 * Shows the user's credit cards and deposit (debit) cards in two lists. In an experience mode
 * chosen by the launching Intent, the user picks one credit card, runs a credit limit check
 * against the server and sees the result. onResume reloads both lists from the inherited userInfo
 * each time the screen returns, so cards added in other screens appear. Adding or changing cards
 * is gated by skip flags from the Intent and by the award status in userInfo. A successful check
 * chains three requests in order: getcredit, a login with the stored login name, then initAmount,
 * whose reply is copied into the inherited progress object; failure of either of the last two
 * sends the user to the login page.
 */
package com.altevia.huanle.my;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.huanle.R;
import com.altevia.huanle.adapter.BankCardAdapter;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.business.AddCreditCardActivity;
import com.altevia.huanle.business.AddDebitCardActivity;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CreditLimitEntity;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.register.WeiXinBindActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.PrefsUtil;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡列表
 */
public class BankCardListActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Bind(R.id.bt_add_creditcard)
	Button btnCreditCardAdd;
	@Bind(R.id.bankCardList_lv_creditCard)
	ListView lvCreditCard;
	@Bind(R.id.rl_creditcard_add_symbol)
	RelativeLayout rlCreditcardAddSymbol;
	@Bind(R.id.bt_debitcard_change)
	Button btDebitcardChange;
	@Bind(R.id.bankCardList_lv_depositsCard)
	ListView lvDepositsCard;
	@Bind(R.id.bankCardList_sv_content)
	ScrollView svContent;
	@Bind(R.id.rl_debitcard_add_symbol)
	RelativeLayout rlDebitcardAddSymbol;
	@Bind(R.id.ll_experience_container)
	LinearLayout llExperienceContainer;
	@Bind(R.id.bt_check_limit)
	Button btCheckLimit;
	@Bind(R.id.tv_backto_credit_auth)
	TextView tvBacktoCreditAuth;

	@Bind(R.id.rl_experience_result_container)
	RelativeLayout rlExperienceResultContainer;
	@Bind(R.id.experience_get_credit_success)
	RelativeLayout rlExpericenGetCreditSuccess;
	@Bind(R.id.experience_get_credit_fail)
	RelativeLayout rlExpericenGetCreditFail;
	@Bind(R.id.bt_payback_immediately)
	Button btPayBackImmediately;
	@Bind(R.id.bt_goto_credit_auth)
	Button btGotoCreditAuth;
	@Bind(R.id.bt_try_credit_auth)
	Button btTryCreditAuth;

	@Bind(R.id.titlebar_rl_back)
	RelativeLayout titlebarRlBack;


	private BankCardAdapter creditCardAdapter;
	private BankCardAdapter depositsCardAdapter;
	private ApiClient httpClient;

	/**
	 * Set once in initView from the CurrMode extra. It decides the title, whether the experience
	 * panels show, and whether the credit list shows only one chosen card.
	 */
	private boolean experienceMode = false;//是否体验入口

	/**
	 * Replaced in onResume by the list held in userInfo. The action sheet in onClick builds its
	 * titles and indexes from this same list.
	 */
	private List<BankCardEntity> creditCards = new ArrayList<BankCardEntity>();
	private List<BankCardEntity> depositsCards = new ArrayList<BankCardEntity>();
	/**
	 * Holds the credit card chosen for the limit check, and selectExperienceCard clears it before
	 * each add. checkCreditLimit reads element 0, and updateCheckLimitButton keeps the check
	 * button disabled while this list is empty.
	 */
	private List<BankCardEntity> experienceCards = new ArrayList<BankCardEntity>();

	/**
	 * True only when the matching skip extra is "1". Each add or change action then opens its
	 * screen without looking at the award status.
	 */
	private boolean skipCreditCardBind;
	private boolean skipDebitCardBind;

	private CreditLimitEntity creditLimit;
	private String userLoginName;
	private String token = "";
	private String awardStatus = "";
	/**
	 * One Intent reused for every redirect that follows the login request, whether to the login
	 * page or to the binding page.
	 */
	private Intent loginIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcardlist_activity_layout);
		// This single client is used by checkCreditLimit, login and loadApplyProgress, and
		// onDestroy cancels it.
		httpClient = new ApiClient(this);
		super.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The lists are read again on every resume, so returning from the add or change screens
		// shows their result without extra wiring.
		creditCards = userInfo.getCreditCards();
		depositsCards = userInfo.getDepositsCards();

		//刷新信用卡列表
		refreshCreditCardList(creditCards, experienceMode);
		//刷新储蓄卡列表
		refreshDepositsCardList(depositsCards);
		// Must run after both refreshes because it reads experienceCards, which
		// refreshCreditCardList fills in experience mode, and depositsCards.
		updateCheckLimitButton();
	}

	@Override
	protected void initView() {
		super.initView();
		// The views must be bound before any field below is used.
		ButterKnife.bind(this);

		loginIntent = new Intent();

		//初始化体验入口
		Intent intent = getIntent();
		// Each check calls equals on the constant, so a missing extra simply yields false.
		experienceMode = "experience".equals(intent.getStringExtra("CurrMode"));
		skipCreditCardBind = "1".equals(intent.getStringExtra("skipBandCCard"));
		skipDebitCardBind = "1".equals(intent.getStringExtra("skipBandDCard"));

		if (experienceMode) {
			initTitleBar(null, "快速体验入口");
			llExperienceContainer.setVisibility(View.VISIBLE);
			rlExperienceResultContainer.setVisibility(View.VISIBLE);
			btnCreditCardAdd.setText("更换");
		} else {
			initTitleBar(null, "我的银行卡");
			// Outside experience mode the panels are INVISIBLE rather than GONE, so they still
			// take up their space in the layout.
			llExperienceContainer.setVisibility(View.INVISIBLE);
			rlExperienceResultContainer.setVisibility(View.INVISIBLE);
			btnCreditCardAdd.setText("添加");
		}
		svContent.smoothScrollTo(0, 0);
	}

	@Override
	protected void initData() {
		super.initData();
		// Falls back to an empty string when no login name is stored, and login later sends this
		// value as it is.
		userLoginName = PrefsUtil.getInstance(this).getString("loginName", "");
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The title bar back layout is not registered here; checkCreditLimit attaches it only
		// after a successful check.
		rlCreditcardAddSymbol.setOnClickListener(this);
		rlDebitcardAddSymbol.setOnClickListener(this);

		btnCreditCardAdd.setOnClickListener(this);
		btDebitcardChange.setOnClickListener(this);
		btCheckLimit.setOnClickListener(this);

		tvBacktoCreditAuth.setOnClickListener(this);
		btPayBackImmediately.setOnClickListener(this);
		btGotoCreditAuth.setOnClickListener(this);
		btTryCreditAuth.setOnClickListener(this);
	}

	/**
	 * 刷新信用卡列表
	 */
	private void refreshCreditCardList(List<BankCardEntity> cards, boolean isExperienceMode) {
		// hasCard is false for both a null and an empty list. Example: with three cards and none
		// flagged, in experience mode the card at index 2 becomes the experience card, the add
		// button stays visible as the change button, and the list shows only that card. If a card
		// is flagged, the button is hidden instead.
		boolean hasCard = cards != null && !cards.isEmpty();
		int listVisibility = hasCard ? View.VISIBLE : View.GONE;
		BankCardEntity experienceCard = findExperienceCard(cards);
		boolean hasExperienceCard = experienceCard != null;

		//设置控件显示状态
		btnCreditCardAdd.setVisibility(isExperienceMode && hasExperienceCard ? View.GONE : listVisibility);
		lvCreditCard.setVisibility(listVisibility);
		// The add placeholder is always the opposite of the list: it is shown only when there is
		// no card.
		rlCreditcardAddSymbol.setVisibility(listVisibility == View.GONE ? View.VISIBLE : View.GONE);

		//处理体验卡与非体验卡逻辑
		if (hasCard) {
			if (isExperienceMode) {
				//找出体验卡
				if (hasExperienceCard) {
					selectExperienceCard(experienceCard);
				} else {
					//没有体验卡，设置最后一张卡作为体验卡
					selectExperienceCard(cards.get(cards.size() - 1));
				}
				creditCardAdapter = new BankCardAdapter(this, experienceCards);
			} else {
				creditCardAdapter = new BankCardAdapter(this, cards);
			}
			lvCreditCard.setAdapter(creditCardAdapter);
		}
	}

	/**
	 * 刷新储蓄卡列表
	 */
	private void refreshDepositsCardList(List<BankCardEntity> cards) {
		// Uses the same visibility rule as the credit list. The change button and the list appear
		// together only when there is at least one card, otherwise only the add placeholder shows.
		// A new adapter is built on each call.
		boolean hasCards = cards != null && !cards.isEmpty();
		int listVisibility = hasCards ? View.VISIBLE : View.GONE;
		int additionVisibility = listVisibility == View.GONE ? View.VISIBLE : View.GONE;

		//设置控件显示状态
		btDebitcardChange.setVisibility(listVisibility);
		lvDepositsCard.setVisibility(listVisibility);
		rlDebitcardAddSymbol.setVisibility(additionVisibility);

		if (listVisibility == View.VISIBLE) {
			depositsCardAdapter = new BankCardAdapter(this, cards);
			lvDepositsCard.setAdapter(depositsCardAdapter);
		}
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.bt_add_creditcard://添加信用卡
				// In experience mode with at least one card this button switches between cards.
				// The sheet lists every credit card plus a trailing add entry from
				// buildCardTitles. Otherwise the click falls through to startAddCard.
				if (experienceMode && creditCards.size() != 0) {
					List<String> list = buildCardTitles(creditCards);
					ActionSheet.createBuilder(this, getSupportFragmentManager())
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles(toArray(list))
							.setCancelableOnTouchOutside(true)
							.setListener(new ActionSheet.ActionSheetListener() {

								@Override
								public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
								}

								@Override
								public void onOtherButtonClick(ActionSheet actionSheet, int index) {
									// The add entry sits at index creditCards.size(), one past the
									// last card. Example: with two cards, indexes 0 and 1 pick a
									// card, and index 2 opens the add screen for a result with
									// request code 1, which onActivityResult handles.
									if (index != creditCards.size()) {
										BankCardEntity selectedCard = creditCards.get(index);
										rlCreditcardAddSymbol.setVisibility(View.GONE);
										lvCreditCard.setVisibility(View.VISIBLE);
										selectExperienceCard(selectedCard);
										creditCardAdapter = new BankCardAdapter(BankCardListActivity.this, experienceCards);
										lvCreditCard.setAdapter(creditCardAdapter);
									} else {
										//添加新卡
										if (skipCreditCardBind) {
											intent.setClass(BankCardListActivity.this, AddCreditCardActivity.class);
											startActivityForResult(intent, 1);
										} else if (!experienceMode && !"2".equals(userInfo.getAwardStatus())) {
											ToastUtils.showToast(BankCardListActivity.this, "请先完成获取额度");
										} else {
											intent.setClass(BankCardListActivity.this, AddCreditCardActivity.class);
											startActivityForResult(intent, 1);
										}
									}
								}
							}).show();
				} else {
					startAddCard(intent);
				}
				break;
			case R.id.rl_creditcard_add_symbol:
				// Each add or change action uses the same three-way gate. The skip flag opens the
				// screen directly. Outside experience mode, an award status other than "2" only
				// shows a toast. Otherwise the screen opens. These placeholders start the screen
				// without a result callback, and the new card appears through onResume.
				if (skipCreditCardBind) {
					startActivity(new Intent(BankCardListActivity.this, AddCreditCardActivity.class));
				} else if (!experienceMode && !"2".equals(userInfo.getAwardStatus())) {
					ToastUtils.showToast(BankCardListActivity.this, "请先完成获取额度");
				} else {
					startActivity(new Intent(BankCardListActivity.this, AddCreditCardActivity.class));
				}
				break;
			case R.id.rl_debitcard_add_symbol:
				if (skipDebitCardBind) {
					startActivity(new Intent(BankCardListActivity.this, AddDebitCardActivity.class));
				} else if (!experienceMode && !"2".equals(userInfo.getAwardStatus())) {
					ToastUtils.showToast(BankCardListActivity.this, "请先完成获取额度");
				} else {
					startActivity(new Intent(BankCardListActivity.this, AddDebitCardActivity.class));
				}
				break;
			case R.id.bt_debitcard_change://更改储蓄卡
				if (skipDebitCardBind) {
					showChangeDebitCardPopup();
				} else if (!experienceMode && !"2".equals(userInfo.getAwardStatus())) {
					ToastUtils.showToast(BankCardListActivity.this, "请先完成获取额度");
				} else {
					showChangeDebitCardPopup();
				}
				break;
			case R.id.bt_check_limit://点击额度检测
				// The button is enabled only when updateCheckLimitButton found an experience card,
				// so experienceCards.get(0) in checkCreditLimit has an element to read.
				checkCreditLimit();
				break;
			case R.id.tv_backto_credit_auth://返回获取额度页面
				finish();
				break;
			case R.id.bt_goto_credit_auth:
			case R.id.bt_try_credit_auth://返回获取额度页面,重试授信
				finish();
				break;
			case R.id.bt_payback_immediately://跳转主页面
				// Opens MainActivity with fragmentNum 2, then finishes this screen so that
				// pressing back does not return to it.
				intent.setClass(BankCardListActivity.this, MainActivity.class);
				intent.putExtra("fragmentNum", 2);
				startActivity(intent);
				finish();
				break;
			case R.id.titlebar_rl_back:
				// Broadcasts the finishApplyCreditLimitActivity action before finishing, so any
				// receiver registered for that action can close too.
				Intent broadCastIntent = new Intent();
				broadCastIntent.setAction("finishApplyCreditLimitActivity");
				sendBroadcast(broadCastIntent);
				finish();
				break;
			default:
				break;
		}
	}

	public void startAddCard(Intent intent) {
		// Unlike the other gates, this one ignores experience mode. Without the skip flag, only
		// award status "2" opens the add screen, and the screen starts without a result callback.
		if (skipCreditCardBind) {
			intent.setClass(this, AddCreditCardActivity.class);
			startActivity(intent);
		} else {
			if ("2".equals(userInfo.getAwardStatus())) {
				intent.setClass(this, AddCreditCardActivity.class);
				startActivity(intent);
			} else {
				ToastUtils.showToast(this, "请先完成获取额度");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding clears the view fields; then the adapters and the client are asked to cancel
		// their pending requests.
		ButterKnife.unbind(this);
		if (creditCardAdapter != null) {
			creditCardAdapter.cancelRequests();
		}
		if (depositsCardAdapter != null) {
			depositsCardAdapter.cancelRequests();
		}
		if (httpClient != null) {
			httpClient.cancel();
		}
	}

	private void showChangeDebitCardPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.popwindowforconfirm, null);
		TextView mTextView_msg = (TextView) view.findViewById(R.id.tv_msg_popupwindowconfirm);
		mTextView_msg.setText("请确认是否需要变更还款借记卡？" + "\n" + "变更成功后将用于每月自动还款");
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title_popupwindowconfirm);
		tv_title.setText("变更借记卡确认");
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel_popupwindowconfirm);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm_popupwindow);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first restores the window dimming before the next screen opens.
				popupWindow.dismiss();
				startChangeDebitCard();
			}
		});

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Dims the activity window to alpha 0.4 while the popup shows. The dismiss listener
		// restores alpha 1.0 and clears the dim flag, so cancel, confirm and an outside touch all
		// undo the dimming.
		WindowManager.LayoutParams params = BankCardListActivity.this.getWindow().getAttributes();
		BankCardListActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.alpha = 0.4f;
		BankCardListActivity.this.getWindow().setAttributes(params);
		popupWindow.setAnimationStyle(R.style.popwindow);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = BankCardListActivity.this.getWindow().getAttributes();
				params.alpha = 1.0f;
				BankCardListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				BankCardListActivity.this.getWindow().setAttributes(params);
			}
		});
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View rootView = inflater.inflate(R.layout.bankcardlist_activity_layout, null);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	private void startChangeDebitCard() {
		Intent intent = new Intent();
		intent.setClass(this, AddDebitCardActivity.class);
		intent.putExtra("titleName", "更换借记卡");
		startActivity(intent);
	}

	/**
	 * 额度检测
	 */
	public void checkCreditLimit() {
		// Sends the token, decisionKind 2 and the number of the single experience card to the
		// getcredit endpoint. At least one entry is needed in experienceCards.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", userInfo.getToken());
		params.put("decisionKind", 2);
		params.put("creditCardNo", experienceCards.get(0).getBankCardNo());

		// Loading display is switched off for this request and back on in both callbacks, so later
		// requests on the shared client show it again.
		httpClient.setShowLoading(false);
		httpClient.request(httpClient.getUrl("getcredit"), params, new MessageCallback() {
			@Override
			public void showMessage(String result) {
				httpClient.setShowLoading(true);
				Logger.log(getClass(), "xcqw bankcardList result" + result);

				creditLimit = JsonUtils.fromJson(result, CreditLimitEntity.class);
				// A reply that does not parse, or a null userInfo, leaves the screen unchanged and
				// shows no message.
				if (creditLimit != null && userInfo != null) {
					userInfo.setAwardStatus(creditLimit.getAwardStatus());
					userInfo.setAwardCredit(creditLimit.getAwardCreditDto());
					userInfo.setCountdown(creditLimit.getCountdown());
					userInfo.setRate(creditLimit.getRate());
					// When the reply's award status is "2", the screen shows the success panel,
					// sets user kind "2", enables the back layout and starts login(). Any other
					// status shows the failure panel and sets user kind "3". Both paths retitle
					// the screen.
					if ("2".equals(userInfo.getAwardStatus())) {
						userInfo.setUserKind("2");
						showCreditResult(true);
						initTitleBar((View.OnClickListener) null, "体验额度");
						titlebarRlBack.setOnClickListener(BankCardListActivity.this);
						login();
					} else {
						userInfo.setUserKind("3");
						showCreditResult(false);
						initTitleBar((View.OnClickListener) null, "体验额度");
					}
				}
			}

			@Override
			public void showError(String errorMsg) {
				httpClient.setShowLoading(true);
				Logger.log(getClass(), "xcqw printMe=" + errorMsg);
				ToastUtils.showToast(BankCardListActivity.this, errorMsg);
			}
		});
	}

	private void showCreditResult(boolean success) {
		// Exactly one of the two result panels is visible, and INVISIBLE keeps the space of the
		// hidden one.
		rlExpericenGetCreditSuccess.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
		rlExpericenGetCreditFail.setVisibility(!success ? View.VISIBLE : View.INVISIBLE);
	}

	public String[] toArray(List<String> titles) {
		// Copies element by element. An empty list gives an empty array, and a null list throws at
		// size().
		String[] tempTitles = new String[titles.size()];
		for (int i = 0; i < titles.size(); i++) {
			tempTitles[i] = titles.get(i);
		}
		return tempTitles;
	}

	/***
	 * 构造信用卡标题
	 */
	public ArrayList<String> buildCardTitles(List<BankCardEntity> cards) {
		// Each title is the bank name followed by getBankCardNoEnd4 in parentheses; for example,
		// name "X" and value "1234" give "X(1234)". The add entry is always appended last, even
		// for a null list, so its index equals the card count.
		ArrayList<String> titles = new ArrayList<String>();
		if (cards != null) {
			for (int i = 0; i < cards.size(); i++) {
				titles.add(cards.get(i).getBankName() + "(" + cards.get(i).getBankCardNoEnd4() + ")");
			}
		}
		titles.add("添加代还信用卡");
		return titles;
	}

	/***
	 * 查找体验卡
	 */
	public BankCardEntity findExperienceCard(List<BankCardEntity> cards) {
		// Scans from index 0 and returns the first card whose isExperienceCard is true, ignoring
		// any later flagged cards. Returns null for a null list, an empty list, or a list with no
		// flagged card.
		if (cards != null) {
			//找出已设定的体验卡
			for (int i = 0; i < cards.size(); i++) {
				if (cards.get(i).isExperienceCard()) {
					return cards.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * 选择特定信用卡为体验卡
	 */
	public List<BankCardEntity> selectExperienceCard(BankCardEntity selectedCard) {
		// Clearing first leaves exactly one element; a null card is stored as it is. The same list
		// object is reused and returned.
		experienceCards.clear();
		experienceCards.add(selectedCard);
		return experienceCards;
	}

	/***
	 * 更新CheckLimit按钮状态
	 */
	private void updateCheckLimitButton() {
		// Needs both a chosen experience card and at least one deposit card. If either list is
		// empty, the button is disabled, made not clickable and drawn with the faded text color.
		if (experienceCards.size() == 0 || depositsCards.size() == 0) {
			btCheckLimit.setEnabled(false);
			btCheckLimit.setClickable(false);
			btCheckLimit.setTextColor(getResources().getColor(R.color.white_30t));
			btCheckLimit.setBackgroundResource(R.drawable.bg_corner3_green);
		} else {
			btCheckLimit.setEnabled(true);
			btCheckLimit.setClickable(true);
			btCheckLimit.setTextColor(getResources().getColor(R.color.font_white));
			btCheckLimit.setBackgroundResource(R.drawable.btn_green_selector);
		}
	}

	private void saveUserInfo(String result) {
		// Parses the login reply into a new UserInfo and stamps it with the stored login name, the
		// current time in milliseconds and a signing flag of false. It then passes it to
		// setUserInfo on the inherited userInfo instead of replacing that reference.
		UserInfo userInfo = JsonUtils.fromJson(result, UserInfo.class);
		userInfo.setLoginName(userLoginName);
		userInfo.setLoginTime(System.currentTimeMillis());
		userInfo.setIsSigning(false);
		token = userInfo.getToken();
		awardStatus = userInfo.getAwardStatus();

		this.userInfo.setUserInfo(userInfo);
	}

	private void login() {
		// Logs in again with the login name from preferences, the device number, an empty password
		// and loginMode 2. It is called only after a successful limit check.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginName", userLoginName);
		params.put("deviceNo", Logger.getDeviceNo(this));
		params.put("loginPwd", "");
		params.put("loginMode", 2);

		httpClient.request(httpClient.getUrl("login"), params, new MessageCallback() {
			@Override
			public void showMessage(String result) {
				String loginStatus = JsonUtils.getString(result, "loginStatus");
				String displayInfo = JsonUtils.getString(result, "displayInfo");
				// Only loginStatus "1" continues. The app is marked logged in, the user info and
				// login name are stored, loginWay is set to "1", and the apply progress is loaded.
				if (handleLoginStatus(loginStatus, displayInfo)) {
					AppState.userLoggedIn = true;
					saveUserInfo(result);
					PrefsUtil.getInstance(BankCardListActivity.this).putString("loginName", userLoginName);
					PrefsUtil.getInstance(BankCardListActivity.this).putString("loginWay", "1");
					loadApplyProgress();
				}
			}

			@Override
			public void showError(String errorMsg) {
				// A failed login request shows its message and then leaves for the login page,
				// finishing this screen.
				ToastUtils.showToast(BankCardListActivity.this, errorMsg);
				Logger.log(getClass(), "printMe=" + errorMsg);
				gotoLoginPage();
			}
		});
	}

	private void gotoLoginPage() {
		// Reuses loginIntent and finishes this activity so that pressing back does not return
		// here.
		loginIntent.setClass(BankCardListActivity.this, LoginActivity.class);
		startActivity(loginIntent);
		finish();
	}

	private void loadApplyProgress() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the token from userInfo, which saveUserInfo has just refreshed from the login
		// reply.
		params.put("token", userInfo.getToken());

		httpClient.request(httpClient.getUrl("initAmount"), params, new MessageCallback() {

			@Override
			public void showMessage(String result) {
				ApplyProgressInfo info = JsonUtils.fromJson(result, ApplyProgressInfo.class);
				if (info != null) {
					setApplyProgressInfo(info);
				}
			}

			@Override
			public void showError(String errorMsg) {
				ToastUtils.showToast(BankCardListActivity.this, errorMsg);
				Logger.log(getClass(), "printMe=" + errorMsg);
				gotoLoginPage();
			}
		});
	}

	private boolean handleLoginStatus(String loginStatus, String displayInfo) {
		// Returns true only for "1". Status "3" opens WeiXinBindActivity and finishes this screen.
		// Statuses "2" and "4" show displayInfo as a toast. Any other value, null included,
		// returns false with no feedback.
		boolean flag = false;
		if ("1".equals(loginStatus)) {
			flag = true;
		} else if ("3".equals(loginStatus)) {
			loginIntent.setClass(BankCardListActivity.this, WeiXinBindActivity.class);
			startActivity(loginIntent);
			finish();
		} else if ("2".equals(loginStatus)) {
			ToastUtils.showToast(BankCardListActivity.this, displayInfo);
		} else if ("4".equals(loginStatus)) {
			ToastUtils.showToast(BankCardListActivity.this, displayInfo);
		}
		return flag;
	}

	private void setApplyProgressInfo(ApplyProgressInfo info) {
		// Copies the values into the inherited applyProgressInfo instead of replacing that object.
		applyProgressInfo.setApplyProgressInfo(info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with data for request code 1 is handled, whatever the resultCode. That
		// request is the one started from the action sheet's add entry. The card from the
		// addCreditCard extra replaces the contents of experienceCards.
		if (data != null) {
			if (requestCode == 1) {
				BankCardEntity creditCardEntity = (BankCardEntity) data.getSerializableExtra("addCreditCard");
				selectExperienceCard(creditCardEntity);

				creditCardAdapter = new BankCardAdapter(this, experienceCards);
				creditCardAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
