package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of refreshFinancialInfo. The keys are the same as the matching UserInfo fields, so the
 * callers copy each value straight into userInfo.
 */
public class RefreshFinancialInfo {

    @Expose
    private List<OrdersEntity> orders;
    @Expose
    private RateEntity rate;
    @Expose
    private AwardCreditEntity awardCredit;
    @Expose
    private String awardStatus;

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    public RateEntity getRate() {
        return rate;
    }

    public AwardCreditEntity getAwardCredit() {
        return awardCredit;
    }

    public String getAwardStatus() {
        return awardStatus;
    }
}
