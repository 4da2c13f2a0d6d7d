/*
 * Shows a confirmation of a credit card repayment order built from Intent extras, and submits the
 * order when OK is pressed. A successful submitorder lowers the cached free limit by the amount
 * and calls refreshFinancialInfo, which moves on to CreditRepaymentResultWait. If the server
 * rejects the order, displayInfo is shown and loadOrderInfo reloads the order options and returns
 * to CreditRepaymentInfoInputActivity. Cancel just closes the screen. One requestManager serves
 * all three requests and is cancelled in onDestroy.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseActicity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.entities.OrdersEntity;
import com.altevia.huanle.entities.RefreshFinancialInfo;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.AuthCodeCountDown;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务流程--信用卡还款页面
 *
 */
public class CreditRepaymentInputConfirm extends BaseActicity implements View.OnClickListener {

    @Bind(R.id.btn_credit_repayment_input_confirm_ok)
    Button btnCreditRepaymentInputOK;
    @Bind(R.id.btn_credit_repayment_input_confirm_cancle)
    Button btnCreditRepaymentInputCancle;
    @Bind(R.id.tv_credit_repayment_confirm_amount)
    TextView tvCreditRepaymentConfirmAmount;//金额


    @Bind(R.id.sdv_credit_repayment_confirm_creditcard)
    SimpleDraweeView sdvCreditRepaymentConfirmCreditcard;//信用卡银行的图标
    @Bind(R.id.tv_credit_repayment_confirm_creditcard_name)
    TextView tvCreditRepaymentConfirmCreditcardName;//信用卡银行的名称
    @Bind(R.id.tv_credit_repayment_confirm_creditcard_number)
    TextView tvCreditRepaymentConfirmCreditcardNumber;//信用卡的卡号

    @Bind(R.id.sdv_credit_repayment_confirm_debitcard)
    SimpleDraweeView sdvCreditRepaymentConfirmDebitcard;//储蓄卡银行的图标
    @Bind(R.id.tv_credit_repayment_confirm_debitcard_name)
    TextView tvCreditRepaymentConfirmDebitcardName;//储蓄卡银行的名称
    @Bind(R.id.tv_credit_repayment_confirm_debitcard_number)
    TextView tvCreditRepaymentConfirmDebitcardNumber;//储蓄卡的卡号
    @Bind(R.id.tv_notice_deduct_poundage)
    TextView tvNoticeDeductPoundage;

    //页面传递来的数据
    private BankCardEntity creditCard;//信用卡
    private CouponEntity coupon;
    private BankCardEntity debitCard;//储蓄卡
    private String mobileNo = "";
    private String emptyText = "";
    private String userSignature = "";
    /**
     * These initializers are the defaults; initView uses the same fallbacks of 0.0 for the amount
     * and fee and 6 for the period when an extra is missing.
     */
    private double loanAmount = 0;
    private double handingFee = 0;
    private int repaymentPeriod = 6;
    private String depositsCardNo = "";
    private boolean calculateByAll;//true 表示显示全部金额，false 表示显示扣除手续费后的金额

    private AuthCodeCountDown countDown;
    private ApiClient requestManager;
    private Intent nextIntent;
    /**
     * These four values are read from the Intent in initView and sent unchanged with the
     * submitorder request.
     */
    private String loanerType;
    private String configId;
    private String contractPartsId;
    private String loanSideKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.credit_repayment_info_input_confirm_layout);
        ButterKnife.bind(this);
        init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // This one instance is used by submitOrder, refreshFinancialInfo and loadOrderInfo, and is
        // cancelled in onDestroy.
        requestManager = new ApiClient(this);
        // mobileNo keeps its empty default when userInfo is absent.
        if (userInfo != null) {
            mobileNo = userInfo.getMobileNo();
        }
        Intent intent = getIntent();
        if (intent != null) {
            creditCard = (BankCardEntity) intent.getSerializableExtra("creditCard");
            debitCard = (BankCardEntity) intent.getSerializableExtra("debitCard");
            loanAmount = intent.getDoubleExtra("loanAmt", 0.0);
            handingFee = intent.getDoubleExtra("handingFee", 0.0);
            repaymentPeriod = intent.getIntExtra("repaymentPeriod", 6);
            // getStringExtra returns null for a missing key, so these string fields can replace
            // their "" defaults with null, and they are then sent as null in submitOrder.
            depositsCardNo = intent.getStringExtra("depositsCardNo");
            userSignature = intent.getStringExtra("userSignature");
            coupon = (CouponEntity) intent.getSerializableExtra("coupon");
            // A missing flag means false, so the amount shown has the fee deducted and the
            // poundage notice is visible.
            calculateByAll = intent.getBooleanExtra("calculateByAllFlag", false);
            loanerType = intent.getStringExtra("loanerType");
            configId = intent.getStringExtra("configId");
            contractPartsId = intent.getStringExtra("contractPartsId");
            loanSideKey = intent.getStringExtra("loanSideKey");
        }
        showCardInfo();
    }

    /**
     * Fills each card row only when that card came in the Intent, leaving the layout's own content
     * otherwise, then sets the amount and the notice.
     */
    private void showCardInfo() {
        if (creditCard != null) {
            sdvCreditRepaymentConfirmCreditcard.setImageURI(Uri.parse(creditCard.getBankLogoUrl()));
            tvCreditRepaymentConfirmCreditcardName.setText(creditCard.getBankName());
            tvCreditRepaymentConfirmCreditcardNumber.setText(creditCard.getBankCardNoEnd4());
        }
        if (debitCard != null) {
            sdvCreditRepaymentConfirmDebitcard.setImageURI(Uri.parse(debitCard.getBankLogoUrl()));
            tvCreditRepaymentConfirmDebitcardName.setText(debitCard.getBankName());
            tvCreditRepaymentConfirmDebitcardNumber.setText(debitCard.getBankCardNoEnd4());
        }

        // Example: with loanAmount 1000.0 and handingFee 12.5, this shows "1000.0" when
        // calculateByAll is true and "987.5" when false. String.valueOf keeps the double form, so
        // whole amounts end in ".0".
        tvCreditRepaymentConfirmAmount.setText(calculateByAll ? String.valueOf(loanAmount) : String.valueOf(loanAmount - handingFee));
        // The deduction notice appears only when the shown amount has the fee deducted.
        tvNoticeDeductPoundage.setVisibility(calculateByAll ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnCreditRepaymentInputOK.setOnClickListener(this);
        btnCreditRepaymentInputCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_credit_repayment_input_confirm_cancle:
                finish();
                break;
            // OK submits with no popup to dismiss and an empty verify code.
            case R.id.btn_credit_repayment_input_confirm_ok:
                submitOrder(null, "");
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(final PopupWindow popupWindow, String verifyCode) {
        Map<String, Object> params = new WeakHashMap<String, Object>();
        // The card number and bank key are added only when a credit card was passed in; otherwise
        // both keys are omitted.
        if (creditCard != null) {
            params.put("creditCardNo", creditCard.getBankCardNo());
            params.put("bankKey", creditCard.getBankKey());
        }
        params.put("loanAmt", loanAmount);
        params.put("repaymentPeriod", repaymentPeriod);
        // makeLoanDay is always sent empty.
        params.put("makeLoanDay", "");
        params.put("depositsCardNo", depositsCardNo);
        params.put("verifyCode", verifyCode);
        params.put("token", userInfo.getToken());
        params.put("userSignature", userSignature);
        params.put("loanerType", loanerType);
        params.put("configId", configId);
        params.put("contractPartsId", contractPartsId);
        params.put("fee", handingFee);//信用卡代还的手续费
        params.put("loanSideKey", loanSideKey);
        // ticketCode is sent as null when no coupon was passed in.
        params.put("ticketCode", coupon == null ? null : coupon.getTicketCode());
        // The loading indicator is turned off for this request only; both callbacks turn it back
        // on so later requests show it again.
        requestManager.setShowLoading(false);
        requestManager.request(requestManager.getUrl("submitorder"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                Logger.log(getClass(), "result=" + result);
                requestManager.setShowLoading(true);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                try {
                    Logger.log(getClass(), "xcqw 申请代还" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws JSONException if the key is missing or is not a boolean.
                    // The catch below only prints the trace, leaving the screen unchanged with no
                    // toast.
                    Boolean operationResult = jsonObject.getBoolean("operationResult");
                    if (operationResult) {
                        if (userInfo != null) {
                            // Example: a free limit of 5000 and a loanAmount of 1000 leave 4000
                            // locally. refreshFinancialInfo then replaces awardCredit with the
                            // server's value.
                            userInfo.getAwardCredit().setFreeLimit(userInfo.getAwardCredit().getFreeLimit() - loanAmount);
                        }
                        refreshFinancialInfo();
                    } else {
                        // The server's displayInfo text explains the rejection; the order options
                        // are then reloaded so the user can re-enter the order.
                        ToastUtils.showToast(CreditRepaymentInputConfirm.this, jsonObject.getString("displayInfo"));
                        loadOrderInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void showError(String message) {
                // The loading indicator is restored and the message shown; this screen stays open
                // so the user can retry.
                Logger.log(getClass(), "printMe=" + message);
                requestManager.setShowLoading(true);
                ToastUtils.showToast(CreditRepaymentInputConfirm.this, message);
            }
        });
    }

    /**
     * Copies orders, rate, award credit and award status into userInfo, then opens
     * CreditRepaymentResultWait and closes this screen. On error this screen stays open.
     */
    private void refreshFinancialInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", userInfo.getToken());
        requestManager.request(requestManager.getUrl("refreshFinancialInfo"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                RefreshFinancialInfo refreshFinancialInfo = JsonUtils.fromJson(result, RefreshFinancialInfo.class);
                List<OrdersEntity> orders = refreshFinancialInfo.getOrders();
                userInfo.setOrders(orders);
                userInfo.setRate(refreshFinancialInfo.getRate());
                userInfo.setAwardCredit(refreshFinancialInfo.getAwardCredit());
                userInfo.setAwardStatus(refreshFinancialInfo.getAwardStatus());
                // Only the credit card and the amount are passed on, under the creditCard and
                // loanAmt keys that CreditRepaymentResultWait reads.
                nextIntent = new Intent(CreditRepaymentInputConfirm.this, CreditRepaymentResultWait.class);
                nextIntent.putExtra("creditCard", creditCard);
                nextIntent.putExtra("loanAmt", loanAmount);
                startActivity(nextIntent);
                // Closing here means going back from the wait screen does not return to this
                // confirmation.
                finish();
            }

            @Override
            public void showError(String message) {
                ToastUtils.showLong(CreditRepaymentInputConfirm.this, message);
                Logger.log(getClass(), "printMe=" + message);
            }
        });
    }

    /**
     * Requests the first page of 20 entries with ticketStatus 0. On success it stores the credit
     * score and the 18 and 24 period flags on userInfo, parses availableTicket into a
     * CouponEntity, and reopens CreditRepaymentInfoInputActivity with the cards, coupon, fee type
     * and rebate, then closes this screen. On error it only shows a toast.
     */
    private void loadOrderInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ticketStatus", 0);
        params.put("pageSize", 20);
        params.put("pageIndex", 1);
        params.put("token", userInfo.getToken());
        requestManager.request(requestManager.getUrl("initOrderInfo"), params, new MessageCallback() {
            @Override
            public void showMessage(String result) {
                Logger.log(getClass(), result);
                String availableTicket = JsonUtils.getString(result, "availableTicket");
                JsonUtils.getString(result, "promptMsg");
                String feeType = JsonUtils.getString(result, "feeType");
                String rebate = JsonUtils.getString(result, "rebate");
                userInfo.setCreditScore(JsonUtils.getString(result, "creditScore"));
                userInfo.setShowSelect18(JsonUtils.getString(result, "showSelect18"));
                userInfo.setShowSelect24(JsonUtils.getString(result, "showSelect24"));
                CouponEntity couponEntity = JsonUtils.fromJson(availableTicket, CouponEntity.class);
                Intent intent = new Intent(CreditRepaymentInputConfirm.this, CreditRepaymentInfoInputActivity.class);
                // The input screen uses the keys creditBankCard, debitBankCard and couponEntity,
                // which differ from the creditCard, debitCard and coupon keys this screen reads.
                intent.putExtra("creditBankCard", creditCard);
                intent.putExtra("debitBankCard", debitCard);
                intent.putExtra("couponEntity", couponEntity);
                intent.putExtra("feeType", feeType);
                intent.putExtra("rebate", rebate);
                startActivity(intent);
                finish();
            }

            @Override
            public void showError(String message) {
                ToastUtils.showToast(CreditRepaymentInputConfirm.this, message);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind, all view fields are null.
        ButterKnife.unbind(this);
        // requestManager is null only if initView never ran.
        if (requestManager != null) {
            requestManager.cancel();
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }
}
