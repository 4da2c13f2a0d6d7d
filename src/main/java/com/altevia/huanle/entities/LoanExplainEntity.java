/*
 * Groups a handling fee object and a LoanAmtEntity with a bank id and name, explain text and a
 * showtype string, all exposed to Gson, so one JSON object also fills the nested amount and card.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoanExplainEntity implements Serializable {

    @Expose
    private HandlingFeeEntity handlingFee;
    @Expose
    private LoanAmtEntity loanAmt;
    @Expose
    private String bankid;
    @Expose
    private String bankname;
    @Expose
    private String explain;

    /**
     * showtype is free text; nothing here restricts or interprets its values.
     */
    @Expose
    private String showtype;


    public HandlingFeeEntity getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(HandlingFeeEntity handlingFee) {
        this.handlingFee = handlingFee;
    }

    /**
     * Null when the JSON lacks loanAmt, so chained calls such as getLoanAmt().getAmount() need a
     * null check.
     */
    public LoanAmtEntity getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(LoanAmtEntity loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }
}
