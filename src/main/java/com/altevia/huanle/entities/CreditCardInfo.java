/*
 * Summarizes a set of credit cards from JSON: counts by state, a time string and a list of
 * per-card details. It only stores values.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CreditCardInfo implements Serializable{
    @Expose
    private String time;
    /**
     * The counts are independent ints that default to 0. Nothing checks that normalQty and the
     * overdue counts add up to totalQty.
     */
    @Expose
    private int totalQty;
    @Expose
    private int normalQty;
    @Expose
    private int overdueQty;
    @Expose
    private int qverdue90Qty;
    /**
     * Null when the JSON has no list. The counts are not derived from its size.
     */
    @Expose
    private List<CreditcardDetailInfo> data;

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setOverdueQty(int overdueQty) {
        this.overdueQty = overdueQty;
    }

    public void setNormalQty(int normalQty) {
        this.normalQty = normalQty;
    }

    public void setQverdue90Qty(int qverdue90Qty) {
        this.qverdue90Qty = qverdue90Qty;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setData(List<CreditcardDetailInfo> data) {
        this.data = data;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public int getOverdueQty() {
        return overdueQty;
    }

    public int getNormalQty() {
        return normalQty;
    }

    public int getQverdue90Qty() {
        return qverdue90Qty;
    }

    public String getTime() {
        return time;
    }

    public List<CreditcardDetailInfo> getData() {
        return data;
    }
}
