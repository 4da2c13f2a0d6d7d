/*
 * Holds the overdue details of an order: bank key, bank name and card number, the late-day count,
 * two penalty amounts and a subject. All of these come from exposed JSON fields. getBankCardNoEnd4
 * builds a display form of the card number in the same way as OrdersEntity.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.util.Logger;

import java.io.Serializable;

/**
 * 订单的逾期信息
 */
public class OverdueInfoEntity implements Serializable {


    /**
     * 选择的银行卡编码
     */
    @Expose
    private String bankKey;
    /**
     * 逾期天数
     */
    @Expose
    private int lateDays;
    /**
     * 实际违约金
     */
    @Expose
    private double breachAmt;
    /**
     * 滞纳金
     */
    @Expose
    private double lateCharge;
    /**
     * 银行名称
     */
    @Expose
    private String bankName;
    /**
     * 选择卡银行卡的卡号
     */
    @Expose
    private String bankCardNo;
    /**
     * 逾期费的分类汇总字段
     */
    @Expose
    private String subject;

    /**
     * Carries the same bank key as OrdersEntity but is stored separately, so the two may differ if
     * the server sends different values.
     */
    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    /**
     * A primitive int, so a missing late-day count reads as 0.
     */
    public void setLateDays(int lateDays) {
        this.lateDays = lateDays;
    }

    /**
     * breachAmt and lateCharge are separate doubles. Any total shown to the user must be added by
     * the caller and rounded; for example, 12.5 + 3.25 gives 15.75.
     */
    public void setBreachAmt(double breachAmt) {
        this.breachAmt = breachAmt;
    }

    public void setLateCharge(double lateCharge) {
        this.lateCharge = lateCharge;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public int getLateDays() {
        return lateDays;
    }

    public double getBreachAmt() {
        return breachAmt;
    }

    public double getLateCharge() {
        return lateCharge;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * Returns "" for a null or empty card number. Otherwise it delegates to Logger.formatTail with
     * a label literal, the card number and 4.
     */
    public String getBankCardNoEnd4(){
        return TextUtils.isEmpty(bankCardNo) ? "" : Logger.formatTail("尾号", bankCardNo, 4);
    }

    /**
     * A free-text subject with no check; it may be null.
     */
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
