/*
 * Carries the granted credit limits and their validity date as parsed from JSON. Nothing checks
 * that the parts add up to totalLimit.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AwardCreditEntity implements Serializable {
    @Expose
    private double freeLimit;
    /**
     * The date is kept as raw text, and parsing it is left to callers.
     */
    @Expose
    private String validDate;

    @Expose
    private double totalLimit;

    public double getIncreaseLimit() {
        return increaseLimit;
    }

    public void setIncreaseLimit(double increaseLimit) {
        this.increaseLimit = increaseLimit;
    }

    public void setFreeLimit(double freeLimit) {
        this.freeLimit = freeLimit;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setTotalLimit(double totalLimit) {
        this.totalLimit = totalLimit;
    }

    public double getFreeLimit() {
        return freeLimit;
    }

    public String getValidDate() {
        return validDate;
    }

    public double getTotalLimit() {
        return totalLimit;
    }

    /**
     * Declared after the accessors, but Gson exposes it like the other fields.
     */
    @Expose
    private double increaseLimit;
}
