/*
 * Holds the amounts, rates and dates that describe a credit repayment as BigDecimal, String and
 * Date properties, each read and written through its getter and setter pair. No method computes or
 * checks anything, so every field starts as null and keeps whatever the caller last set, including
 * null or negative values.
 */
package com.altevia.huanle.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Without a declared serialVersionUID, Java serialization derives one from the class shape, so
 * adding, removing or retyping a field makes earlier serialized instances fail to deserialize; the
 * annotation only silences the compiler warning about it.
 */
@SuppressWarnings("serial")
public class CreditRepayArgBen implements Serializable {
    /**
     * Monthly payment amount; as with every BigDecimal here, compare values with compareTo rather
     * than equals, because equals also compares scale, so 100.0 and 100.00 are unequal by equals
     * while compareTo returns 0.
     */
    private BigDecimal monthPayAmount;

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    /**
     * 管理费
     */
    private BigDecimal fee;

    /**
     * 总服务费
     */
    private BigDecimal totalMonthServiceAmt;

    /**
     * 每月服务费
     */
    private BigDecimal monthServiceAmt;

    /**
     * 担保费
     */
    private BigDecimal guaranteeAmt;

    /**
     * 每月执行服务费
     */
    private BigDecimal failMonthServiceAmt;

    /**
     * 每月执行担保费
     */
    private BigDecimal failGuaranteeMonthAmt;

    /**
     * 实发额
     */
    private BigDecimal actualAmount;

    /**
     * 月还本利
     */
    private BigDecimal monthPayPriInt;

    private BigDecimal penaltyRate;
    /**
     * Unlike the amounts, the overdue day count is kept as text, so callers must parse it and
     * handle null or non-numeric content themselves.
     */
    private String overdueDays;

    /**
     * 签约日期
     */
    private Date signedDate;

    /**
     * 提前还款服务费比例
     */
    private BigDecimal prePayServiceAmountRate;

    public BigDecimal getMonthPayAmount() {
        return monthPayAmount;
    }

    public void setMonthPayAmount(BigDecimal monthPayAmount) {
        this.monthPayAmount = monthPayAmount;
    }

    public BigDecimal getTotalMonthServiceAmt() {
        return totalMonthServiceAmt;
    }

    public void setTotalMonthServiceAmt(BigDecimal totalMonthServiceAmt) {
        this.totalMonthServiceAmt = totalMonthServiceAmt;
    }

    public BigDecimal getMonthServiceAmt() {
        return monthServiceAmt;
    }

    public void setMonthServiceAmt(BigDecimal monthServiceAmt) {
        this.monthServiceAmt = monthServiceAmt;
    }

    public BigDecimal getGuaranteeAmt() {
        return guaranteeAmt;
    }

    public void setGuaranteeAmt(BigDecimal guaranteeAmt) {
        this.guaranteeAmt = guaranteeAmt;
    }

    public BigDecimal getFailMonthServiceAmt() {
        return failMonthServiceAmt;
    }

    public void setFailMonthServiceAmt(BigDecimal failMonthServiceAmt) {
        this.failMonthServiceAmt = failMonthServiceAmt;
    }

    public BigDecimal getFailGuaranteeMonthAmt() {
        return failGuaranteeMonthAmt;
    }

    public void setFailGuaranteeMonthAmt(BigDecimal failGuaranteeMonthAmt) {
        this.failGuaranteeMonthAmt = failGuaranteeMonthAmt;
    }

    public BigDecimal getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(BigDecimal actualAmount) {
        this.actualAmount = actualAmount;
    }

    public BigDecimal getMonthPayPriInt() {
        return monthPayPriInt;
    }

    public void setMonthPayPriInt(BigDecimal monthPayPriInt) {
        this.monthPayPriInt = monthPayPriInt;
    }

    public BigDecimal getPenaltyRate() {
        return penaltyRate;
    }

    public void setPenaltyRate(BigDecimal penaltyRate) {
        this.penaltyRate = penaltyRate;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public BigDecimal getPrePayServiceAmountRate() {
        return prePayServiceAmountRate;
    }

    public void setPrePayServiceAmountRate(BigDecimal prePayServiceAmountRate) {
        this.prePayServiceAmountRate = prePayServiceAmountRate;
    }

    public Date getSignedDate() {
        return signedDate;
    }

    /**
     * Stores the caller's Date reference itself, so later mutation of that Date through the
     * caller's reference also changes this signing date, and getSignedDate hands out the same
     * reference.
     */
    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }
}
