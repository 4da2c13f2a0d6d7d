/*
 * Gson data holder for one monthly credit card bill, with getters only. Its data list holds
 * BillDataInfo entries whose amounts are signed decimal strings.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * One monthly credit card bill. billDate is "yyyy-MM-..."; data holds its entries.
 */
public class CreditCardBillInfo implements Serializable {

    @Expose
    private String billDate;
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    /**
     * 应还金额
     */
    @Expose
    private String receivableAmt;
    @Expose
    private List<BillDataInfo> data;

    public String getBillDate() {
        return billDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * A string like the entry amounts, so callers must parse it before any arithmetic.
     */
    public String getReceivableAmt() {
        return receivableAmt;
    }

    public List<BillDataInfo> getData() {
        return data;
    }
}
