/*
 * Shows the user's first loan order while it is in progress. This covers the bank card receiving
 * the money, the cards used for repayment and the handling fee, and a step timeline. initData
 * draws from the cached userInfo through updateLoanInfo and showLoanSteps. On each resume,
 * fetchFinancialInfo requests fresh data, writes it into the same userInfo, and then either
 * redraws through those two methods or calls notifyNoOrder on the host activity. The layout in use
 * depends on the order's showtype, and the fee block is chosen by the sign of the handling fee.
 * The reapply button is handed to the host through ReapplyListener.
 */
package com.altevia.huanle.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragment;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.FeeCalculator;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.entities.HandlingFeeEntity;
import com.altevia.huanle.entities.LoanAmtEntity;
import com.altevia.huanle.entities.LoanExplainEntity;
import com.altevia.huanle.entities.LoanStep;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.entities.RateEntity;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.start.MainActivity;
import com.altevia.huanle.view.StepView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initView and cancelled in onDestroyView. fetchFinancialInfo uses it without a
     * null check, so it must be created before the first onResume.
     */
    private ApiClient apiClient;
    /**
     * Rebuilt from userInfo's current rate on every updateLoanInfo call.
     */
    private FeeCalculator rateCalculator;

    /**
     * These fields are assigned by LoanFragment$$ViewBinder and cleared in onDestroyView. They are
     * valid only between onCreateView and onDestroyView.
     */
    @Bind(R.id.loan_img_bankIcon)
    SimpleDraweeView loanImgBankIcon;
    @Bind(R.id.loan_img_bankName)
    TextView loanImgBankName;
    @Bind(R.id.loan_img_bankCard)
    TextView loanImgBankCard;
    @Bind(R.id.loan_txt_money)
    TextView loanTxtMoney;
    @Bind(R.id.sdv_loan_creditcard)
    SimpleDraweeView sdvLoanCreditcard;
    @Bind(R.id.tv_loan_creditcard_name)
    TextView tvLoanCreditcardName;
    @Bind(R.id.tv_loan_creditcard_last4num)
    TextView tvLoanCreditcardLast4num;
    @Bind(R.id.sdv_loan_debitcard)
    SimpleDraweeView sdvLoanDebitcard;
    @Bind(R.id.tv_loan_sdv_loan_debitcard_name)
    TextView tvLoanSdvLoanDebitcardName;
    @Bind(R.id.tv_loan_debitcard_last4num)
    TextView tvLoanDebitcardLast4num;
    @Bind(R.id.tv_creditrepay_amount)
    TextView tvCreditrepayAmount;
    @Bind(R.id.tv_debitcard_service_charge)
    TextView tvDebitcardServiceCharge;
    @Bind(R.id.bt_re_apply_repayment)
    Button btReApplyRepayment;
    @Bind(R.id.ll_stepview_container)
    LinearLayout llStepviewContainer;
    @Bind(R.id.ll_money_onroad_container)
    LinearLayout llMoneyOnroadContainer;
    @Bind(R.id.rl_normal_pay_method_container)
    RelativeLayout rlNormalPayMethodContainer;
    @Bind(R.id.iv_sysmbol_left)
    ImageView ivSysmbolLeft;
    @Bind(R.id.iv_sysmbol_right)
    ImageView ivSysmbolRight;
    @Bind(R.id.rl_special_pay_method_container)
    RelativeLayout rlSpecialPayMethodContainer;
    @Bind(R.id.tv_desc_one)
    TextView tvDescOne;
    @Bind(R.id.tv_desc_two)
    TextView tvDescTwo;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    /**
     * The underscore-named views form the alternate layout shown only when showtype is TYPE1.
     */
    @Bind(R.id.rl_special_pay_method_container_two)
    RelativeLayout rl_special_pay_method_container_two;
    @Bind(R.id.ll_loan_info_two)
    LinearLayout ll_loan_info_two;
    @Bind(R.id.ll_loan_info)
    LinearLayout ll_loan_info;
    @Bind(R.id.sdv_loan_creditcard_two)
    SimpleDraweeView sdv_loan_creditcard_two;
    @Bind(R.id.tv_loan_creditcard_name_two)
    TextView tv_loan_creditcard_name_two;
    @Bind(R.id.tv_loan_creditcard_last4num_two)
    TextView tv_loan_creditcard_last4num_two;
    @Bind(R.id.tv_creditrepay_amount_two)
    TextView tv_creditrepay_amount_two;
    @Bind(R.id.tv_debitcard_service_charge_two)
    TextView tv_debitcard_service_charge_two;


    /**
     * Implemented by the host activity. onClick calls it only when the activity implements it;
     * otherwise a tap on the reapply button does nothing.
     */
    public interface ReapplyListener {
        void onReapply();
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this constructor
     * must remain.
     */
    public LoanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.loan_fragment_layout, container, false);
        // Binding first means the bound fields are already set when super.init receives the view.
        ButterKnife.bind(this, view);
        super.init(getActivity(), view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        apiClient = new ApiClient(getActivity());
        // The back action casts the host to MainActivity and switches to tab index 1, so a
        // different host activity would throw ClassCastException on tap.
        initTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(1);
            }
        }, "等待到账");
    }

    @Override
    protected void initData() {
        super.initData();
        // Draws the screen from the cached userInfo. fetchFinancialInfo later redraws it through
        // the same two calls once fresh data arrives.
        updateLoanInfo();
        showLoanSteps();
    }

    private void showLoanSteps() {
        /*--借款正在路上 时间轴--*/
        if (userInfo == null || userInfo.getOrders() == null || userInfo.getOrders().isEmpty()) {
            return;
        }
        List<LoanStep> loanStepEntities = userInfo.getOrders().get(0).getLoanStep();
        // Clearing first stops the timeline from being duplicated, since this runs from initData
        // and again after each successful refresh.
        llStepviewContainer.removeAllViews(); //清空后重新添加

        StepView stepView = new StepView(getActivity(), loanStepEntities);

        // Both listeners do the same thing: show the reapply button and hide the money-on-road
        // block. Nothing in this class hides the button again on a later refresh.
        stepView.setNoticeStateListener(new StepView.noticeStateDoInterface() {
            @Override
            public void noticeStateDoSomething() {
                btReApplyRepayment.setVisibility(View.VISIBLE);
                llMoneyOnroadContainer.setVisibility(View.GONE);
            }
        });
        stepView.setRejectStateListener(new StepView.rejectStateDoInterface() {
            @Override
            public void rejectStateDoSomething() {
                btReApplyRepayment.setVisibility(View.VISIBLE);
                llMoneyOnroadContainer.setVisibility(View.GONE);
            }
        });
        // Both listeners are registered before showInfomation runs, so they are in place when it
        // runs.
        stepView.showInfomation();
        llStepviewContainer.addView(stepView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btReApplyRepayment.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so returning to this screen always
        // requests fresh order data.
        fetchFinancialInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through LoanFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
        if (apiClient != null) {
            // fetchFinancialInfo turns the loading indicator off, and only its callbacks turn it
            // back on. It is therefore reset here before the pending request is cancelled.
            apiClient.setShowLoading(true);
            apiClient.cancel();
        }
    }


    /**
     * 更新已借款信息
     */
    private void updateLoanInfo() {
        // Same guard as showLoanSteps. Without an order, every view keeps its previous content.
        if (userInfo == null || userInfo.getOrders() == null || userInfo.getOrders().isEmpty()) {
            return;
        }
        //获取费率
        RateEntity rateEntity = userInfo.getRate();
        // Takes the smaller of the default and current handling rates, with a tie going to the
        // default. For example, def 0.01 and current 0.02 gives 0.01.
        if (rateEntity.getDefHandingRate() <= rateEntity.getHandingRate()) {
            rateCalculator = new FeeCalculator(rateEntity.getDefHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        } else {
            rateCalculator = new FeeCalculator(rateEntity.getHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        }

        //获取借款信息，初始化借款金额
        List<OrdersEntity> orderEntityList = userInfo.getOrders();
        // Only the first order is used. Its loanExplain, handlingFee, loanAmt and their bankcard
        // objects are dereferenced without checks, so all must be present.
        OrdersEntity orderEntity = orderEntityList.get(0);
        LoanExplainEntity loanExplainEntity = orderEntity.getLoanExplain();
        HandlingFeeEntity handlingFeeEntity = loanExplainEntity.getHandlingFee();
        LoanAmtEntity loanAmtEntity = loanExplainEntity.getLoanAmt();
        rateCalculator.setAmount(loanAmtEntity.getAmount());
        rateCalculator.calculate();

        loanImgBankIcon.setImageURI(Uri.parse(orderEntity.getBankLogoUrl()));
        loanImgBankName.setText(orderEntity.getBankName());
        loanImgBankCard.setText(orderEntity.getBankCardNoEnd4());
        // The top amount is the order's own loanAmt, while the repayment rows below show the
        // loanAmt entity's amount.
        loanTxtMoney.setText(AmountFormatter.format(orderEntity.getLoanAmt()));

        sdvLoanCreditcard.setImageURI(Uri.parse(loanAmtEntity.getBankcard().getBankLogoUrl()));
        tvLoanCreditcardName.setText(loanAmtEntity.getBankcard().getBankName());
        tvLoanCreditcardLast4num.setText(loanAmtEntity.getBankcard().getBankCardNoEnd4());
        tvCreditrepayAmount.setText(AmountFormatter.format(loanAmtEntity.getAmount()));
        sdvLoanDebitcard.setImageURI(Uri.parse(handlingFeeEntity.getBankcard().getBankLogoUrl()));
        tvLoanSdvLoanDebitcardName.setText(handlingFeeEntity.getBankcard().getBankName());
        tvLoanDebitcardLast4num.setText(handlingFeeEntity.getBankcard().getBankCardNoEnd4());
        // The fee is shown as an unformatted absolute value, and its sign is shown below through
        // color and wording instead. For example, -15 displays "15" in red under 即将扣款.
        tvDebitcardServiceCharge.setText("" + Math.abs(handlingFeeEntity.getAmount()));

        // The alternate card row is filled whatever the showtype, so switching layouts never shows
        // stale text in it.
        sdv_loan_creditcard_two.setImageURI(Uri.parse(loanAmtEntity.getBankcard().getBankLogoUrl()));
        tv_loan_creditcard_name_two.setText(loanAmtEntity.getBankcard().getBankName());
        tv_loan_creditcard_last4num_two.setText(loanAmtEntity.getBankcard().getBankCardNoEnd4());
        tv_creditrepay_amount_two.setText(AmountFormatter.format(loanAmtEntity.getAmount()));

        //TYPE1 使用第二套布局
        if (!TextUtils.isEmpty(loanExplainEntity.getShowtype()) && "TYPE1".equals(loanExplainEntity.getShowtype())) {
            rlNormalPayMethodContainer.setVisibility(View.GONE);
            rlSpecialPayMethodContainer.setVisibility(View.GONE);
            rl_special_pay_method_container_two.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.GONE);
            ll_loan_info.setVisibility(View.GONE);
            ll_loan_info_two.setVisibility(View.VISIBLE);
        } else {
            rl_special_pay_method_container_two.setVisibility(View.GONE);
            tvNotice.setVisibility(View.VISIBLE);
            ll_loan_info.setVisibility(View.VISIBLE);
            ll_loan_info_two.setVisibility(View.GONE);
            // A negative fee shows the special container in red. Zero or a positive fee shows the
            // normal container in green.
            if (handlingFeeEntity.getAmount() < 0) {
                rlNormalPayMethodContainer.setVisibility(View.GONE);
                rlSpecialPayMethodContainer.setVisibility(View.VISIBLE);
                tvDescOne.setText("即将扣款");
                tvDebitcardServiceCharge.setTextColor(getActivity().getResources().getColor(R.color.normal_red));
            } else {
                rlNormalPayMethodContainer.setVisibility(View.VISIBLE);
                rlSpecialPayMethodContainer.setVisibility(View.GONE);
                tvDescOne.setText("即将到账");
                tvDebitcardServiceCharge.setTextColor(getActivity().getResources().getColor(R.color.normal_green));
            }
            // A null remark becomes an empty string, so the text from a previous order is cleared.
            tvDescTwo.setText(handlingFeeEntity.getRemark() == null ? "" : handlingFeeEntity.getRemark());
            tvNotice.setText(loanExplainEntity.getExplain());
        }
    }

    private void fetchFinancialInfo() {

        Map<String, Object> parameters = new HashMap<>();
        // Unlike the drawing methods, this does not check userInfo for null before reading the
        // token.
        parameters.put("token", userInfo.getToken());

        // The loading indicator is off for this background refresh. Both callbacks switch it back
        // on.
        apiClient.setShowLoading(false);
        apiClient.request(apiClient.getUrl("refreshFinancialInfo"), parameters, new MessageCallback() {
            @Override
            public void showMessage(String printMe) {
                apiClient.setShowLoading(true);
                RefreshFinancialInfo financialInfo = JsonUtils.fromJson(printMe, RefreshFinancialInfo.class);
                // The parsed order list must be non-null, because it is stored and then sized
                // without a check.
                List<OrdersEntity> orderEntityList = financialInfo.getOrders();

                // Writing into the shared userInfo is what lets updateLoanInfo and showLoanSteps,
                // which read only userInfo, show the new data.
                userInfo.setOrders(orderEntityList);
                userInfo.setRate(financialInfo.getRate());
                userInfo.setAwardCredit(financialInfo.getAwardCredit());
                userInfo.setAwardStatus(financialInfo.getAwardStatus());

                OrdersEntity orderEntity = null;
                if (orderEntityList.size() > 0) {
                    orderEntity = orderEntityList.get(0);
                }

                // Only orderStatus "1" counts as in progress. An empty list, or a status such as
                // "2", hands control to the activity instead of redrawing.
                if (orderEntity == null || !"1".equals(orderEntity.getOrderStatus())) {
                    notifyNoOrder();
                } else {
                    reloadLoanViews();
                }
            }

            @Override
            public void showError(String error) {
                // On failure the screen keeps its current content. Only a toast and a log line
                // report the error.
                ToastUtils.showToast(getActivity(), error);
                Logger.log(getClass(), "printMe=" + error);
                apiClient.setShowLoading(true);
            }
        });
    }

    /**
     * 没有进行中的订单时，通知所在Activity
     */
    public void notifyNoOrder() {
        // Calls initialize only when the host activity implements Initializer; otherwise nothing
        // happens.
        if (getActivity() instanceof Initializer) {
            ((Initializer) getActivity()).initialize();
        }
    }

    /**
     * 重新加载借款中界面
     */
    private void reloadLoanViews() {
        // Repeats the two initData steps after fetchFinancialInfo has replaced the orders and rate
        // in userInfo.
        updateLoanInfo();
        showLoanSteps();
    }

    @Override
    public void onClick(View v) {
        // The reapply button is the only view registered with this listener, so it is the only
        // case handled.
        switch (v.getId()) {
            case R.id.bt_re_apply_repayment:
                if (getActivity() instanceof ReapplyListener) {
                    ((ReapplyListener) getActivity()).onReapply();
                }
                break;
        }
    }
}
