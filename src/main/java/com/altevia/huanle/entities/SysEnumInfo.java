/*
 * Bundles lookup lists: marriage and education key-value options, cities, credit and deposit
 * banks, and the fund and social-security payment cities, all tagged with one int lastVersion.
 * Gson maps each list from an @Expose field of the same name.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * @func常量信息
 */

public class SysEnumInfo implements Serializable{

    /**
     * A single int stamp for the whole bundle; this class stores it without comparing it to
     * anything.
     */
    @Expose
    private int lastVersion;
    @Expose
    private List<KeyValue> eMarriage;
    @Expose
    private List<KeyValue> eEducation;
    @Expose
    private List<CityInfo> eCity;
    /**
     * Credit and deposit banks share the BankInfo type but are kept as separate lists, so the same
     * bank may appear in both.
     */
    @Expose
    private List<BankInfo> eCreditBank;
    @Expose
    private List<BankInfo> eDepositsBank;
    /**公积金缴纳城市对应的运营商*/
    @Expose
    private List<FundSecureSupportCity> ePayCity;
    /**社保缴纳城市对应的运营商*/
    @Expose
    private List<FundSecureSupportCity> ePaySbCity;

    /**
     * The accessor names keep the field's lowercase e prefix, as in geteMarriage, so they do not
     * follow the usual bean casing getEMarriage.
     */
    public List<KeyValue> geteMarriage() {
        return eMarriage;
    }

    public void seteMarriage(List<KeyValue> eMarriage) {
        this.eMarriage = eMarriage;
    }

    public List<BankInfo> geteCreditBank() {
        return eCreditBank;
    }

    public void seteCreditBank(List<BankInfo> eCreditBank) {
        this.eCreditBank = eCreditBank;
    }

    public List<BankInfo> geteDepositsBank() {
        return eDepositsBank;
    }

    public void seteDepositsBank(List<BankInfo> eDepositsBank) {
        this.eDepositsBank = eDepositsBank;
    }

    public int getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(int lastVersion) {
        this.lastVersion = lastVersion;
    }

    public List<KeyValue> geteEducation() {
        return eEducation;
    }

    public void seteEducation(List<KeyValue> eEducation) {
        this.eEducation = eEducation;
    }

    public List<FundSecureSupportCity> getePayCity() {
        return ePayCity;
    }

    public void setePayCity(List<FundSecureSupportCity> ePayCity) {
        this.ePayCity = ePayCity;
    }

    public List<CityInfo> geteCity() {
        return eCity;
    }

    public void seteCity(List<CityInfo> eCity) {
        this.eCity = eCity;
    }

    public List<FundSecureSupportCity> getePaySbCity() {
        return ePaySbCity;
    }

    public void setePaySbCity(List<FundSecureSupportCity> ePaySbCity) {
        this.ePaySbCity = ePaySbCity;
    }
}
