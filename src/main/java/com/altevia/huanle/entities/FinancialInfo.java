/*
 * Holds one bill and repayment record for a card: an identifier, the nested card, and dates and
 * amounts such as the amount due, minimum due, unbilled amount, balance and remaining days. Every
 * value except the card is kept as the text the JSON carried, so no arithmetic, date logic or
 * validation happens here.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FinancialInfo implements Serializable {

    /**
     * 账单/还款信息的id
     */
    @Expose
    private String ccardFinancialId;
    /**
     * 信用卡信息
     */
    @Expose
    private BankCard bankCard;
    /**
     * 有效期
     */
    @Expose
    private String expiryDate;
    /**
     * 剩余天数
     */
    @Expose
    private String remainingDays;
    /**
     * 本期应缴金额
     */
    @Expose
    private String receivableAmt;
    /**
     * 未出账单金额
     */
    @Expose
    private String nonBillAmt;
    /**
     * 本期最低应缴
     */
    @Expose
    private String minReceivableAmt;
    /**
     * 还款截至日
     */
    @Expose
    private String duePayDate;
    /**
     * 账单日
     */
    @Expose
    private String statementDate;
    /**
     * 账面余额
     */
    @Expose
    private String residualAmount;

    public String getCcardFinancialId() {
        return ccardFinancialId;
    }

    public void setCcardFinancialId(String ccardFinancialId) {
        this.ccardFinancialId = ccardFinancialId;
    }

    /**
     * Returns the nested card object as set, null when the JSON omitted it; Java serialization of
     * this object also needs that type to be serializable.
     */
    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Remaining days is text too and is never recomputed from duePayDate or any clock, so it stays
     * as delivered.
     */
    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    /**
     * Amounts come back as strings, so comparing them needs parsing first; as text, "100" sorts
     * before "99".
     */
    public String getReceivableAmt() {
        return receivableAmt;
    }

    public void setReceivableAmt(String receivableAmt) {
        this.receivableAmt = receivableAmt;
    }

    public String getNonBillAmt() {
        return nonBillAmt;
    }

    public void setNonBillAmt(String nonBillAmt) {
        this.nonBillAmt = nonBillAmt;
    }

    public String getMinReceivableAmt() {
        return minReceivableAmt;
    }

    public void setMinReceivableAmt(String minReceivableAmt) {
        this.minReceivableAmt = minReceivableAmt;
    }

    public String getDuePayDate() {
        return duePayDate;
    }

    public void setDuePayDate(String duePayDate) {
        this.duePayDate = duePayDate;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getResidualAmount() {
        return residualAmount;
    }

    public void setResidualAmount(String residualAmount) {
        this.residualAmount = residualAmount;
    }

}
