/*
 * Shows the overdue repayment state of the user's first order and runs its auto-pay flow. onResume
 * calls refreshFinancialInfo, and its result replaces userInfo's orders. When the first order has
 * status "2" or "3" and a positive lateDays, showOverdueInfo and updatePayButtons fill the views,
 * and notifyParent then tells the host activity. The auto-pay button calls requestOrderAmt. That
 * call opens the confirmation popup at once, or first refreshes when the amount has changed and
 * opens the popup afterwards. Confirming sends confirmOrderPay and opens the returned payment
 * HTML. While the pay status is "-1", a countdown triggers a silent refresh on each timeout.
 * canAutoPay and pendingPopup are shared by these callbacks to keep one auto-pay attempt running
 * at a time.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.LoanStep;
import com.altevia.huanle.entities.OrderAmtEntity;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.entities.PayMethodEntity;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.entities.ResultInfo;
import com.altevia.huanle.myservice.KKcreditGiftsActivity;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.AuthCodeCountDown;
import com.altevia.huanle.view.DottedLine;
import com.altevia.huanle.view.StepView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 逾期状态的fragment
 * 
 */
public class OverdueFragment extends BaseFragment implements View.OnClickListener {
	@Bind(R.id.ll_overdue)
	LinearLayout llOverDue;

	// 逾期信息,欠款信息
	@Bind(R.id.overdue_img_bankIcon)
	SimpleDraweeView overdueImgBankIcon;// 银行图标
	@Bind(R.id.overdue_txt_bankName)
	TextView overdueTxtBankName;// 银行名称
	@Bind(R.id.overdue_txt_bankCard)
	TextView overdueTxtBankCard;// 银行卡号
	@Bind(R.id.overdue_view_verticalLine)
	DottedLine overdueViewVerticalLine;// 虚线
	@Bind(R.id.overdue_txt_date)
	TextView overdueTxtDate;// 本期账单日
	@Bind(R.id.overdue_txt_time)
	TextView overdueTxtTime;// 逾期天数
	@Bind(R.id.overdue_txt_tips)
	TextView overdueTxtTips;// 提示
	@Bind(R.id.overdue_txt_debitCardNo)
	TextView overdueTxtDebitCardNo;// 扣款卡号
	@Bind(R.id.overdue_txt_penaltyLabel)
	TextView overdueTxtPenaltyLabel;// 罚息标签
	@Bind(R.id.overdue_txt_penalty)
	TextView overdueTxtPenalty;// 罚息金额
	@Bind(R.id.overdue_txt_breakLabel)
	TextView overdueTxtBreakLabel;// 罚息违约金标签
	@Bind(R.id.overdue_txt_break)
	TextView overdueTxtBreak;// 罚息违约金数额
	@Bind(R.id.overdue_btn_clear)
	Button overdueBtnClear;// 还款
	/**
	 * Holds the last successful getOrderAmt response. showAutoPayPopup and confirmAutoPay read its
	 * period, amount and pay methods, so both depend on requestOrderAmt having filled it first.
	 */
	private OrderAmtEntity orderAmt;
	/**
	 * Passed to AuthCodeCountDown as its duration in milliseconds: 30000 ms is 30 s.
	 */
	private int countDownMillis = 30000;
	@Bind(R.id.overdue_txt_money)
	TextView overdueTxtMoney;
	@Bind(R.id.overdue_current_period_name)
	TextView overdueCurrentPeriodName;
	@Bind(R.id.ll_show_overdue_info_container)
	LinearLayout llShowOverdueInfoContainer;
	@Bind(R.id.ll_process_advance_payoff_container)
	LinearLayout llProcessAdvancePayoffContainer;
	@Bind(R.id.bt_re_operation)
	Button btReOperation;
	@Bind(R.id.ll_stepview_container)
	LinearLayout llStepviewContainer;
	@Bind(R.id.ll_overdue_default_info)
	LinearLayout llOverdueDefaultInfo;
	@Bind(R.id.overdue_btn_autorepayment)
	Button btnAutoPay;
	@Bind(R.id.imgicon_overdue_fragment)
	ImageView imgIcon;
	@Bind(R.id.tvtips_overdue_fragment)
	TextView tvTips;
	// 一次性结清是否成功
	private boolean settleSuccess = true;

	/**
	 * Set by checkLoanSteps together with settleSuccess. The tvNotice text reads failed first,
	 * then success, and falls back to the in-progress text when both are false.
	 */
	private boolean settleFailed = false;
	@Bind(R.id.ll_overduefragment)
	LinearLayout llOverduefragment;
	/**
	 * Guards the auto-pay request against repeated taps. It is cleared before requestOrderAmt and
	 * set again on a request error or failed result, after a deferred popup is dropped, or when
	 * the confirmation popup is dismissed by any path.
	 */
	private boolean canAutoPay = true;// 是否可以点击

	// 倒计时
	private AuthCodeCountDown countDown;
	@Bind(R.id.tvtitle_autopay_dialog)
	TextView tvtitleDialog;
	@Bind(R.id.tvcount_autopay_dialog)
	TextView tvcountDialog;
	@Bind(R.id.bt_refresh_autopay_dialog)
	Button btDialog;
	@Bind(R.id.dialog_overdue_fragment)
	RelativeLayout dialogOverdueFragment;
	@Bind(R.id.tv_notice)
	TextView tvNotice;
	// 开始倒计时
	private void startCountDown() {
		// Only one countdown runs at a time. A call while one is active does nothing, which is why
		// the timeout handler stops the countdown before restarting it.
		if (countDown == null) {
			countDown = new AuthCodeCountDown(countDownMillis, null, getActivity(), countDownHandler);
			countDown.start();
		}
	}

	/**
	 * Created in initView and shared by every request in this fragment, including the polled
	 * refresh. onDestroyView cancels it.
	 */
	ApiClient requester;
	// 停止倒计时
	private void stopCountDown() {
		// Nulling the field lets startCountDown build a new countdown. It also makes the handler's
		// null check treat a later timeout as stopped.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

	/** 倒计时结束时的回调. */
	private Handler countDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A timeout refreshes only while a countdown is still recorded. Once stopCountDown has
			// run, for example from updatePayButtons or onDestroyView, a late message is ignored.
			case AuthCodeCountDown.MSG_TIME_OUT:
				// 重新刷新,如果刷新的过程中，停掉了倒计时，不再进行刷新
				if (countDown != null) {
					// The automatic poll runs without the loading indicator so it does not
					// interrupt the user.
					requester.setShowLoading(false);
					refreshFinancialInfo();
					// 重新开始倒计时,先关闭倒计时
					stopCountDown();
					startCountDown();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set when the server amount differs from the cached one, so the popup waits for the refreshed
	 * orders. It is consumed when the refreshed first order has status "2" or "3", and dropped
	 * otherwise or when the refresh fails.
	 */
	private boolean pendingPopup = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.overdue_fragment_layout, container, false);
		// Fills the @Bind fields before super.init. The listener setup and resetAutoPayButton use
		// those fields.
		ButterKnife.bind(this, view);
		super.init(getActivity(), view);
		Logger.log(getClass(), "xcqw overdueFragment onCreateView");
		return view;
	}

	/**
	 * 1.initView
	 */
	@Override
	protected void initView() {
		super.initView();
		// The back action casts the host to MainActivity and selects tab 1, so this fragment
		// expects MainActivity as its host.
		initTitleBar(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).selectTab(1);
			}
		}, "还款计划");
		requester = new ApiClient(getActivity());
		// 重置一次性结清按钮
		resetAutoPayButton();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 3.initListener
	 */
	@Override
	protected void initListener() {
		super.initListener();
		// All three buttons share onClick, which tells them apart by view id.
		overdueBtnClear.setOnClickListener(this);
		btReOperation.setOnClickListener(this);
		btnAutoPay.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Requests are cancelled, pending timeout messages removed and the countdown stopped.
		// Together this keeps callbacks and polls from touching views that ButterKnife has just
		// unbound.
		if (requester != null) {
			this.requester.cancel();
		}
		if (countDownHandler != null) {
			countDownHandler.removeCallbacksAndMessages(null);
		}
		this.stopCountDown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 立即还款
		case R.id.overdue_btn_clear:
			Intent intent = new Intent(getActivity(), AdvanceLoanActivity.class);
			// Passes the first order's id to AdvanceLoanActivity, so this needs at least one order
			// in userInfo.
			intent.putExtra("orderId", userInfo.getOrders().get(0).getOrderId());
			startActivity(intent);
			break;
		// 自动扣款
		case R.id.overdue_btn_autorepayment:
			// deduct is true only when a first order exists. A pay status of "2" stops polling and
			// shows that order's message instead of starting a payment. Otherwise a request starts
			// only when canAutoPay allows it.
			boolean deduct = this.userInfo != null && this.userInfo.getOrders() != null && !this.userInfo.getOrders().isEmpty();

			if (deduct && "2".equals(userInfo.getOrders().get(0).getPayStatus())) {
				this.stopCountDown();
				final Toast tt = Toast.makeText(this.getActivity(), userInfo.getOrders().get(0).getPayStatusMessage(),
						Toast.LENGTH_LONG);
				tt.setGravity(Gravity.CENTER, 0, 0);
				tt.show();
			} else if (canAutoPay) {
				canAutoPay = false;
				requestOrderAmt();
			}
			break;
		// 显示订单
		case R.id.bt_re_operation:
			// Switches from the step view back to the overdue details. The step callbacks below
			// show this button.
			llShowOverdueInfoContainer.setVisibility(View.VISIBLE);
			llProcessAdvancePayoffContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the overdue panel from the first order. If that order carries loan steps, the panel is
	 * swapped for a step view. With no orders, it restarts MainActivity with refreshSelf set
	 * instead.
	 */
	private void showOverdueInfo() {
		List<OrdersEntity> orders = userInfo.getOrders();

		if (userInfo != null && orders != null && !orders.isEmpty()) {
			List<LoanStep> loanStep = orders.get(0).getLoanStep();
			llShowOverdueInfoContainer.setVisibility(View.VISIBLE);
			llProcessAdvancePayoffContainer.setVisibility(View.GONE);

			OrdersEntity orderInfo = userInfo.getOrders().get(0);

			// 银行名称
			overdueTxtBankName.setText(orderInfo.getBankName());
			// 银行卡号
			overdueTxtBankCard.setText(orderInfo.getBankCardNoEnd4());
			// 还款金额
			overdueTxtMoney.setText(AmountFormatter.format(orderInfo.getPayAmt()));
			// 还款日
			overdueTxtDate.setText(orderInfo.getRepaymentDate());
			// 银行logo
			overdueImgBankIcon.setImageURI(Uri.parse(orderInfo.getBankLogoUrl()));
			// 第几期 期数
			String msg = "第" + orderInfo.getBillPeriod() + "/" + orderInfo.getTotalPeriod() + "期";
			// For billPeriod 3 and totalPeriod 12, msg is "第3/12期". Character 0 gets size 14 dp,
			// characters 1 to length−1 ("3/12") get the accent color, and the last character gets
			// size 14 dp.
			SpannableString msp = new SpannableString(msg);

			msp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff805c")), 1, msg.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new AbsoluteSizeSpan(14, true), msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 当期名称
			overdueCurrentPeriodName.setText(msp);
			if (orderInfo.getOverdueInfo() != null) {
				// 存入还款金额的提示
				overdueTxtTips.setText("请尽快将还款金额存入你" + orderInfo.getOverdueInfo().getBankName() + "卡");
				// 扣款卡号
				overdueTxtDebitCardNo.setText("(" + orderInfo.getOverdueInfo().getBankCardNoEnd4() + ")");
				// 逾期天数
				if (orderInfo.getOverdueInfo().getLateDays() < 10) {
					// 若是一位数显示，给前面加0
					overdueTxtTime.setText("0" + orderInfo.getOverdueInfo().getLateDays());
				} else {
					// Values below 10 get a leading zero in the branch above, so 7 shows "07"
					// while 12 shows "12".
					overdueTxtTime.setText(String.valueOf(orderInfo.getOverdueInfo().getLateDays()));
				}

				// 罚息的金额数
				overdueTxtPenalty.setText(AmountFormatter.format(orderInfo.getOverdueInfo().getLateCharge()));
				// 违约金的金额数
				overdueTxtBreak.setText(AmountFormatter.format(orderInfo.getOverdueInfo().getBreachAmt()));

				// The subject match ignores case. For "handlingFee" the default info block is
				// hidden, the period title set above is replaced by a fixed label at 14 sp, and
				// the attention icon and tip are shown.
				if ("handlingFee".equalsIgnoreCase(orderInfo.getOverdueInfo().getSubject())) {
					llOverdueDefaultInfo.setVisibility(View.GONE);
					overdueCurrentPeriodName.setText("平台推荐费");
					overdueCurrentPeriodName.setTextSize(14);
					imgIcon.setVisibility(View.VISIBLE);
					tvTips.setVisibility(View.VISIBLE);
					imgIcon.setImageResource(R.mipmap.home_attention);
					tvTips.setText("平台推荐费扣除失败，请立即还款");
				}
			}

			// Without loan steps the overdue panel set above stays visible. With steps, the code
			// below hides it in favour of the advance-payoff progress.
			if (loanStep == null || loanStep.isEmpty()) {
				return;
			}
			llShowOverdueInfoContainer.setVisibility(View.GONE);
			llProcessAdvancePayoffContainer.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated refreshes from stacking several StepViews in the
			// container.
			llStepviewContainer.removeAllViews();
			// 添加步骤条控件
			StepView stepView = new StepView(getActivity(), loanStep);
			// Both the notice and the reject state reveal btReOperation, so the user can get back
			// to the overdue details.
			stepView.setNoticeStateListener(new StepView.noticeStateDoInterface() {

				@Override
				public void noticeStateDoSomething() {
					// 重新操作按钮显示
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
			// Must run before the tvNotice line, which reads the flags it sets. Step levels [2]
			// give the success text, [2, 3] the in-progress text, and [3, 4] the failure text.
			checkLoanSteps(loanStep);
			tvNotice.setText(settleFailed ? "提前一次性结清失败" : (settleSuccess) ? "提前一次性结清成功" : "提前一次性结清处理中");

		} else {

			// Reached when userInfo has no orders. MainActivity is started again with
			// refreshSelf=true instead of showing an empty panel.
			Intent intent = new Intent(getActivity(), MainActivity.class);
			Logger.log(getClass(), "xcqw AdvanceLoanResult");
			intent.putExtra("refreshSelf", true);
			startActivity(intent);

		}

	}

	// 根据步骤等级设置结清状态
	private void checkLoanSteps(List<LoanStep> loanSteps) {
		// Levels 1 and 3 clear settleSuccess, level 4 also sets settleFailed, and other levels
		// leave both. The flags start again from each refresh's steps.
		settleSuccess = true;
		// Level 2 and any other level not listed keep the default, so steps of only level 2 count
		// as success.
		settleFailed = false;
		for (int i = 0; i < loanSteps.size(); i++) {
			LoanStep loanStep = loanSteps.get(i);
			int stepLevel = loanStep.getStepLevel();
			switch (stepLevel) {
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

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from AdvanceLoanActivity or the payment page reloads
		// the order and pay status.
		resetAutoPayButton();
		refreshFinancialInfo();
	}

	private void refreshFinancialInfo() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token", userInfo.getToken());
		requester.setLoadingCancelable(false);
		requester.request(requester.getUrl("refreshFinancialInfo"), parameters, new MessageCallback() {
			@Override
			public void showMessage(String message) {
				// On success the response is applied to userInfo and the views.
				applyRefreshResult(message);
			}

			@Override
			public void showError(String errorMessage) {
				// A failed refresh can no longer show the deferred popup. dropPendingPopup re-arms
				// the button before the error toast.
				dropPendingPopup();
				ToastUtils.showToast(getActivity(), errorMessage);
			}
		});
	}

	/**
	 * Drops a popup deferred by a price change that the refresh cannot show, and re-arms the
	 * auto-pay button.
	 */
	private void dropPendingPopup() {
		if (pendingPopup) {
			pendingPopup = false;
			canAutoPay = true;
		}
	}

	/**
	 * 刷新债务信息
	 * 
	 * @param messageText
	 */
	private void applyRefreshResult(String messageText) {
		llOverduefragment.setVisibility(View.VISIBLE);
		// userInfo's orders, rate and award fields are overwritten from this response before
		// anything is shown. Later clicks and requests therefore read the refreshed first order.
		RefreshFinancialInfo refreshFinancialInfo = JsonUtils.fromJson(messageText, RefreshFinancialInfo.class);
		List<OrdersEntity> orders = refreshFinancialInfo.getOrders();
		userInfo.setOrders(orders);
		userInfo.setRate(refreshFinancialInfo.getRate());
		userInfo.setAwardCredit(refreshFinancialInfo.getAwardCredit());
		userInfo.setAwardStatus(refreshFinancialInfo.getAwardStatus());

		// Null when the refreshed list is empty, which sends control to the else branch.
		OrdersEntity orderInfo = orders.size() > 0 ? orders.get(0) : null;
		// For status "2" or "3" the overdue views and buttons update only when lateDays is above
		// 0. notifyParent and the deferred popup still run for any such order.
		if (orderInfo != null
				&& ("2".equals(userInfo.getOrders().get(0).getOrderStatus())
						|| "3".equals(userInfo.getOrders().get(0).getOrderStatus()))) {
			if (userInfo.getOrders().get(0).getOverdueInfo() != null
					&& userInfo.getOrders().get(0).getOverdueInfo().getLateDays() > 0) {
				showOverdueInfo();
				// 更新还款按钮
				updatePayButtons(userInfo.getOrders());
			}
			notifyParent();
			// The deferred popup opens only after userInfo holds the refreshed orders. orderAmt
			// from the earlier getOrderAmt call still supplies the amount shown.
			if (pendingPopup) {
				showAutoPayPopup();
				pendingPopup = false;
			}
		} else {
			dropPendingPopup();
			notifyParent();
		}
	}

	// 通知所在的Activity更新状态
	public void notifyParent() {
		// The host is told only when it implements Initializer. Otherwise nothing happens.
		if (getActivity() instanceof Initializer) {
			((Initializer) getActivity()).initialize();
		}
	}

	/**
	 * 重置一次性结清按钮.
	 *
	 */
	private void resetAutoPayButton() {
		// Resets overdueBtnClear to enabled, green and its settle label. btnAutoPay is handled
		// separately in updatePayButtons.
		overdueBtnClear.setEnabled(true);
		overdueBtnClear.setTextColor(getResources().getColor(R.color.normal_green));
		overdueBtnClear.setText("一次性结清");
	}

	/**
	 * 请求订单的金额信息.
	 *
	 */
	private void requestOrderAmt() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Uses the first order's id, so this needs a non-empty order list. onClick checks that
		// before calling.
		parameters.put("orderId", userInfo.getOrders().get(0).getOrderId());
		parameters.put("token", userInfo.getToken());
		requester.request(requester.getUrl("userPay/getOrderAmt"), parameters, new MessageCallback() {
			@Override
			public void showMessage(String messageText) {
				orderAmt = JsonUtils.fromJson(messageText, OrderAmtEntity.class);

				if (orderAmt != null && orderAmt.isOperationResult()) {
					// The server amount string is compared exactly with the cached first order's
					// payAmt. Cached 100.0 with "100.50" differs, so the popup waits for a
					// refresh. With "100.00" the two are equal and the popup opens now.
					double nowPrice = Double.parseDouble(orderAmt.getPayAmt());
					if (nowPrice != userInfo.getOrders().get(0).getPayAmt()) {
						pendingPopup = true;
						refreshFinancialInfo();
					} else {
						showAutoPayPopup();
					}
				} else {
					// A parsed but unsuccessful result only re-arms the button and shows no
					// message.
					canAutoPay = true;
				}
			}

			@Override
			public void showError(String errorMessage) {
				// Re-arms the button before the error toast, so the user can try again.
				canAutoPay = true;
				ToastUtils.showToast(getActivity(), errorMessage);
			}
		});
	}

	/**
	 * 显示自动扣款确认框.
	 *
	 */
	private void showAutoPayPopup() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View popupView = inflater.inflate(R.layout.popupwindow_autorepayment_layout, null);
		TextView tvArtical = (TextView) popupView.findViewById(R.id.tvartical_popautopay);

		// Reads the first order's overdue info, which must be non-null here. A "handlingFee"
		// subject adds the platform-fee suffix.
		String subject = userInfo.getOrders().get(0).getOverdueInfo().getSubject();
		String des = "handlingFee".equalsIgnoreCase(subject) ? "(平台推荐费逾期)" : "";

		// With periodNo 3 this renders "第3期" with the 3 in the accent color, followed by the
		// suffix when it applies.
		tvArtical.setText(Html.fromHtml("第<font color=#ff805e>" + orderAmt.getPeriodNo() + "</font>期" + des));
		((TextView) popupView.findViewById(R.id.tvamount_popautopay)).setText(orderAmt.getPayAmt());
		ImageView imgPayMethod = (ImageView) popupView.findViewById(R.id.img_popautopay);
		TextView tvPayMethod = (TextView) popupView.findViewById(R.id.tvpaymethod_popautopay);

		List<PayMethodEntity> payMethods = orderAmt.getPayMethodEnum();
		if (payMethods != null && payMethods.size() > 0) {
			// Only the first pay method is shown. Code "1" gets the UnionPay icon, and any other
			// code keeps the layout's image but still shows its name.
			if ("1".equals(payMethods.get(0).getPayMethod())) {
				// 支付信息是银联支付
				imgPayMethod.setImageResource(R.mipmap.unionpay);
			}
			tvPayMethod.setText(payMethods.get(0).getPayMethodName());
		}

		Button btncancel = (Button) popupView.findViewById(R.id.btncancel_popautopay);
		Button btnconfirm = (Button) popupView.findViewById(R.id.btnconfirm_autopay);
		// The final true makes the popup focusable, so it takes key input while open.
		final PopupWindow popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		btnconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first restores the window dimming and re-arms canAutoPay through the
				// dismiss listener, before the payment request starts.
				popup.dismiss();
				confirmAutoPay();
			}
		});

		// 点击外部可关闭
		popup.setBackgroundDrawable(new BitmapDrawable());
		// A background drawable together with outside touches lets a tap outside close the popup.
		// That path also runs onDismiss.
		popup.setOutsideTouchable(true);

		final WindowManager.LayoutParams lp = this.getActivity().getWindow().getAttributes();
		this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Dims the activity window to 0.4 alpha while the popup is open. onDismiss sets it back to
		// 1 and clears FLAG_DIM_BEHIND.
		lp.alpha = 0.4f;
		this.getActivity().getWindow().setAttributes(lp);

		popup.setAnimationStyle(R.style.popwindow);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp2 = getActivity().getWindow().getAttributes();
				lp2.alpha = 1f;
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getActivity().getWindow().setAttributes(lp2);
				// Every way of closing the popup ends here: cancel, confirm or a tap outside. So
				// the button is always re-armed once the popup is gone.
				canAutoPay = true;
			}
		});
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View rootview = inflater.inflate(R.layout.overdue_fragment_layout, null);
		popup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 确认自动还款.
	 */
	private void confirmAutoPay() {
		// Sends the amount string exactly as getOrderAmt returned it, plus the first pay method;
		// without one no request is made.
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("orderId", userInfo.getOrders().get(0).getOrderId());
		parameters.put("payAmt", orderAmt.getPayAmt());
		parameters.put("token", userInfo.getToken());
		List<PayMethodEntity> payMethods = orderAmt.getPayMethodEnum();
		if (payMethods == null || payMethods.isEmpty()) {
			return;
		}
		parameters.put("payMethod", payMethods.get(0).getPayMethod());
		requester.request(requester.getUrl("userPay/confirmOrderPay"), parameters, new MessageCallback() {
			@Override
			public void showMessage(String messageText) {
				ResultInfo resultInfo = JsonUtils.fromJson(messageText, ResultInfo.class);
				String payHtml = JsonUtils.getString(messageText, "payHtml");

				// Opens KKcreditGiftsActivity only when the result succeeded and payHtml is
				// non-empty. It passes payHtml under "url" with isUrl false and isAutoRepay true.
				// Any other successful response does nothing visible.
				if (resultInfo != null && resultInfo.isOperationResult() && !TextUtils.isEmpty(payHtml)) {

					Intent intent = new Intent();
					intent.putExtra("url", payHtml);
					intent.putExtra("isUrl", false);
					intent.putExtra("isAutoRepay", true);
					intent.setClass(getActivity(), KKcreditGiftsActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void showError(String errorMessage) {
				// Payment request errors only show a toast.
				ToastUtils.showToast(getActivity(), errorMessage);
			}
		});
	}

	/**
	 * 更新按钮.
	 * 
	 * @param orders
	 */
	private void updatePayButtons(List<OrdersEntity> orders) {

		// Applies the first order's tries limit and pay status. A status of "-1" starts polling
		// and shows the refresh panel. "0" shows the failure panel with the tries left. "1", "2"
		// and an empty status hide the panel and re-enable the page, and "2" also toasts its
		// message. Any other status leaves the panel as it was.
		OrdersEntity orderInfo = orders.get(0);

		if (orders.get(0).getTriesLimit() <= 0) {
			// 扣款次数为0，按钮置灰
			setGroupEnabled(llOverduefragment, true);
			this.stopCountDown();
			btnAutoPay.setEnabled(false);// 按钮置灰
			btnAutoPay.setTextColor(getResources().getColor(R.color.white_30t));
		} else {
			btnAutoPay.setEnabled(true);
			btnAutoPay.setTextColor(getResources().getColor(R.color.bg_white));
		}
		if ("-1".equals(orderInfo.getPayStatus())) {
			this.startCountDown();
			this.showPayStatusDialog("银联交易结果处理中...", "刷新", orderInfo.getPayStatus(), orderInfo.getTriesLimit());
		} else if ("0".equals(orderInfo.getPayStatus()) && orders.get(0).getTriesLimit() >= 0) {
			this.stopCountDown();
			this.showPayStatusDialog("还款失败，今天还剩下<font color=#ff805e>" + orderInfo.getTriesLimit() + "次</font>", "关闭",
					orderInfo.getPayStatus(), orderInfo.getTriesLimit());
		} else if ("1".equals(orderInfo.getPayStatus())) {
			this.stopCountDown();
			dialogOverdueFragment.setVisibility(View.GONE);
			setGroupEnabled(llOverduefragment, true);
		} else if ("2".equals(orderInfo.getPayStatus())) {
			setGroupEnabled(llOverduefragment, true);
			dialogOverdueFragment.setVisibility(View.GONE);
			this.stopCountDown();
			final Toast tt = Toast.makeText(this.getActivity(), orderInfo.getPayStatusMessage(), Toast.LENGTH_LONG);
			tt.setGravity(Gravity.CENTER, 0, 0);
			tt.show();
		} else if (TextUtils.isEmpty(orderInfo.getPayStatus())) {
			setGroupEnabled(llOverduefragment, true);
			dialogOverdueFragment.setVisibility(View.GONE);
			this.stopCountDown();
		}
		// The setGroupEnabled(…, true) calls above enable every view under llOverduefragment. The
		// limit is therefore applied again last, so btnAutoPay stays disabled when it sits in that
		// group.
		if (orders.get(0).getTriesLimit() <= 0) {
			btnAutoPay.setEnabled(false);
			btnAutoPay.setTextColor(getResources().getColor(R.color.white_30t));
		}
	}

	/**
	 * Shows the status panel and disables the rest of the page. Its button acts on the payStatus
	 * and triesLimit captured at this call. For "0" it closes the panel and keeps btnAutoPay grey
	 * when no tries are left. For "-1" it stops polling and refreshes, and that refresh calls
	 * updatePayButtons again. Any other status does nothing on click.
	 */
	private void showPayStatusDialog(String conturDialog, final String typeDialog, final String payStatus,
			final int triesLimit) {
		dialogOverdueFragment.setVisibility(View.VISIBLE);
		setGroupEnabled(llOverduefragment, false);
		tvcountDialog.setText(Html.fromHtml(conturDialog));
		btDialog.setText(typeDialog);
		btDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("0".equals(payStatus)) {
					dialogOverdueFragment.setVisibility(View.GONE);
					setGroupEnabled(llOverduefragment, true);
					if (triesLimit == 0) {
						// 扣款次数为0，按钮置灰
						btnAutoPay.setEnabled(false);// 按钮置灰
						btnAutoPay.setTextColor(getActivity().getResources().getColor(R.color.white_30t));
					}
				} else if ("-1".equals(payStatus)) {
					stopCountDown();
					refreshFinancialInfo();
				}
			}
		});

	}

	/**
	 * Walks the view tree depth first. Each nested group is enabled or disabled on entering its
	 * own call, and leaf views are set directly. A null group does nothing.
	 */
	private void setGroupEnabled(ViewGroup group, boolean enabled) {
		if (group != null) {
			group.setEnabled(enabled);
			for (int i = 0; i < group.getChildCount(); i++) {
				View v = group.getChildAt(i);
				if (v instanceof ViewGroup) {
					setGroupEnabled((ViewGroup) v, enabled);
				} else {
					v.setEnabled(enabled);
				}
			}
		}
	}
}
