package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * One pay method offered for a repayment. payMethod "1" is UnionPay.
 */
public class PayMethodEntity {

    @Expose
    private String payMethod;
    @Expose
    private String payMethodName;

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayMethodName() {
        return payMethodName;
    }
}
