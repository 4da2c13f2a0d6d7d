/*
 * Holds one repayment order as sent by the server. It carries amounts, periods, bank card data,
 * status text, loan steps, overdue details, payment-button state and animation hints, all exposed
 * to Gson. Besides plain accessors, two derived getters build display values from stored fields.
 * getBankCardNoEnd4 formats the card number through Logger, and getBankLogoUrl joins bankKey into
 * a fixed image path. Being Serializable, the nested LoanExplainEntity, LoanStep and
 * OverdueInfoEntity values must also be serializable for the whole object to be written out.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are filled from JSON by name. A missing numeric key reads as 0, and a missing object
 * or string reads as null.
 */
public class OrdersEntity implements Serializable {
    /**
     * 还款金额
     */
    @Expose
    private double payAmt;
    /**
     * 期数
     */
    @Expose
    private int billPeriod;
    /**
     * 银行名称
     */
    @Expose
    private String bankName;
    /**
     * 选择的银行卡号
     */
    @Expose
    private String bankCard;
    /**
     * 借款状态的文本显示
     */
    @Expose
    private String orderStatus;
    /**
     * 订单编号
     */
    @Expose
    private int orderId;

    /**
     * 放款时间
     */
    @Expose
    private String makeLoanDay;
    /**
     * 放款说明
     */
    @Expose
    private LoanExplainEntity loanExplain;

    /**
     * 状态集合
     */
    @Expose
    private List<LoanStep> loanStep;
    /**
     * 还款日期
     */
    @Expose
    private String repaymentDate;

    /**
     * 逾期信息
     */
    @Expose
    private OverdueInfoEntity overdueInfo;

    /**
     * 支付按钮的状态
     */
    @Expose
    private String payStatus;

    /**
     * 支付状态的提示信息
     */
    @Expose
    private String payStatusMessage;
    /**
     * 借款金额
     */
    @Expose
    private double loanAmt;
    /**
     * 总期数
     */
    @Expose
    private int totalPeriod;
    /**
     * 支付密码获取上限剩余次数
     */
    @Expose
    private int triesLimit;
    /**
     * 订单状态变更时是否需要动画
     */
    @Expose
    private int showAnim;
    /**
     * 动画展示的文字
     */
    @Expose
    private String showAnimText;

    /**
     * 银行编码, 用于拼接银行logo地址
     */
    @Expose
    private String bankKey;


    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it change this
     * order.
     */
    public List<LoanStep> getLoanStep() {
        return loanStep;
    }

    public LoanExplainEntity getLoanExplain() {
        return loanExplain;
    }

    public void setLoanExplain(LoanExplainEntity loanExplain) {
        this.loanExplain = loanExplain;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setLoanStep(List<LoanStep> loanStep) {
        this.loanStep = loanStep;
    }

    public void setBillPeriod(int billPeriod) {
        this.billPeriod = billPeriod;
    }

    /**
     * payAmt and loanAmt are doubles. Money shown from them should be rounded to a fixed number of
     * decimals first.
     */
    public void setPayAmt(double payAmt) {
        this.payAmt = payAmt;
    }

    public void setOverdueInfo(OverdueInfoEntity overdueInfo) {
        this.overdueInfo = overdueInfo;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getBillPeriod() {
        return billPeriod;
    }

    /**
     * The amount to pay in this order's period. It is stored separately from loanAmt, and nothing
     * here relates the two.
     */
    public double getPayAmt() {
        return payAmt;
    }

    public OverdueInfoEntity getOverdueInfo() {
        return overdueInfo;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getBankName() {
        return bankName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * A primitive int, so an order whose JSON lacks orderId reads as 0.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getBankCard() {
        return bankCard;
    }

    /**
     * Null or empty bankCard gives an empty string, so the view never sees null. Otherwise the
     * label literal, the card number and a count of 4 go to Logger.formatTail, and its result is
     * returned.
     */
    public String getBankCardNoEnd4() {
        return TextUtils.isEmpty(bankCard) ? "" : Logger.formatTail("尾号", bankCard, 4);
    }

    /**
     * Used by getBankLogoUrl, which yields a path only when this key is non-empty.
     */
    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    /**
     * The amount borrowed. It is held apart from payAmt, the amount owed in the current period.
     */
    public double getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(double loanAmt) {
        this.loanAmt = loanAmt;
    }

    /**
     * 获得银行logo url
     */
    public String getBankLogoUrl() {
        // TextUtils.isEmpty is true for both null and "", so either gives "". Otherwise the fixed
        // image base is followed by the key and ".png"; a key of K yields that base + K + ".png".
        // The key is joined as given, so a key containing slashes or spaces ends up in the path
        // unchanged.
        return (!TextUtils.isEmpty(bankKey)) ? "http://res.example/resource/images/bank/" + bankKey + ".png" : "";
    }

    public String getMakeLoanDay() {
        return makeLoanDay;
    }

    public void setMakeLoanDay(String makeLoanDay) {
        this.makeLoanDay = makeLoanDay;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    /**
     * A primitive int, so a missing key reads as 0 remaining tries.
     */
    public int getTriesLimit() {
        return triesLimit;
    }

    public void setTriesLimit(int triesLimit) {
        this.triesLimit = triesLimit;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusMessage() {
        return payStatusMessage;
    }

    public void setPayStatusMessage(String payStatusMessage) {
        this.payStatusMessage = payStatusMessage;
    }

    /**
     * An int flag rather than a boolean. Callers test it against a number, and a missing key gives
     * 0.
     */
    public int getShowAnim() {
        return showAnim;
    }

    /**
     * showAnimText is set separately, so a caller setting this flag must also supply the text it
     * shows.
     */
    public void setShowAnim(int showAnim) {
        this.showAnim = showAnim;
    }

    public String getShowAnimText() {
        return showAnimText;
    }

    public void setShowAnimText(String showAnimText) {
        this.showAnimText = showAnimText;
    }
}
