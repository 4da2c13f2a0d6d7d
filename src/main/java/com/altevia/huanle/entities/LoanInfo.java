/*
 * Summarises loans from a credit report with total, overdue, over-90-day and normal counts plus a
 * list of per-loan details, all filled by Gson or setters.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * The counts are stored apart from data, so totalQty need not equal data.size() and nothing checks
 * that the other counts add up to it.
 */
public class LoanInfo implements Serializable {
    /**
     * 总笔数
     */
    @Expose
    private int totalQty;
    /**
     * 有逾期记录的笔数
     */
    @Expose
    private int overdueQty;
    /**
     * 超过90天未还款的笔数
     */
    @Expose
    private int qverdue90Qty;
    /**
     * 正常笔数
     */
    @Expose
    private int normalQty;
    /**
     * 单笔借款详情
     */
    @Expose
    private List<LoanDetailInfo> data;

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

    public void setData(List<LoanDetailInfo> data) {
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

    /**
     * Returns the stored list itself, or null if the JSON had no data.
     */
    public List<LoanDetailInfo> getData() {
        return data;
    }

}
