/*
 * Holds a credit result from JSON: a score and award status as text, a countdown, the granted
 * limits in AwardCreditEntity and a rate in RateEntity.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * Unlike the nested AwardCreditEntity, this class is not Serializable, so it cannot go where Java
 * serialization is required.
 */
public class CreditLimitEntity {

    @Expose
    private String creditScore;
    @Expose
    private String awardStatus;
    /**
     * An int that stays 0 when absent, and no unit is set for it here.
     */
    @Expose
    private int countdown;
    @Expose
    private AwardCreditEntity awardCreditDto;
    @Expose
    private RateEntity rate;

    public RateEntity getRate() {
        return rate;
    }

    public void setRate(RateEntity rate) {
        this.rate = rate;
    }

    public AwardCreditEntity getAwardCreditDto() {
        return awardCreditDto;
    }

    public void setAwardCreditDto(AwardCreditEntity awardCreditDto) {
        this.awardCreditDto = awardCreditDto;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }
}
