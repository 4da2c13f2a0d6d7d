/*
 * Pairs an amount, held as a double, with the bank card object it refers to; both are Gson-exposed
 * and default to 0 and null when absent.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoanAmtEntity implements Serializable {

    @Expose
    private double amount;
    @Expose
    private BankCardDeductReceive bankcard;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankcard(BankCardDeductReceive bankcard) {
        this.bankcard = bankcard;
    }

    public double getAmount() {

        return amount;
    }

    public BankCardDeductReceive getBankcard() {
        return bankcard;
    }
}
