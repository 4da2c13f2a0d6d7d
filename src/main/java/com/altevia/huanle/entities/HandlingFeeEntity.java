package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * The handling fee and the debit card it moves through. A negative amount is about to be deducted,
 * zero or positive is about to arrive. remark is the text shown under it.
 */
public class HandlingFeeEntity extends LoanAmtEntity {

    @Expose
    private String remark;

    public String getRemark() {
        return remark;
    }
}
