/*
 * Holds a loan amount breakdown and the receiving bank card. Gson maps it from JSON through the
 * @Expose marks. It only stores values and computes nothing.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

public class AdcanceLoanInfo {

    /**
     * The money values are doubles, so an amount such as 0.1 is held in binary floating point and
     * can show rounding when summed or printed.
     */
    @Expose
    private double oddCorpus;
    @Expose
    private double demurrage;
    @Expose
    private double leviticusAmt;
    @Expose
    private double advServiceFee;
    /**
     * totaling is stored as received. Nothing here derives it from oddCorpus, demurrage,
     * leviticusAmt or advServiceFee, so it can differ from their sum.
     */
    @Expose
    private double totaling;

    /**
     * The bank fields are plain strings with no format check, and a missing JSON key leaves them
     * null.
     */
    @Expose
    private String bankName;
    @Expose
    private String bankCard;
    @Expose
    private String bankKey;

    public double getOddCorpus() {
        return oddCorpus;
    }

    public void setOddCorpus(double oddCorpus) {
        this.oddCorpus = oddCorpus;
    }

    public double getDemurrage() {
        return demurrage;
    }

    public void setDemurrage(double demurrage) {
        this.demurrage = demurrage;
    }

    public double getLeviticusAmt() {
        return leviticusAmt;
    }

    public void setLeviticusAmt(double leviticusAmt) {
        this.leviticusAmt = leviticusAmt;
    }

    public double getAdvServiceFee() {
        return advServiceFee;
    }

    public void setAdvServiceFee(double advServiceFee) {
        this.advServiceFee = advServiceFee;
    }

    public double getTotaling() {
        return totaling;
    }

    public void setTotaling(double totaling) {
        this.totaling = totaling;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }
}
