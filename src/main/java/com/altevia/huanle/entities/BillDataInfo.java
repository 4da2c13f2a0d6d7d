package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One entry of a credit card bill. amount is a decimal string, negative for a repayment.
 */
public class BillDataInfo implements Serializable {

    @Expose
    private String date;
    @Expose
    private String amount;
    @Expose
    private String desc;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }
}
