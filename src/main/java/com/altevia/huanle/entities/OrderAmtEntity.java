/*
 * Adds a payment amount, a period number and a list of payment-method entries to whatever
 * ResultInfo declares. Both payAmt and periodNo are kept as strings, so callers parse them
 * themselves.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderAmtEntity extends ResultInfo {

    @Expose
    private String payAmt;
    @Expose
    private String periodNo;
    /**
     * May be null when the JSON lacks the key, so check it before iterating.
     */
    @Expose
    private List<PayMethodEntity> payMethodEnum;

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public List<PayMethodEntity> getPayMethodEnum() {
        return payMethodEnum;
    }

    public void setPayMethodEnum(List<PayMethodEntity> payMethodEnum) {
        this.payMethodEnum = payMethodEnum;
    }

}
