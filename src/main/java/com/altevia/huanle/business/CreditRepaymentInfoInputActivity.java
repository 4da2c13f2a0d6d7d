/*
 * Lets the user enter a credit-card repayment amount, pick a term from five options, see the fee
 * with frequent-customer, rebate or coupon discounts, sign an agreement and then submit. Every
 * amount edit, option tap and resume runs recalculateFees. That method feeds two FeeCalculator
 * instances and writes the displayed fees, plus the handingFee and repaymentPeriod fields that
 * later requests and intents read. Opening the agreement calls obtainLenders, then getFees, then
 * starts the agreement screen, whose result marks the form as signed. Once signed, the agreement
 * checkbox stays ticked only while the period and amount match the snapshot taken when the
 * agreement was opened, and the submit button follows that checkbox.
 */
package com.altevia.huanle.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.altevia.huanle.R;
import com.altevia.huanle.base.BaseFragmentActivity;
import com.altevia.huanle.entities.BankCardEntity;
import com.altevia.huanle.entities.CouponEntity;
import com.altevia.huanle.entities.CreditRepayArgBen;
import com.altevia.huanle.entities.RateEntity;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.net.MessageCallback;
import com.altevia.huanle.util.AmountFormatter;
import com.altevia.huanle.util.FeeCalculator;
import com.altevia.huanle.util.JsonUtils;
import com.altevia.huanle.util.Logger;
import com.altevia.huanle.util.NumberUtils;
import com.altevia.huanle.util.ToastUtils;
import com.altevia.huanle.view.DivisionEditText;
import com.altevia.huanle.view.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用卡还款清单
 * 类 名：CreditRepaymentInfoInputActivity.
 */
public class CreditRepaymentInfoInputActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Bind(R.id.ll_credit_repayment_input_agrement)
    LinearLayout llCreditRepaymentAgreement;
    @Bind(R.id.cb_credit_repayment_input_agrement)
    CheckBox cbCreditRepaymentAgreement;
    @Bind(R.id.tv_credit_repayment_input_clause)
    TextView tvCreditRepaymentClause;
    @Bind(R.id.btn_credit_repayment_input_confirm)
    Button btnCreditRepaymentInPutSure;
    @Bind(R.id.credit_repay_edt_amount)
    DivisionEditText creditRepayEdtAmount;
    @Bind(R.id.tv_credit_repay_period_amount)
    TextView tvPeriodFee;
    @Bind(R.id.iv_7d)
    ImageView img7d;
    @Bind(R.id.tv_7d)
    TextView tv7d;
    @Bind(R.id.rl_7d_container)
    RelativeLayout rl7d;
    @Bind(R.id.rl_6m_container)
    RelativeLayout rl6m;
    @Bind(R.id.tv_6m)
    TextView tv6m;
    @Bind(R.id.iv_6m)
    ImageView img6m;
    @Bind(R.id.rl_12m_container)
    RelativeLayout rl12m;
    @Bind(R.id.tv_12m)
    TextView tv12m;
    @Bind(R.id.iv_12m)
    ImageView img12m;
    @Bind(R.id.rl_18m_container)
    RelativeLayout rl18m;
    @Bind(R.id.tv_18m)
    TextView tv18m;
    @Bind(R.id.iv_18m)
    ImageView img18m;
    @Bind(R.id.rl_24m_container)
    RelativeLayout rl24m;
    @Bind(R.id.tv_24m)
    TextView tv24m;
    @Bind(R.id.iv_24m)
    ImageView img24m;
    @Bind(R.id.tv_notice)
    TextView tvExplain;
    /**
     * 无优惠时显示的款费
     */
    @Bind(R.id.tv_no_discount_poundage)
    TextView tvNoDiscountPoundage;
    /**
     * 单一优惠（优惠券或多次优惠）时显示
     */
    @Bind(R.id.rl_frequentcus_or_coupon_discount_container)
    RelativeLayout rlFrequentcusDiscountContainer;
    @Bind(R.id.tv_primary_poundage)
    TextView tvPrimaryPoundage;
    @Bind(R.id.tv_discount_poundage)
    TextView tvDiscountPoundage;
    @Bind(R.id.iv_frequentcus_or_coupon)
    ImageView ivFrequentcusOrCounpon;
    @Bind(R.id.rl_frequent_coupon_discount_container)
    RelativeLayout rlFrequentCouponDiscountContianer;
    @Bind(R.id.tv_before_frequent_discount_poundage)
    TextView tvBeforeFrequentDiscountPrimaryPoundage;
    @Bind(R.id.tv_before_coupon_discount_poundage)
    TextView tvBeforeCouponDiscountPoundage;
    @Bind(R.id.tv_double_discount_poundage)
    TextView tvDoubleDiscountPoundage;
    @Bind(R.id.tv_safe_ensure)
    TextView tvSafeEnsure;
    /**
     * Term value sent to the server. recalculateFees sets it to the number parsed from the
     * selected option's text, or to -1 when the 7-day option is selected. Requests read whatever
     * the last recalculation left here.
     */
    private int repaymentPeriod = 12;
    private final int maxAmount = 50000;
    private final int minAmount = 1000;
    /**
     * Amount parsed from the input with commas stripped. Each recalculateFees pass on non-empty
     * text updates it, and it is sent as loanAmt in every request and intent.
     */
    private double loanAmount = 0;
    private BankCardEntity creditBankCard, debitBankCard;
    /**
     * Shared between steps. openAgreement builds it and requestFees's asynchronous callback adds
     * the fee arguments and launches it; goToConfirm builds and launches its own.
     */
    private Intent pendingIntent;
    private ApiClient requestManager;
    /**
     * Signature image path returned from the agreement screen. It is empty until onActivityResult
     * stores it.
     */
    private String handWriteImagePath = "";
    private RateEntity rateEntity;//利率实体类
    private boolean useFrequentDiscount = false;//标记是否享受多次优惠
    private CouponEntity coupon;//优惠券实体类
    /**
     * Null until recalculateFees handles non-empty text. The discount branches store two-decimal
     * text such as "130.00"; the plain branches copy the displayed text, which may be just "0".
     */
    private String handingFee = null;//最终的款费
    /**
     * Works at the default handling rate. Its poundage is the undiscounted fee, shown struck
     * through.
     */
    private FeeCalculator defaultFeeCalculator;
    /**
     * Works at the lower of the default and current handling rates (chosen in initView). Its
     * poundage is the discounted fee, and its period fee is the per-period amount on screen.
     */
    private FeeCalculator handingFeeCalculator;
    /**
     * Filled with six string entries from each obtainLenders response, overwriting earlier ones.
     * Before any response, every get returns null: submitWithNotice then shows no prompt and
     * calculationMethod does not match "ALL".
     */
    private Map<String, String> loanerParams = new HashMap<String, String>();//存放放款方参数的容器
    private boolean signed = false;//用户是否已经签名
    /**
     * recalculateFees parses this view's text to get the term, so it must be set before the first
     * recalculation; initData does that.
     */
    private TextView selectedPeriodView;//被选中的期数
    //默认是12期
    private int selectedPeriod = 12;
    /**
     * Snapshot of selectedPeriod taken when the agreement row or clause is tapped. After signing,
     * later period changes are compared against it.
     */
    private int lastSelectedPeriod = 12;
    /**
     * Comma-stripped amount text from the same snapshot. It is null until the first snapshot, and
     * TextUtils.equals treats null as unequal to any text.
     */
    private String lastAmount;
    /**
     * Set by updatePeriodFlag and updateAmountFlag. updateAgreementState ticks the box only when
     * both flags are true.
     */
    private boolean periodUnchanged = true;
    private boolean amountUnchanged = true;
    // 用户期数选择容器
    private List<ImageView> periodImageViews;
    /**
     * Index-aligned with periodImageViews in the order 7d, 6m, 12m, 18m, 24m. selectPeriod walks
     * both lists to dim every option except the chosen one.
     */
    private List<TextView> periodTextViews;
    /**
     * 费用率类型
     */
    private int feeType = 1;
    /**
     * 返点的档位数
     */
    private int rebate;

    /**
     * The content view must exist before ButterKnife.bind looks up the annotated IDs in it, and
     * binding comes before super.init so the view fields are already set when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_repayment_info_input_layout);
        ButterKnife.bind(this);
        super.init(this);

    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Rates are read first because both calculators and updateFrequentFlag depend on them;
        // userInfo.getRate() must not return null here.
        super.initView();
        setTitle("代还信用卡");
        requestManager = new ApiClient(this);
        rateEntity = userInfo.getRate();
        defaultFeeCalculator = new FeeCalculator(rateEntity.getDefHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());

        // Picks the lower rate for the discounted calculator. With a default rate of 0.8 and a
        // current rate of 0.6 it uses 0.6, and updateFrequentFlag then sets useFrequentDiscount
        // because default exceeds current. With equal rates it uses the default rate and the flag
        // stays false.
        if (rateEntity.getDefHandingRate() <= rateEntity.getHandingRate()) {
            handingFeeCalculator = new FeeCalculator(rateEntity.getDefHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        } else {
            handingFeeCalculator = new FeeCalculator(rateEntity.getHandingRate(), rateEntity.getMServiceRate(), rateEntity.getMInterestRate());
        }

        updateFrequentFlag();
        // Cards and coupon arrive as Serializable extras. feeType and rebate arrive as strings and
        // are parsed to ints, replacing the field defaults.
        Intent intent = getIntent();
        if (intent != null) {
            creditBankCard = (BankCardEntity) intent.getSerializableExtra("creditBankCard");
            debitBankCard = (BankCardEntity) intent.getSerializableExtra("debitBankCard");
            coupon = (CouponEntity) intent.getSerializableExtra("couponEntity");
            feeType = NumberUtils.parseInt(intent.getStringExtra("feeType"));
            rebate = NumberUtils.parseInt(intent.getStringExtra("rebate"));

        }
        // These lists must be filled before initData calls selectPeriod, which loops over them.
        periodImageViews = getImageViews();
        periodTextViews = getTextViews();

        creditRepayEdtAmount.clearFocus();
        // The notice under the amount field stays visible while the field has focus or holds text.
        // It is hidden only when the field is both empty and unfocused.
        creditRepayEdtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (creditRepayEdtAmount.length() > 0 || view.hasFocus()) {
                    tvExplain.setVisibility(View.VISIBLE);
                } else {
                    tvExplain.setVisibility(View.GONE);
                }

            }
        });

        // setFlags replaces all paint flags, so anti-aliasing is switched back on separately
        // afterwards.
        tvSafeEnsure.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSafeEnsure.getPaint().setAntiAlias(true);
    }

    /**
     * Called at the start of every recalculateFees pass so the flag follows the current
     * rateEntity.
     */
    public void updateFrequentFlag() {
        //默认手续费率高于当前手续费率时享受多次优惠
        useFrequentDiscount = rateEntity.getDefHandingRate() > rateEntity.getHandingRate();
    }

    /**
     * Clearing focus lets the focus listener hide the notice when the field is empty.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(this.getClass(), "onConfigurationChanged");
        creditRepayEdtAmount.clearFocus();
    }

    /**
     * Preselects the 12-period option, which matches the initial selectedPeriod and
     * lastSelectedPeriod values.
     */
    @Override
    protected void initData() {
        super.initData();
        selectedPeriodView = tv12m;
        selectPeriod(img12m, tv12m);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnCreditRepaymentInPutSure.setOnClickListener(this);
        tvCreditRepaymentClause.setOnClickListener(this);
        llCreditRepaymentAgreement.setOnClickListener(this);
        // Keeps the submit button's enabled state in step with the checkbox, whether the user or
        // the code changes the tick.
        cbCreditRepaymentAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton(isChecked);
            }
        });

        creditRepayEdtAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                @SuppressWarnings("unused")
                String myString = s.toString().replace(",", "");

                //已经签过约了,则根据被选中的期数以及输入的金额判断当前状态下的输入是否改变了
                if (signed) {
                    // After signing, every keystroke compares the current text with lastAmount and
                    // the period with lastSelectedPeriod. Typing the signed amount back in ticks
                    // the box again.
                    updatePeriodFlag();
                    updateAmountFlag(s);
                    updateAgreementState();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Fees are recalculated after each edit is applied. A setText call made inside
            // recalculateFees comes back through this watcher and runs another pass.
            @Override
            public void afterTextChanged(Editable s) {
                //用户改变金额则重新计算款费
                recalculateFees();
            }
        });
        /* 期数选择 */
        rl7d.setOnClickListener(this);
        rl6m.setOnClickListener(this);
        rl12m.setOnClickListener(this);
        rl18m.setOnClickListener(this);
        rl24m.setOnClickListener(this);

        tvSafeEnsure.setOnClickListener(this);
    }

    /**
     * Only the enabled state and text colour differ between the two states; both use the same
     * background selector.
     */
    private void updateSubmitButton(boolean isChecked) {
        if (isChecked) {
            btnCreditRepaymentInPutSure.setEnabled(true);
            btnCreditRepaymentInPutSure.setTextColor(getResources().getColor(R.color.font_white));
            btnCreditRepaymentInPutSure.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            btnCreditRepaymentInPutSure.setEnabled(false);
            btnCreditRepaymentInPutSure.setTextColor(getResources().getColor(R.color.white_30t));
            btnCreditRepaymentInPutSure.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }

    @Override
    protected void onResume() {
        // The checkbox may have changed while another screen was in front, so the button is
        // resynced with it first.
        super.onResume();
        if (cbCreditRepaymentAgreement != null) {
            updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
        }
        //用户已签名时，根据签约时的期数和金额恢复协议勾选状态
        if (Logger.isNotEmpty(handWriteImagePath) && signed) {
            // With a stored signature and signed set, the tick is restored from the snapshot
            // comparison. In any other case the box is cleared, so an unsigned user must open the
            // agreement again.
            updatePeriodFlag();
            updateAmountFlag(creditRepayEdtAmount.getText());
            updateAgreementState();
        } else {
            cbCreditRepaymentAgreement.setChecked(false);
        }
        // Six periods are forced when the user kind is "2", the decision type is "02", or
        // getMServiceRate() returns 0. Only the non-forced path makes the 6 to 24 period rows
        // visible and the amount field focusable in touch mode.
        boolean isNoticeForce = "2".equals(userInfo.getUserKind())
                || "02".equals(userInfo.getDecisionType())
                || 0 == userInfo.getRate().getMServiceRate();
        if (!isNoticeForce) {
            creditRepayEdtAmount.setFocusableInTouchMode(true);
            setPeriodVisibility(true);
        } else {
            // selectPeriod updates only the views, so selectedPeriod is assigned separately right
            // after it.
            selectPeriod(img6m, tv6m);  //强制选六期
            selectedPeriod = 6;
        }
        // Picks up any forced period and the current rates, and sets repaymentPeriod and
        // loanAmount for the next request.
        recalculateFees();  //重新计算手续费

        // Runs after setPeriodVisibility, so these two userInfo flags have the final say on the
        // 18- and 24-period rows. Any value other than "1", null included, hides them.
        rl18m.setVisibility("1".equals(userInfo.getShowSelect18()) ? View.VISIBLE : View.GONE);
        rl24m.setVisibility("1".equals(userInfo.getShowSelect24()) ? View.VISIBLE : View.GONE);
    }

    /*
     * 设置期数选择的显示
     */
    public void setPeriodVisibility(boolean visibleFlag) {
        // INVISIBLE keeps each row's layout space while hidden. The 7-day row is not touched here.
        rl6m.setVisibility(visibleFlag ? View.VISIBLE : View.INVISIBLE);
        rl12m.setVisibility(visibleFlag ? View.VISIBLE : View.INVISIBLE);
        rl18m.setVisibility(visibleFlag ? View.VISIBLE : View.INVISIBLE);
        rl24m.setVisibility(visibleFlag ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 处理期数选择、协议和提交的点击
     */
    @Override
    public void onClick(View view) {
        // Every branch falls through to recalculateFees at the end, so a period tap updates
        // repaymentPeriod and the fees after selectedPeriod has changed.
        switch (view.getId()) {

            case R.id.rl_7d_container:
                // Each period branch updates the views, then selectedPeriod, then, if signed,
                // re-checks the tick against the snapshot. The 7-day choice becomes
                // repaymentPeriod -1 during the recalculation that follows.
                selectPeriod(img7d, tv7d);
                selectedPeriod = 7;
                if (signed) {
                    updatePeriodFlag();
                    updateAgreementState();
                }
                break;
            case R.id.rl_6m_container:
                selectPeriod(img6m, tv6m);
                selectedPeriod = 6;
                if (signed) {
                    updatePeriodFlag();
                    updateAgreementState();
                }
                break;
            case R.id.rl_12m_container:
                selectPeriod(img12m, tv12m);
                selectedPeriod = 12;
                if (signed) {
                    updatePeriodFlag();
                    updateAgreementState();
                }
                break;
            case R.id.rl_18m_container:
                selectPeriod(img18m, tv18m);
                selectedPeriod = 18;
                if (signed) {
                    updatePeriodFlag();
                    updateAgreementState();
                }
                break;
            case R.id.rl_24m_container:
                selectPeriod(img24m, tv24m);
                selectedPeriod = 24;
                if (signed) {
                    updatePeriodFlag();
                    updateAgreementState();
                }
                break;
            case R.id.ll_credit_repayment_input_agrement:
                // Snapshots the period and comma-stripped amount that the agreement is being
                // handled for; later edits are compared against these.
                lastSelectedPeriod = selectedPeriod;
                lastAmount = creditRepayEdtAmount.getText().toString().replace(",", "");
                updatePeriodFlag();
                updateAmountFlag(lastAmount);
                // Not yet signed: start the obtainLenders, getFees and agreement-screen chain.
                if (!signed) {
                    updateAmountFlag(lastAmount);
                    openAgreement();
                } else {
                    // Signed and ticked: a tap simply unticks and disables submit.
                    if (cbCreditRepaymentAgreement.isChecked()) {
                        cbCreditRepaymentAgreement.setChecked(false);
                        updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
                    } else {
                        // Signed but unticked: fetch lender data again and tick only if the amount
                        // is valid. The request carries loanAmount and repaymentPeriod from the
                        // last recalculation, not from the click.
                        lastSelectedPeriod = selectedPeriod;
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("creditCardNo", creditBankCard.getBankCardNo());
                        params.put("loanAmt", loanAmount);
                        params.put("bankKey", creditBankCard.getBankKey());
                        params.put("token", userInfo.getToken());
                        params.put("repaymentPeriod", repaymentPeriod);

                        // Stores all six response fields into loanerParams, overwriting earlier
                        // values, before validating; submitRepayment later reads these.
                        requestManager.request(requestManager.getUrl("obtainLenders"), params, new MessageCallback() {
                            @Override
                            public void showMessage(String msg) {
                                Logger.log(getClass(), msg);
                                String promptMsg = JsonUtils.getString(msg, "promptMsg");
                                String calculationMethod = JsonUtils.getString(msg, "calculationMethod");
                                String loanerType = JsonUtils.getString(msg, "loanerType");
                                String configId = JsonUtils.getString(msg, "configId");
                                String contractPartsId = JsonUtils.getString(msg, "contractPartsId");
                                String loanSideKey = JsonUtils.getString(msg, "loanSideKey");
                                loanerParams.put("promptMsg", promptMsg);
                                loanerParams.put("calculationMethod", calculationMethod);
                                loanerParams.put("loanerType", loanerType);
                                loanerParams.put("configId", configId);
                                loanerParams.put("contractPartsId", contractPartsId);
                                loanerParams.put("loanSideKey", loanSideKey);
                                // If validation fails, validateInput has already shown its toast
                                // and the box stays unticked.
                                if (validateInput()) {
                                    cbCreditRepaymentAgreement.setChecked(true);
                                    updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
                                }
                            }

                            @Override
                            public void showError(String msg) {
                                ToastUtils.showToast(CreditRepaymentInfoInputActivity.this, msg);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_credit_repayment_input_clause:
                // The clause text opens the agreement chain whether or not the user is signed,
                // after taking the same snapshot.
                lastSelectedPeriod = selectedPeriod;
                lastAmount = creditRepayEdtAmount.getText().toString().replace(",", "");
                openAgreement();
                break;
            case R.id.btn_credit_repayment_input_confirm:
                // An invalid amount stops here with a toast; a valid one goes on to the prompt and
                // confirm screen.
                if (validateInput())
                    submitRepayment();
                break;
            case R.id.tv_safe_ensure:
                startActivity(new Intent(this, SafeEnsureActivity.class));
                break;
            default:
                break;
        }
        // Runs after every click, including clicks that only open another screen.
        recalculateFees();
    }

    /**
     * Compares the current option with the snapshot. Until the first snapshot, both fields start
     * at 12.
     */
    private void updatePeriodFlag() {
        if (lastSelectedPeriod == selectedPeriod) {
            periodUnchanged = true;
        } else {
            periodUnchanged = false;
        }
    }

    /**
     * Compares text with commas removed: "1,000" matches "1000" but "1000.0" does not. amount must
     * be non-null; onResume passes the current field text.
     */
    private void updateAmountFlag(CharSequence amount) {
        if (TextUtils.equals(amount.toString().replace(",", ""), lastAmount)) {
            amountUnchanged = true;
        } else {
            amountUnchanged = false;
        }
    }

    /**
     * Uses whatever flags were last computed, so callers refresh the flags that may have changed
     * before calling this.
     */
    private void updateAgreementState() {
        if (periodUnchanged && amountUnchanged) {
            cbCreditRepaymentAgreement.setChecked(true);
            updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
        } else {
            cbCreditRepaymentAgreement.setChecked(false);
            updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
        }
    }

    /**
     * calculateByAllFlag is true only when the stored calculationMethod equals "ALL" exactly.
     * Before any lender response the value is null, which gives false.
     */
    private void submitRepayment() {
        boolean calculateByAllFlag = "ALL".equals(loanerParams.get("calculationMethod"));
        submitWithNotice(loanerParams, calculateByAllFlag);
    }

    /**
     * A non-empty promptMsg is shown in a dialog, and goToConfirm runs only from its confirm
     * callback. A null or empty prompt goes straight to goToConfirm.
     */
    public void submitWithNotice(Map<String, String> payParms, final boolean calculateByAllFlag) {
        String promptMsg = payParms.get("promptMsg");
        if (promptMsg != null && promptMsg.length() > 0) {
            NoticeDialog.showDefaultDialog(this, promptMsg, new NoticeDialog.onSureListener() {
                @Override
                public void onSure() {
                    goToConfirm(calculateByAllFlag);
                }
            });
        } else {
            goToConfirm(calculateByAllFlag);
        }
    }

    /**
     * 进入代还协议
     */
    private void openAgreement() {
        // First request of the agreement chain. Its success callback builds pendingIntent and then
        // calls requestFees, which launches the screen.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("creditCardNo", creditBankCard.getBankCardNo());
        params.put("loanAmt", loanAmount);
        params.put("bankKey", creditBankCard.getBankKey());
        params.put("token", userInfo.getToken());
        params.put("repaymentPeriod", repaymentPeriod);

        requestManager.request(requestManager.getUrl("obtainLenders"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                Logger.log(getClass(), msg);
                String promptMsg = JsonUtils.getString(msg, "promptMsg");
                String calculationMethod = JsonUtils.getString(msg, "calculationMethod");
                String loanerType = JsonUtils.getString(msg, "loanerType");
                String configId = JsonUtils.getString(msg, "configId");
                String contractPartsId = JsonUtils.getString(msg, "contractPartsId");
                String loanSideKey = JsonUtils.getString(msg, "loanSideKey");

                loanerParams.put("loanSideKey", loanSideKey);
                loanerParams.put("promptMsg", promptMsg);
                loanerParams.put("calculationMethod", calculationMethod);
                loanerParams.put("loanerType", loanerType);
                loanerParams.put("configId", configId);
                loanerParams.put("contractPartsId", contractPartsId);

                // Only a valid amount continues; otherwise the toast from validateInput is the
                // only result of the tap.
                if (validateInput()) {
                    pendingIntent = new Intent(CreditRepaymentInfoInputActivity.this, CreditRepaymentAgreementActivity.class);
                    pendingIntent.putExtra("creditCard", creditBankCard);
                    // monthRepay and handingFee come from the discounted calculator before any
                    // coupon deduction, not from the handingFee field that goToConfirm sends.
                    pendingIntent.putExtra("monthRepay", handingFeeCalculator.getPeriodFee());
                    pendingIntent.putExtra("loanAmt", loanAmount);
                    pendingIntent.putExtra("handingFee", NumberUtils.parseDouble(handingFeeCalculator.getPoundage(), 2));
                    // The coupon's amount is passed only when a coupon exists and the term is not
                    // 7 days (-1); otherwise 0.0f is passed.
                    pendingIntent.putExtra("deductionAmount", coupon != null && -1 != repaymentPeriod ? coupon.getAmount() : 0.0f);//优惠券抵扣金额
                    pendingIntent.putExtra("repaymentPeriod", repaymentPeriod);
                    pendingIntent.putExtra("loanerType", loanerType);
                    pendingIntent.putExtra("configId", configId);
                    pendingIntent.putExtra("contractPartsId", contractPartsId);
                    pendingIntent.putExtra("loanSideKey", loanSideKey);
                    // The rebate tier is attached only for fee type 2.
                    if (feeType == 2) {
                        pendingIntent.putExtra("rebate", rebate);
                    }
                    if (!Logger.isNotEmpty(handWriteImagePath))
                        handWriteImagePath = "";
                    pendingIntent.putExtra("handWriteImagePath", handWriteImagePath);
                    // Must run after pendingIntent is complete, because the getFees callback adds
                    // to this same intent and launches it.
                    requestFees();
                }
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(CreditRepaymentInfoInputActivity.this, msg);
            }
        });

    }

    /**
     * The getFees response is parsed with Gson into CreditRepayArgBen, attached under "argBen",
     * and the agreement screen is started with request code 1. Its result returns through
     * onActivityResult.
     */
    private void requestFees() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", userInfo.getToken());
        params.put("loanAmt", loanAmount);
        params.put("period", repaymentPeriod);
        Logger.log(getClass(), requestManager.getUrl("getFees"));

        requestManager.request(requestManager.getUrl("getFees"), params, new MessageCallback() {
            @Override
            public void showMessage(String msg) {
                Logger.log(getClass(), msg);
                Gson gson = new Gson();
                CreditRepayArgBen argBen = gson.fromJson(msg, CreditRepayArgBen.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("argBen", argBen);
                pendingIntent.putExtras(bundle);
                startActivityForResult(pendingIntent, 1);
            }

            @Override
            public void showError(String msg) {
                ToastUtils.showToast(CreditRepaymentInfoInputActivity.this, msg);
            }
        });

    }

    /**
     * Validates the amount again. If it is invalid, only a toast appears and nothing is launched.
     */
    private void goToConfirm(boolean calculateByAllFlag) {
        if (validateInput()) {
            pendingIntent = new Intent(this, CreditRepaymentInputConfirm.class);
            pendingIntent.putExtra("creditCard", creditBankCard);
            pendingIntent.putExtra("debitCard", debitBankCard);
            pendingIntent.putExtra("loanAmt", loanAmount);
            // Sends the final fee held in handingFee, after any coupon, parsed to two decimals.
            pendingIntent.putExtra("handingFee", NumberUtils.parseDouble(handingFee, 2));
            pendingIntent.putExtra("repaymentPeriod", repaymentPeriod);
            // The signature is passed as the result of Logger.encodeImage on the stored path, not
            // as the path itself.
            pendingIntent.putExtra("userSignature", Logger.encodeImage(handWriteImagePath));
            pendingIntent.putExtra("coupon", coupon);
            pendingIntent.putExtra("calculateByAllFlag", calculateByAllFlag);
            pendingIntent.putExtra("loanerType", loanerParams.get("loanerType"));
            pendingIntent.putExtra("configId", loanerParams.get("configId"));
            pendingIntent.putExtra("contractPartsId", loanerParams.get("contractPartsId"));
            pendingIntent.putExtra("loanSideKey", loanerParams.get("loanSideKey"));
            // Only the first deposit card's number is sent, and only when the list is non-empty.
            if (userInfo != null && userInfo.getDepositsCards().size() > 0) {
                pendingIntent.putExtra("depositsCardNo", userInfo.getDepositsCards().get(0).getBankCardNo());
            }
            startActivity(pendingIntent);
        }
    }

    /**
     * Commas are stripped before parsing, so "2,000" is checked as 2000. Empty text gets its own
     * toast; otherwise the result is whatever isAmountValid returns.
     */
    private boolean validateInput() {
        boolean validFlag = false;
        String creditMoney = creditRepayEdtAmount.getText().toString().replaceAll(",", "");
        double amount = NumberUtils.parseDouble(creditMoney, 2);
        if (TextUtils.isEmpty(creditMoney)) {
            ToastUtils.showToast(this, "请输入代还金额");
        } else if (isAmountValid(amount)) {
            validFlag = true;
        }
        return validFlag;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. 2550 fails the
     * multiple-of-100 test (2550 % 100 is 50); 900 passes it but is below 1000; 60000 without an
     * award credit exceeds the 50000 cap. When an award credit exists, its free limit replaces the
     * 50000 cap, so a limit of 20000 rejects 25000.
     */
    private boolean isAmountValid(double amount) {
        boolean rt = false;
        // Amounts below 100, including 0, get the multiple-of-100 message rather than the minimum
        // message.
        if (amount < 100.0 || amount % 100 != 0) {
            ToastUtils.showToast(this, "代还金额为100的整数倍");
        } else if (amount < 1000) {
            ToastUtils.showToast(this, "代还金额要大于1000且小于您的授信额度");
        } else {
            if (userInfo != null && userInfo.getAwardCredit() != null) {
                if (amount > userInfo.getAwardCredit().getFreeLimit()) {
                    ToastUtils.showToast(this, "代还金额要大于1000且小于您的授信额度" + userInfo.getAwardCredit().getFreeLimit());
                } else {
                    rt = true;
                }
            } else {
                if (amount > 50000) {
                    ToastUtils.showToast(this, "代还金额不可大于上限50000");
                } else {
                    rt = true;
                }
            }
        }

        return rt;
    }

    /**
     * unbind clears the view fields. cancel is called only when initView has created
     * requestManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    /**
     * 取得返回的手写签名图片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; only result code 123 with non-null data stores the path
        // and sets signed. Nothing here ever sets signed back to false.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 123 && data != null) {//resultCode为123时保存手写签名路径，并标记用户已签名
            handWriteImagePath = data.getStringExtra("HandWriteImgPath");
            signed = true;
        }
    }

    /**
     * The order must match getTextViews so the two lists stay index-aligned.
     */
    private List<ImageView> getImageViews() {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(img7d);
        imageViews.add(img6m);
        imageViews.add(img12m);
        imageViews.add(img18m);
        imageViews.add(img24m);
        return imageViews;
    }

    private List<TextView> getTextViews() {
        List<TextView> textViews = new ArrayList<>();
        textViews.add(tv7d);
        textViews.add(tv6m);
        textViews.add(tv12m);
        textViews.add(tv18m);
        textViews.add(tv24m);
        return textViews;
    }

    /**
     * 重新计算款费
     */
    private void recalculateFees() {
        // Refreshes useFrequentDiscount first; the branches below depend on it.
        updateFrequentFlag();//确认当前的利率状态
        String strCreditAmount = creditRepayEdtAmount.getText().toString();
        // Empty field: both fees show "0", submit is disabled, and only the plain fee line is
        // visible. loanAmount and repaymentPeriod keep their previous values.
        if (strCreditAmount.length() == 0) {//还款金额未填
            tvPeriodFee.setText("0");
            tvNoDiscountPoundage.setText("0");
            updateSubmitButton(false);
            tvNoDiscountPoundage.setVisibility(View.VISIBLE);
            rlFrequentcusDiscountContainer.setVisibility(View.GONE);
            rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
        } else {
            String creditAmount = strCreditAmount.replaceAll(",", "");
            double doubleCreditAmount = NumberUtils.parseDouble(creditAmount, 2);
            // loanAmount is updated before the cap check, so for one pass it can hold an amount
            // above 50000.
            loanAmount = doubleCreditAmount;
            // Amounts over 50000 are replaced in the field by the formatted 50000. That setText
            // fires the watcher again, and the next pass computes fees for the capped amount.
            if (doubleCreditAmount > 50000) {
                creditRepayEdtAmount.setText(AmountFormatter.format(50000.0));
                updateSubmitButton(false);
            } else {
                String selectedPeriodText = selectedPeriodView.getText().toString();
                // The 7-day row is hidden at any amount. Above 5000 a selected 7-day option is
                // switched to 6 periods, and this pass computes 6-period fees.
                if (doubleCreditAmount > 5000) {
                    rl7d.setVisibility(View.GONE);//代还金额大于5千隐藏七天的选择内容
                    //如果当前选择了七天还款则自动切换到六期
                    if (selectedPeriodText.equals("7")) {
                        // selectPeriod repoints selectedPeriodView at tv6m, and re-reading its
                        // text carries the switch into the parse below. selectedPeriod is also
                        // updated so the signed comparison sees 6.
                        selectPeriod(img6m, tv6m);
                        selectedPeriod = 6;
                        selectedPeriodText = selectedPeriodView.getText().toString();
                    }
                } else {
                    rl7d.setVisibility(View.GONE);//代还金额小于5千同样隐藏七天的选择内容
                }
                // The term is parsed from the option's label, so each label must be just its
                // number; the 7-day check compares against "7".
                Integer repayPeriod = NumberUtils.parseInt(selectedPeriodText);
                repaymentPeriod = repayPeriod;
                // For 7 days both calculators get days 7 and months 0. Every other option sets
                // months to the period count.
                if (selectedPeriodText.equals("7")) {//选择七天的情况计算
                    handingFeeCalculator.setDays(repayPeriod);
                    handingFeeCalculator.setMonths(0);
                    handingFeeCalculator.setAmount(doubleCreditAmount);
                    handingFeeCalculator.calculate();

                    // Set after the first calculator call, but neither calculator reads it: both
                    // use repayPeriod.
                    repaymentPeriod = -1;//选中7天的情况下下发参数为-1

                    defaultFeeCalculator.setDays(repayPeriod);
                    defaultFeeCalculator.setMonths(0);
                    defaultFeeCalculator.setAmount(doubleCreditAmount);
                    defaultFeeCalculator.calculate();
                } else {
                    handingFeeCalculator.setAmount(doubleCreditAmount);
                    handingFeeCalculator.setMonths(repayPeriod);
                    handingFeeCalculator.calculate();

                    defaultFeeCalculator.setMonths(repayPeriod);
                    defaultFeeCalculator.setAmount(doubleCreditAmount);
                    defaultFeeCalculator.calculate();
                }
                // A "0.00" period fee is shown as "0"; any other value is shown as returned.
                tvPeriodFee.setText(handingFeeCalculator.getPeriodFee().equals("0.00") ? "0" : handingFeeCalculator.getPeriodFee());
                //费用率类型为1时按多次优惠和优惠券计算，否则按返点档位计算
                if (feeType == 1) {
                    //优惠券和多次优惠都不可用时，只显示单笔款费
                    if (coupon == null && !useFrequentDiscount) {
                        // No coupon and no frequent discount: show the plain fee at the discounted
                        // calculator's rate.
                        rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                        rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                        tvNoDiscountPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : handingFeeCalculator.getPoundage());
                        handingFee = String.valueOf(tvNoDiscountPoundage.getText());//将显示的款费作为下发的款费
                    } else {
                        tvNoDiscountPoundage.setVisibility(View.GONE);
                        // The double discount needs a coupon, the frequent discount and a term
                        // other than 7 days. A coupon on the 7-day term drops to the
                        // single-discount branch.
                        if (coupon != null && useFrequentDiscount && -1 != repaymentPeriod) {//同时使用优惠券和多次优惠
                            //隐藏单一优惠部分，并显示多次+优惠券双重优惠部分
                            rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                            rlFrequentCouponDiscountContianer.setVisibility(View.VISIBLE);
                            tvBeforeFrequentDiscountPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置划线
                            tvBeforeCouponDiscountPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置划线
                            //刷新元素值
                            tvBeforeFrequentDiscountPrimaryPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : defaultFeeCalculator.getPoundage());
                            tvBeforeCouponDiscountPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : handingFeeCalculator.getPoundage());
                            // Example: 180.00 minus a coupon of 50 gives "130.0", which formatFee
                            // turns into "130.00". A coupon of 200 gives -20.0, which becomes "0",
                            // formatted as "0.00".
                            String fee = String.valueOf(Double.valueOf(tvBeforeCouponDiscountPoundage.getText().toString()) - coupon.getAmount());
                            handingFee = formatFee(Double.valueOf(fee) < 0 ? "0" : fee);//抵扣后款费小于0时按0处理
                            tvDoubleDiscountPoundage.setText(handingFee);//最终实付款费
                        } else {
                            // Single discount: the default-rate fee is struck through above the
                            // discounted fee, with an icon showing which discount applied.
                            rlFrequentcusDiscountContainer.setVisibility(View.VISIBLE);
                            rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                            tvPrimaryPoundage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //设置划线
                            tvPrimaryPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : defaultFeeCalculator.getPoundage());

                            // Here !useFrequentDiscount implies a coupon exists, because the
                            // no-coupon, no-frequent case was handled above; coupon.getAmount()
                            // relies on that.
                            if (!useFrequentDiscount) {//不享受多次优惠时使用优惠券抵扣
                                // On the 7-day term the coupon is ignored and the layout falls
                                // back to the plain fee line.
                                if (-1 != repaymentPeriod) { //选择七天时不使用优惠券，只显示单笔款费
                                    String fee = String.valueOf(Double.valueOf(tvPrimaryPoundage.getText().toString()) - coupon.getAmount());
                                    String couponTextFee = Double.valueOf(fee) < 0 ? "0" : fee;//抵扣后款费小于0时按0处理
                                    tvDiscountPoundage.setText(formatFee(couponTextFee));
                                    ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.coupon_discount);
                                    handingFee = formatFee(String.valueOf(tvDiscountPoundage.getText()));
                                } else {
                                    rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                                    rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                                    tvNoDiscountPoundage.setVisibility(View.VISIBLE);
                                    tvNoDiscountPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : handingFeeCalculator.getPoundage());
                                    handingFee = String.valueOf(tvNoDiscountPoundage.getText());//将显示的款费作为下发的款费
                                }
                            } else {
                                //享受多次优惠
                                tvDiscountPoundage.setText(handingFeeCalculator.getPoundage().equals("0.00") ? "0" : handingFeeCalculator.getPoundage());
                                // Frequent discount only: the discounted calculator's fee is the
                                // final fee, marked with the frequent-customer icon.
                                ivFrequentcusOrCounpon.setBackgroundResource(R.mipmap.frequent_customer_discount);
                                handingFee = formatFee(String.valueOf(tvDiscountPoundage.getText()));
                            }
                        }
                    }
                } else {
                    // 返点档位为1000时不打折
                    if (coupon == null && rebate == 1000) {
                        // Fee type other than 1, no coupon, rebate 1000: the default-rate fee is
                        // shown as returned, with no discount.
                        rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                        rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                        tvNoDiscountPoundage
                                .setText(defaultFeeCalculator.getPoundage());
                        handingFee = String.valueOf(tvNoDiscountPoundage.getText());
                    } else {
                        tvNoDiscountPoundage.setVisibility(View.GONE);
                        // Double discount in rebate mode needs a coupon, a rebate other than 1000,
                        // and a term other than 7 days.
                        if (coupon != null && rebate != 1000 && -1 != repaymentPeriod) {// 同时使用优惠券和返点
                            rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                            rlFrequentCouponDiscountContianer.setVisibility(View.VISIBLE);
                            tvBeforeFrequentDiscountPrimaryPoundage.getPaint()
                                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置划线
                            tvBeforeCouponDiscountPoundage.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置划线
                            // Default fees below 100 are shown as "100.00", so a default fee of
                            // 80.00 displays "100.00", and the next line discounts from that shown
                            // value.
                            tvBeforeFrequentDiscountPrimaryPoundage
                                    .setText(Double.parseDouble(defaultFeeCalculator.getPoundage()) < 100 ? "100.00"
                                            : defaultFeeCalculator.getPoundage()); // 款费最低按100.00显示
                            // The shown fee times rebate per thousand, stored by string
                            // concatenation: 250.00 with rebate 850 gives "212.5"; rebate 1000
                            // leaves it unchanged.
                            tvBeforeCouponDiscountPoundage
                                    .setText(Double.valueOf(tvBeforeFrequentDiscountPrimaryPoundage
                                            .getText().toString())
                                            * rebate
                                            / 1000.0 + "");
                            // The coupon is subtracted from the rebated fee, floored at 0 and
                            // formatted to two decimals.
                            String fee = String.valueOf(Double
                                    .valueOf(tvBeforeCouponDiscountPoundage.getText()
                                            .toString()) - coupon.getAmount());
                            handingFee = formatFee(Double.valueOf(fee) < 0 ? "0" : fee);// 抵扣后款费小于0时按0处理
                            tvDoubleDiscountPoundage.setText(handingFee);// 最终实付款费
                        } else {
                            rlFrequentcusDiscountContainer.setVisibility(View.VISIBLE);
                            rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                            tvPrimaryPoundage.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置划线
                            tvPrimaryPoundage.setText(Double
                                    .parseDouble(defaultFeeCalculator.getPoundage()) < 100 ? "100.00"
                                    : defaultFeeCalculator.getPoundage()); // 款费最低按100.00显示
                            // A rebate of 1000 in this branch implies a coupon exists, because the
                            // no-coupon case was handled above.
                            if (rebate == 1000) {// 不打折时使用优惠券抵扣
                                if (-1 != repaymentPeriod) { // 选择七天时不使用优惠券，只显示单笔款费
                                    String fee = String.valueOf(Double.valueOf(tvPrimaryPoundage.getText().toString())- coupon.getAmount());
                                    String couponTextFee = Double.valueOf(fee) < 0 ? "0": fee;// 抵扣后款费小于0时按0处理
                                    tvDiscountPoundage.setText(formatFee(couponTextFee));
                                    ivFrequentcusOrCounpon
                                            .setBackgroundResource(R.mipmap.coupon_discount);
                                    handingFee = formatFee(String.valueOf(tvDiscountPoundage.getText()));
                                } else {
                                    rlFrequentcusDiscountContainer.setVisibility(View.GONE);
                                    rlFrequentCouponDiscountContianer.setVisibility(View.GONE);
                                    tvNoDiscountPoundage.setVisibility(View.VISIBLE);
                                    tvNoDiscountPoundage.setText(Double
                                            .parseDouble(defaultFeeCalculator.getPoundage()) < 100 ? "100.00"
                                            : defaultFeeCalculator.getPoundage());
                                    // 将显示的款费作为下发的款费
                                    handingFee = String.valueOf(tvNoDiscountPoundage
                                            .getText());
                                }
                            } else {
                                // 按返点档位打折
                                tvDiscountPoundage.setText(Double.valueOf(tvPrimaryPoundage.getText().toString()) * rebate
                                        / 1000.0 + "");
                                // Rebate discount alone: tvDiscountPoundage shows the raw product
                                // such as "212.5", while handingFee holds the two-decimal
                                // "212.50".
                                ivFrequentcusOrCounpon
                                        .setBackgroundResource(R.mipmap.frequent_customer_discount);
                                handingFee = formatFee(String.valueOf(tvDiscountPoundage.getText()));
                            }
                        }
                    }
                }

                // Reached after every computed pass, so a button disabled by an empty field is
                // re-enabled here from the checkbox state.
                updateSubmitButton(cbCreditRepaymentAgreement.isChecked());
            }
        }

    }

    /**
     * Parses the text and rounds to two decimals with String.format: "12.5" becomes "12.50" and
     * "0" becomes "0.00". Non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    private String formatFee(String fee) {
        return String
                .format("%.2f", Double.valueOf(fee));
    }

    /**
     * 显示点击选择
     */
    private void selectPeriod(ImageView img, TextView tv) {
        // Changes only views, never selectedPeriod, which callers set themselves. Clearing focus
        // lets the notice hide when the field is empty.
        creditRepayEdtAmount.clearFocus();
        img.setVisibility(View.VISIBLE);
        selectedPeriodView = tv;
        tv.setTextColor(this.getResources().getColor(R.color.normal_green));
        for (ImageView imgView : periodImageViews) {
            // Views are compared by identity, so the lists must hold the same instances as the
            // bound fields passed in.
            if (imgView != img) {
                imgView.setVisibility(View.GONE);
            }
        }
        for (TextView textView : periodTextViews) {
            if (textView != tv) {
                textView.setTextColor(this.getResources().getColor(R.color.font_light_gray));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces only the cards and coupon; feeType and rebate keep their first values. Nothing
        // is recalculated here; the onResume that follows runs recalculateFees with the new
        // coupon.
        super.onNewIntent(intent);
        if (intent != null) {
            creditBankCard = (BankCardEntity) intent.getSerializableExtra("creditBankCard");
            debitBankCard = (BankCardEntity) intent.getSerializableExtra("debitBankCard");
            coupon = (CouponEntity) intent.getSerializableExtra("couponEntity");
        }
    }
}
