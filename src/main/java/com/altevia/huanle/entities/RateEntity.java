/*
 * Holds four rate values as doubles in @Expose fields for Gson, and is Serializable, which Java
 * serialization of a UserInfo holding one in its rate field requires.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RateEntity implements Serializable{

    @Expose
    private double defHandingRate;
    /**
     * The accessors spell this field getMServiceRate and setMServiceRate, but Gson reads the field
     * itself, so with default naming the JSON key is mServiceRate.
     */
    @Expose
    private double mServiceRate;
    @Expose
    private double mInterestRate;
    @Expose
    private double handingRate;

    public double getDefHandingRate() {
        return defHandingRate;
    }

    public void setDefHandingRate(double defHandingRate) {
        this.defHandingRate = defHandingRate;
    }

    public void setMServiceRate(double mServiceRate) {
        this.mServiceRate = mServiceRate;
    }

    public void setMInterestRate(double mInterestRate) {
        this.mInterestRate = mInterestRate;
    }

    public void setHandingRate(double handingRate) {
        this.handingRate = handingRate;
    }

    public double getMServiceRate() {
        return mServiceRate;
    }

    public double getMInterestRate() {
        return mInterestRate;
    }

    public double getHandingRate() {
        return handingRate;
    }
}
