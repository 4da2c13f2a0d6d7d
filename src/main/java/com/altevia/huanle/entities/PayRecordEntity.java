/*
 * Holds one account record as exposed JSON fields: an amount, a balance, two date strings, a name,
 * a flag and a description. ProvidentFundDetail keeps a list of these records and is Serializable,
 * so this class must stay Serializable for that list to be written out.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PayRecordEntity implements Serializable {
    /**
     * money and acctBalance are floats, which give only about seven significant digits. A value
     * such as 12345.67 may not be held exactly, so format it before display.
     */
    @Expose
    private float money;
    @Expose
    private float acctBalance;
    @Expose
    private String targetDate;
    @Expose
    private String name;
    @Expose
    private String date;
    /**
     * A plain string flag. This class does not check its values or derive a sign for money from
     * it.
     */
    @Expose
    private String paymentFlag; // 收支
    @Expose
    private String description; // 单位

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }



    /**
     * The balance is stored as sent and is not recomputed from money, so nothing here keeps the
     * two consistent.
     */
    public float getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(float acctBalance) {
        this.acctBalance = acctBalance;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(String paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
