/*
 * Shows the first order's repayment plan and runs an auto-repay flow against the server. Each
 * onResume calls refreshFinancialInfo, which replaces userInfo's orders. When the first order's
 * status is "2" or "3", it fills the plan or settlement-progress views through
 * refreshRepaymentInfo and sets the auto-repay button and pay status overlay through
 * updateAutoRepayState; any other result asks the host activity to re-initialize. Tapping
 * auto-repay clears autoRepayEnabled and fetches the current amount. If that amount changed, a
 * refresh runs first and shows the confirmation popup afterwards; otherwise the popup opens at
 * once, and confirming it sends the payment. A "-1" pay status starts a 30-second timer that
 * refreshes again on each timeout until a later refresh cancels it.
 */
package com.altevia.huanle.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.business.AdvanceLoanActivity;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.LoanStep;
import com.altevia.huanle.entities.OrderAmtEntity;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.entities.PayMethodEntity;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.my.KakaCoinActivity;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.AuthCodeCountDown;
import com.altevia.huanle.view.MyClickText;
import com.altevia.huanle.view.OverdueNoticeDialog;
import com.altevia.huanle.view.StepView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款计划页面
 */
public class RepaymentFragment extends BaseFragment implements OnClickListener {
	/**
	 * Made visible by every successful refreshFinancialInfo response.
	 */
	@Bind(R.id.content_LL)
	LinearLayout llContent;
	@Bind(R.id.repayment_img_bankIcon)
	SimpleDraweeView repaymentImgBankIcon;
	@Bind(R.id.repayment_txt_bankName)
	TextView repaymentTxtBankName;
	@Bind(R.id.repayment_txt_bankCard)
	TextView repaymentTxtBankCard;
	@Bind(R.id.repayment_txt_money)
	TextView repaymentTxtMoney;
	@Bind(R.id.repayment_txt_date)
	TextView repaymentTxtDate;
	@Bind(R.id.repayment_txt_time)
	TextView repaymentTxtTime;
	@Bind(R.id.repayment_txt_tips)
	TextView repaymentTxtTips;
	@Bind(R.id.rl_repayment_txt_tips)
	RelativeLayout rlRepaymentTxtTips;
	@Bind(R.id.repayment_btn_clear)
	Button repaymentBtnClear;
	@Bind(R.id.overdue_current_period_name)
	TextView overdueCurrentPeriodName;

	@Bind(R.id.ll_show_repay_info_container)
	LinearLayout llShowRepayInfoContainer;
	@Bind(R.id.ll_process_advance_repay_container)
	LinearLayout llProcessAdvanceRepayContainer;
	@Bind(R.id.bt_re_operation)
	Button btReOperation;

	@Bind(R.id.ll_stepview_container)
	LinearLayout llStepviewContainer;
	// 提前一次性结清进度提醒
	@Bind(R.id.tv_repayment_notice)
	TextView tvRepaymentNotice;
	//自动还款
	@Bind(R.id.repayment_btn_autorepayment)
	Button btnAutoRepayment;
	// 标题栏右侧按钮
	@Bind(R.id.titlebar_iv_right) ImageView titleBarIvRight;
	@Bind(R.id.rl_right) RelativeLayout titleBarRlRight;

	// 信用无价提示信息
	@Bind(R.id.tvtips_repayment_fragment)
    TextView tvTips;

	/**
	 * The title, message, button and layout below form an overlay inside the page, driven by
	 * showPayStatusDialog and hidden again by updateAutoRepayState.
	 */
	@Bind(R.id.tvtitle_autopay_dialog)
	TextView tvtitleDialog;
	@Bind(R.id.tvcount_autopay_dialog)
    TextView tvcountDialog;
	@Bind(R.id.bt_refresh_autopay_dialog)
    Button btDialog;
	@Bind(R.id.dialog_layout_repayment_fragment)
    RelativeLayout dialogLayout;
	/**
	 * The container whose whole subtree setViewGroupEnabled disables while the pay status overlay
	 * is shown.
	 */
	@Bind(R.id.ll_repayment)
    LinearLayout llRepayment;

	/**
	 * Both flags start in the succeeded state; updateStepFlags sets them again from each refresh's
	 * steps.
	 */
	private boolean settleSuccess = true;
	/**
	 * When true, the failed text wins over settleSuccess in refreshRepaymentInfo.
	 */
	private boolean settleFailed = false;
	// 防止重复请求自动还款
	private boolean autoRepayEnabled = true;
	/**
	 * Set when the server amount differs from the cached one. refreshFinancialInfo shows the popup
	 * once and clears it, or drops it when the refresh fails or the order is no longer open.
	 */
	private boolean priceChanged = false;
	/**
	 * Created in initView, used by all three requests, and cancelled in onDestroyView.
	 */
	private ApiClient apiClient;
	/**
	 * Replaced by each getOrderAmt response, even one that fails to parse; showAutoRepayPopup and
	 * confirmAutoRepay read it later.
	 */
	private OrderAmtEntity orderAmt;
	// 延迟刷新计时器
	private AuthCodeCountDown countDown;
	/**
	 * Period of each refresh timer, in milliseconds (30 s).
	 */
	private int countDownMillis = 30 * 1000;

	// 逾期提示框
	private OverdueNoticeDialog overdueNoticeDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.repayment_fragment_layout, container, false);
		ButterKnife.bind(this, view);

		super.init(getActivity(), view);
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
		// The title-bar back action casts the host to MainActivity and selects its tab 1.
		initTitleBar(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).selectTab(1);
			}
		}, "还款计划");
		// Created here so that it exists before onResume first calls refreshFinancialInfo.
		apiClient = new ApiClient(getActivity());
		resetClearButton();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		repaymentBtnClear.setOnClickListener(this);
		btReOperation.setOnClickListener(this);
		btnAutoRepayment.setOnClickListener(this);
		titleBarIvRight.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// In-flight requests, queued timeout messages and the timer are all stopped, so no
		// callback reaches views that unbind has just cleared.
		if (apiClient != null) {
			apiClient.cancel();
		}
		if (countDownHandler != null) {
			countDownHandler.removeCallbacksAndMessages(null);
		}
		cancelCountDown();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.titlebar_iv_right:
				intent = new Intent(getActivity(), KakaCoinActivity.class);
				startActivity(intent);
				break;
			case R.id.bt_re_operation:
				llShowRepayInfoContainer.setVisibility(View.VISIBLE);
				llProcessAdvanceRepayContainer.setVisibility(View.GONE);
				break;
			case R.id.repayment_btn_clear:
				//提前一次性结清
				intent = new Intent(getActivity(), AdvanceLoanActivity.class);
				// The clear button always settles the first order in userInfo.
				intent.putExtra("orderId", userInfo.getOrders().get(0).getOrderId());
				startActivity(intent);
				break;
			case R.id.repayment_btn_autorepayment:
				//自动还款，弹出提示框
				boolean flag = false;
				// flag is true only when at least one order exists, which guards the get(0) read
				// in the status check.
				if (userInfo != null && userInfo.getOrders() != null && !userInfo.getOrders().isEmpty()) {
					flag = true;
				}
				// Pay status "2" shows the server's message in a long, centred toast and sends no
				// request.
				if (flag && "2".equals(userInfo.getOrders().get(0).getPayStatus())) {
					cancelCountDown();
					Toast toast = Toast.makeText(getActivity(), userInfo.getOrders().get(0).getPayStatusMessage(), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					if (autoRepayEnabled) {
						// Cleared before the request so that repeated taps do nothing. A failure
						// callback or the popup's dismiss listener sets it back.
						autoRepayEnabled = false;
						requestOrderAmt();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Posts orderId and token to userPay/getOrderAmt. The result either defers the popup through a
	 * refresh or shows it directly.
	 */
	private void requestOrderAmt() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", userInfo.getOrders().get(0).getOrderId());
        map.put("token", userInfo.getToken());
		String url = apiClient.getUrl("userPay/getOrderAmt");
		apiClient.request(url, map, new MessageCallback() {
			@Override
			public void showMessage(String message) {
				orderAmt = JsonUtils.fromJson(message, OrderAmtEntity.class);
				if (orderAmt != null && orderAmt.isOperationResult()) {
					// Compares the server amount string, parsed as a double, with the cached
					// double. Example: server "105.5" and cache 100.0 set priceChanged, and the
					// refresh then shows the popup with the new figures; equal values show it at
					// once.
					if (Double.parseDouble(orderAmt.getPayAmt()) != userInfo.getOrders().get(0).getPayAmt()) {
						//还款金额发生变化
						priceChanged = true;
						refreshFinancialInfo();
					} else {
                        showAutoRepayPopup();
                    }
				} else {
					// A null parse or a false operationResult re-arms the button silently, without
					// a toast.
					autoRepayEnabled = true;
				}
			}

			@Override
			public void showError(String errorMsg) {
				autoRepayEnabled = true;
				ToastUtils.showToast(getActivity(), errorMsg);
			}
		});
	}

	private void showAutoRepayPopup() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View popView = inflater.inflate(R.layout.popupwindow_autorepayment_layout, null);
		TextView tvartical = (TextView) popView.findViewById(R.id.tvartical_popautopay);
		// The period number is wrapped in HTML so it shows in the highlight colour, for example
		// "第3期" with the 3 coloured.
		tvartical.setText(Html.fromHtml("第<font color=#ff805e>" + orderAmt.getPeriodNo() + "</font>期"));
		TextView tvamount = (TextView) popView.findViewById(R.id.tvamount_popautopay);
		tvamount.setText(orderAmt.getPayAmt());
		ImageView img = (ImageView) popView.findViewById(R.id.img_popautopay);
		TextView tvpayMethod = (TextView) popView.findViewById(R.id.tvpaymethod_popautopay);
		List<PayMethodEntity> payMethodEnum_poplist = orderAmt.getPayMethodEnum();
		if (payMethodEnum_poplist != null && payMethodEnum_poplist.size() > 0) {
			// Only the first pay method is shown. Code "1" also switches the icon to the UnionPay
			// image; other codes keep the layout's default icon.
			if ("1".equals(payMethodEnum_poplist.get(0).getPayMethod())) {
				img.setImageResource(R.mipmap.unionpay);
			}
			tvpayMethod.setText(payMethodEnum_poplist.get(0).getPayMethodName());
		}
		Button popCancel = (Button) popView.findViewById(R.id.btncancel_popautopay);
		Button popConfirm = (Button) popView.findViewById(R.id.btnconfirm_autopay);
		// The final true makes the popup focusable, so it takes touch and key input while it is
		// open.
		final PopupWindow popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		popCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				confirmAutoRepay();
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// Dims the whole activity window to alpha 0.4 while the popup is open. The dismiss
		// listener below undoes this.
		final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.alpha = 0.4f;
		getActivity().getWindow().setAttributes(params);
		popupWindow.setAnimationStyle(R.style.popwindow);
		// Both buttons dismiss first, so this listener always restores alpha 1, clears the dim
		// flag and re-arms autoRepayEnabled, whether the user cancels or confirms.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getActivity().getWindow().setAttributes(params);
				autoRepayEnabled = true;
			}
		});
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View view = inflater.inflate(R.layout.repayment_fragment_layout, null);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * @Title: confirmAutoRepay
	 * @Description: 确定按钮，进行自动还款
	 */
	private void confirmAutoRepay() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", userInfo.getOrders().get(0).getOrderId());
		// Sends the amount from orderAmt, which is the latest server figure, rather than the
		// cached order amount.
		map.put("payAmt", orderAmt.getPayAmt());
        map.put("token", userInfo.getToken());
		// Sends the first pay method in orderAmt; without one no request is made.
		List<PayMethodEntity> payMethods = orderAmt.getPayMethodEnum();
		if (payMethods == null || payMethods.isEmpty()) {
			return;
		}
		map.put("payMethod", payMethods.get(0).getPayMethod());
		String url = apiClient.getUrl("userPay/confirmOrderPay");
		apiClient.request(url, map, new MessageCallback() {

			@Override
			public void showMessage(String message) {
				// The payment page opens only when the result parses, succeeds and carries a
				// non-empty payHtml. Otherwise nothing is shown. payHtml is passed as content with
				// isUrl false.
				ResultInfo resultInfo = JsonUtils.fromJson(message, ResultInfo.class);
				String payHtml = JsonUtils.getString(message, "payHtml");
				if (resultInfo != null && resultInfo.isOperationResult()
						&& !TextUtils.isEmpty(payHtml)) {
					//跳转支付页面
					Intent intent = new Intent();
					intent.putExtra("url", payHtml);
					intent.putExtra("isUrl", false);
					intent.putExtra("isAutoRepay", true);
					intent.setClass(getActivity(), KKcreditGiftsActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void showError(String errorMsg) {
				ToastUtils.showToast(getActivity(), errorMsg);
			}
		});
	}



	/**
	 * @Title: refreshRepaymentInfo
	 * @Description: 根据订单状态展示还款信息
	 */
	private void refreshRepaymentInfo() {
		// Each call first resets to the plan view with the tips row hidden, then fills it from the
		// first order.
		if (userInfo != null && userInfo.getOrders() != null && !userInfo.getOrders().isEmpty()) {
			List<LoanStep> loanSteps = userInfo.getOrders().get(0).getLoanStep();
			llShowRepayInfoContainer.setVisibility(View.VISIBLE);
			rlRepaymentTxtTips.setVisibility(View.GONE);
			llProcessAdvanceRepayContainer.setVisibility(View.GONE);
			OrdersEntity ordersEntity = userInfo.getOrders().get(0);
			repaymentTxtBankName.setText(ordersEntity.getBankName());
			repaymentTxtBankCard.setText(ordersEntity.getBankCardNoEnd4());
			repaymentTxtMoney.setText(AmountFormatter.format(ordersEntity.getPayAmt()));
			repaymentTxtDate.setText(ordersEntity.getRepaymentDate());
			overdueCurrentPeriodName.setText(ordersEntity.getBillPeriod() + "/"
					+ ordersEntity.getTotalPeriod());
			// Days from the server date to the repayment date. A negative result shows as "0"; for
			// example "-2" becomes "0", and "05" displays unchanged.
			String days = formatDaysBetween(userInfo.getServerTime(), ordersEntity.getRepaymentDate());
			repaymentTxtTime.setText(Integer.valueOf(days) <= 0 ? "0" : days);
			repaymentImgBankIcon.setImageURI(Uri.parse(ordersEntity.getBankLogoUrl()));
			//逾期
			if (ordersEntity.getOverdueInfo() != null) {
				// Only an order with overdue info gets the extra sentence. Its clickable span
				// opens OverdueNoticeDialog, and LinkMovementMethod is what makes the span
				// clickable.
				SpannableString noTipStr2 = new SpannableString("以免逾期给您带来损失。");
				MyClickText sp = new MyClickText(getActivity(), Color.parseColor("#40bcf9"));
				noTipStr2.setSpan(sp, 0, noTipStr2.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setMyTextClickListener(new MyClickText.MyTextClickListener(){
					@Override
					public void onClick(View v) {
						overdueNoticeDialog = OverdueNoticeDialog.showDialog(getActivity(), new OverdueNoticeDialog.OnIKnowListener() {
							@Override
							public void onCancel() {
								overdueNoticeDialog.dismiss();
							}
						},false);
					}
				});

				tvTips.setText("信用无价，请按时还款。");
				tvTips.append(noTipStr2);
				tvTips.setMovementMethod(LinkMovementMethod.getInstance());
				//消除点击之后背景变色
				tvTips.setHighlightColor(Color.TRANSPARENT);
			}
			// With no loan steps the plan view stays. Any steps switch the page to the
			// settlement-progress view instead.
			if (loanSteps == null || loanSteps.isEmpty()) {
				return;
			}
			llShowRepayInfoContainer.setVisibility(View.GONE);
			llProcessAdvanceRepayContainer.setVisibility(View.VISIBLE);
			// Clearing the container first stops repeated refreshes from stacking StepViews.
			llStepviewContainer.removeAllViews();
			StepView stepView = new StepView(getActivity(), loanSteps);
			stepView.setNoticeStateListener(new StepView.noticeStateDoInterface() {
				@Override
				public void noticeStateDoSomething() {
					// The notice and reject states both reveal the re-operation button, which
					// switches the page back to the plan view.
					btReOperation.setVisibility(View.VISIBLE);
				}
			});
			stepView.setRejectStateListener(new StepView.rejectStateDoInterface() {
				@Override
				public void rejectStateDoSomething() {
					btReOperation.setVisibility(View.VISIBLE);
				}
			});
			stepView.showInfomation();
			llStepviewContainer.addView(stepView);
			updateStepFlags(loanSteps);
			// The flags must be computed before this line. Failed wins over success: step levels
			// [2,4] give failed, [2] gives success, and [1,2] gives processing.
			tvRepaymentNotice.setText(settleFailed ? "提前一次性结清失败" : (settleSuccess ? "提前一次性结清成功" : "提前一次性结清处理中"));
		} else {
			// 无订单，返回主界面重新刷新
			Intent intent = new Intent(getActivity(), MainActivity.class);
			// With no orders, MainActivity is started again with refreshSelf set.
			intent.putExtra("refreshSelf", true);
			startActivity(intent);
		}
	}

	/**
	 * Level 1 or 3 marks the settlement as not yet succeeded, and level 4 marks it failed. Other
	 * levels change nothing. A step at level 4 gives the failed text.
	 */
	private void updateStepFlags(List<LoanStep> loanSteps) {
		settleSuccess = true;
		settleFailed = false;
		for (int i = 0; i < loanSteps.size(); i++) {
			int item = loanSteps.get(i).getStepLevel();
			switch (item) {
				case 1:
					settleSuccess = false;
					break;
				case 3:
					settleSuccess = false;
					break;
				case 4:
					settleSuccess = false;
					settleFailed = true;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Parses both dates as yyyy-MM-dd, subtracts their local midnights and divides by 86,400,000
	 * ms. Results 0 to 9 are zero-padded: 3 gives "03", 12 gives "12", and -2 gives "-2".
	 */
	private String formatDaysBetween(String fromDate, String toDate) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = fmt.parse(fromDate);
			endDate = fmt.parse(toDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int days = (int) ((startOfDayMillis(endDate) - startOfDayMillis(startDate)) / (1000 * 60 * 60 * 24));
		return days < 10 ? (days < 0 ? days + "" : "0" + days) : String.valueOf(days);
	}

	/**
	 * Truncating to local midnight makes the time of day irrelevant to the day count.
	 */
	private long startOfDayMillis(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTime());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	@Override
	public void onResume() {
		super.onResume();
		resetClearButton();
		// Each return to the fragment re-fetches the orders, so both the plan and the pay status
		// follow the server.
		refreshFinancialInfo();
	}

	private void refreshFinancialInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", userInfo.getToken());
		// Only the token is sent. The loading indicator is turned off, so background refreshes do
		// not block the page.
		String url = apiClient.getUrl("refreshFinancialInfo");
		apiClient.setShowLoading(false);
		apiClient.request(url, map, new MessageCallback() {
			@Override
			public void showMessage(String message) {
				llContent.setVisibility(View.VISIBLE);
				RefreshFinancialInfo financialInfo = JsonUtils.fromJson(message,
						RefreshFinancialInfo.class);
				List<OrdersEntity> orders = financialInfo.getOrders();
				// The orders, rate and award fields are stored before any branch runs, so every
				// later reader sees the new data.
				userInfo.setOrders(orders);
				userInfo.setRate(financialInfo.getRate());
				userInfo.setAwardCredit(financialInfo.getAwardCredit());
				userInfo.setAwardStatus(financialInfo.getAwardStatus());

				// Status "2" or "3" renders the page. Any other status, or no orders at all, drops
				// a deferred popup and asks the host to re-initialize.
				OrdersEntity order = orders.size() > 0 ? orders.get(0) : null;
				if (order != null) {
					if (("2".equals(userInfo.getOrders().get(0).getOrderStatus()))
							|| ("3".equals(userInfo.getOrders().get(0).getOrderStatus()))) {
						// A late order with more than zero late days also notifies the host, and
						// the page is still rendered.
						if((userInfo.getOrders().get(0).getOverdueInfo() != null)
								&& (userInfo.getOrders().get(0).getOverdueInfo().getLateDays() > 0)){//逾期时刷新订单页面
							notifyHostRefresh();
						}
						refreshRepaymentInfo();
						updateAutoRepayState(userInfo.getOrders());
						if (priceChanged) {
							//还款金额发生变化
							showAutoRepayPopup();
							priceChanged = false;
						}
					}else {
						dropPriceChange();
						notifyHostRefresh();
					}
				} else {
					dropPriceChange();
					notifyHostRefresh();
				}
			}

			@Override
			public void showError(String errorMsg) {
				// An error drops any deferred popup, because it would otherwise show after some
				// later successful refresh.
				dropPriceChange();
				ToastUtils.showToast(getActivity(), errorMsg);
			}
		});
	}

	/**
	 * Drops a popup deferred by a price change that the refresh cannot show, and re-arms the
	 * auto-repay button.
	 */
	private void dropPriceChange() {
		// autoRepayEnabled is re-armed only when a popup was pending, which leaves the flag alone
		// for requests still waiting on other callbacks.
		if (priceChanged) {
			priceChanged = false;
			autoRepayEnabled = true;
		}
	}

	/**
	 * 通知主界面刷新
	 */
	public void notifyHostRefresh() {
		// Hosts that do not implement Initializer are left untouched.
		if (getActivity() instanceof Initializer) {
			((Initializer) getActivity()).initialize();
		}
	}

	/**
	 * 重置一次性结清按钮
	 */
	private void resetClearButton() {
		repaymentBtnClear.setEnabled(true);
		repaymentBtnClear.setTextColor(getResources().getColor(R.color.normal_green));
		repaymentBtnClear.setText("一次性结清");
	}

	/**
	 * 
	 * @Title: updateAutoRepayState 
	 * @Description: 更新按钮激活状态
	 */
	private void updateAutoRepayState(List<OrdersEntity> orders) {
		// Reads only the first order. The tries limit sets the button first, and then the pay
		// status picks the overlay and the timer.
		OrdersEntity order = orders.get(0);
		if (order.getTriesLimit() <= 0) {
        	//不可用
    		setViewGroupEnabled(llRepayment, true);
        	cancelCountDown();
        	btnAutoRepayment.setEnabled(false);
        	btnAutoRepayment.setTextColor(getResources().getColor(R.color.white_30t));
        } else {
			//可用
			btnAutoRepayment.setEnabled(true);
			btnAutoRepayment.setTextColor(getResources().getColor(R.color.bg_white));
        }
        // Status "-1" shows an overlay with a refresh button and starts polling. Statuses other
        // than -1, 0, 1, 2 and empty leave the overlay and the timer as they were.
        if ("-1".equals(order.getPayStatus())) {
        	//银联交易结果处理中
        	showPayStatusDialog("银联交易结果处理中...", "刷新", order.getPayStatus(), order.getTriesLimit());
        	startCountDown();
        } else if ("0".equals(order.getPayStatus())) {
        	//还款失败
        	if (order.getTriesLimit() >= 0) {
        		// A negative tries limit shows no overlay for a failure. With 2 tries left, the
        		// text reads "还款失败，今天还剩下2次", with the count highlighted.
        		showPayStatusDialog("还款失败，今天还剩下<font color=#ff805e>" + order.getTriesLimit() + "次</font>", "关闭", order.getPayStatus(), order.getTriesLimit());
            	cancelCountDown();
        	}
        } else if ("1".equals(order.getPayStatus())) {
        	// Status "1", status "2" and an empty status behave the same: the container is
        	// enabled, the overlay is hidden and the timer is stopped.
        	setViewGroupEnabled(llRepayment, true);
        	dialogLayout.setVisibility(View.GONE);
        	cancelCountDown();
        } else if ("2".equals(order.getPayStatus())) {
        	setViewGroupEnabled(llRepayment, true);
        	dialogLayout.setVisibility(View.GONE);
        	cancelCountDown();
        } else if (TextUtils.isEmpty(order.getPayStatus())) {
        	//默认
        	setViewGroupEnabled(llRepayment, true);
        	dialogLayout.setVisibility(View.GONE);
        	cancelCountDown();
        }
        // Repeated after the status branches, which call setViewGroupEnabled on llRepayment, so a
        // limit of zero or less has the last word on the button.
        if (order.getTriesLimit() <= 0) {
			//不可用
			btnAutoRepayment.setEnabled(false);
			btnAutoRepayment.setTextColor(getResources().getColor(R.color.white_30t));
		}
	}

	private void showPayStatusDialog(String content, String btnText, final String payStatus, final int triesLimit) {
		// While the overlay is up, every control in llRepayment is disabled.
		dialogLayout.setVisibility(View.VISIBLE);
		setViewGroupEnabled(llRepayment, false);
		tvcountDialog.setText(Html.fromHtml(content));
		btDialog.setText(btnText);
		btDialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// payStatus and triesLimit are captured when the overlay is shown, so the button
				// acts on that status and not on later data.
				if ("0".equals(payStatus)) {
					//关闭
					dialogLayout.setVisibility(View.GONE);
					setViewGroupEnabled(llRepayment, true);
					if (triesLimit == 0) {
						//不可用
						btnAutoRepayment.setEnabled(false);
						btnAutoRepayment.setTextColor(getActivity().getResources().getColor(R.color.white_30t));
					}
				} else if ("-1".equals(payStatus)) {
					//刷新
					cancelCountDown();
		        	refreshFinancialInfo();
				}
			}
		});
	}

	private Handler countDownHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The countDown check ignores a timeout that arrives after cancelCountDown.
			case AuthCodeCountDown.MSG_TIME_OUT:
				//倒计时结束，刷新状态
				if (countDown != null) {
					// cancelCountDown must come before startCountDown, because startCountDown does
					// nothing while a timer exists. Together they restart polling every
					// countDownMillis.
					apiClient.setShowLoading(false);
					refreshFinancialInfo();
					cancelCountDown();
					startCountDown();
				}
				break;
			default:
				break;
			}
		}
	};

	/** 
	 * @Title: startCountDown 
	 * @Description: 开始计时 
	 */
	private void startCountDown() {
		// Does nothing while a timer exists, so repeated "-1" refreshes never run two timers at
		// once.
		if (countDown == null) {
			countDown = new AuthCodeCountDown(countDownMillis, null, getActivity(), countDownHandler);
			countDown.start();
		}
	}

	/**
	 * @Title: cancelCountDown
	 * @Description: 取消计时
	 */
	private void cancelCountDown() {
		// Setting countDown to null lets startCountDown create a new timer and makes the handler
		// drop any late timeout.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

	/**
	 * @Title: setViewGroupEnabled
	 * @Description: 设置容器中所有控件的是否可用
	 */
	private void setViewGroupEnabled(ViewGroup viewGroup, boolean enabled) {
		// A null group is a no-op. Otherwise the group, each nested group and each leaf view get
		// the same enabled state.
		if (viewGroup != null) {
			viewGroup.setEnabled(enabled);
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View childView = viewGroup.getChildAt(i);
				if (childView instanceof ViewGroup) {
					//控件中嵌套控件
					setViewGroupEnabled((ViewGroup) childView, enabled);
				} else {
					childView.setEnabled(enabled);
				}
			}
		}
	}
}
