/*
 * Summarizes one credit card's billing state as parsed from JSON. It holds the linked BankCard,
 * the amounts, key dates, remaining days, and the addType and dataSrcType values. It only stores
 * values, and nothing here computes one field from another.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CCardFinancialInfo implements Serializable{
    @Expose
    private String ccardFinancialId;
    /**
     * Gson fills this nested card when the JSON has a matching object and leaves it null
     * otherwise.
     */
    @Expose
    private BankCard bankCard;
    @Expose
    private String expiryDate;
    /**
     * Every amount is a String, so callers parse it themselves. Text that is empty or not a number
     * must be handled there, not here.
     */
    @Expose
    private String residualAmount;
    @Expose
    private String receivableAmt;
    @Expose
    private String statementDate;
    /**
     * statementDate and billDate are separate fields, and each setter touches only its own.
     */
    @Expose
    private String billDate;
    @Expose
    private String minReceivableAmt;
    @Expose
    private String duePayDate;
    /**
     * remainingDays is text, not a count, and is not derived from duePayDate. The two can disagree
     * if the server sends them that way.
     */
    @Expose
    private String remainingDays;
    @Expose
    private String nonBillAmt;

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    /**
     * addType and dataSrcType sit between the accessors but are exposed to Gson like the rest.
     */
    @Expose
    private String addType;

    public String getDataSrcType() {
        return dataSrcType;
    }

    public void setDataSrcType(String dataSrcType) {
        this.dataSrcType = dataSrcType;
    }

    @Expose
    private String dataSrcType;

    public String getCcardFinancialId() {
        return ccardFinancialId;
    }

    public void setCcardFinancialId(String ccardFinancialId) {
        this.ccardFinancialId = ccardFinancialId;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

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

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    public String getDuePayDate() {
        return duePayDate;
    }

    public void setDuePayDate(String duePayDate) {
        this.duePayDate = duePayDate;
    }

    public String getResidualAmount() {
        return residualAmount;
    }

    public void setResidualAmount(String residualAmount) {
        this.residualAmount = residualAmount;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }
    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
}
