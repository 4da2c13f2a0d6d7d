/*
 * Records one guarantee entry of a credit report: a serial number, a time text, content text, the
 * guaranteed party and an outstanding balance as a double.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * With no serialVersionUID the runtime computes one from the fields, so changing them stops older
 * serialized copies from loading; the annotation only hides the warning.
 */
@SuppressWarnings("serial")
public class GuaranteeInfo implements Serializable {
    /**
     * 序号
     */
    @Expose
    private int serialId;
    /**
     * 时间
     */
    @Expose
    private String time;
    /**
     * 内容
     */
    @Expose
    private String content;
    /**
     * 被担保人
     */
    @Expose
    private String vouchee;
    /**
     * 余额
     */
    @Expose
    private double balance;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVouchee() {
        return vouchee;
    }

    public void setVouchee(String vouchee) {
        this.vouchee = vouchee;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

}
