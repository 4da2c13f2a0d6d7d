/*
 * Holds a fund account snapshot. It has a success flag, a city code and a fetch-time string, plus
 * a latest-record object, an account-info object and a list of PayRecordEntity. Every field is
 * exposed to Gson and read through plain accessors; the nested objects and list are returned and
 * stored by reference.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so LastestRecord, AccountInfo and PayRecordEntity must be Serializable too, or
 * writing this object throws.
 */
public class ProvidentFundDetail implements Serializable {

    /**
     * A primitive boolean, so a reply without this key reads as failure.
     */
    @Expose
    private boolean operationResult;

    @Expose
    private String cityCode;
    /**
     * The field is called getTime, so its accessors come out as getGetTime and setGetTime, and the
     * JSON key is getTime.
     */
    @Expose
    private String getTime;

    /**
     * The field is named latestRecord while its type is LastestRecord, so the JSON key is
     * latestRecord.
     */
    @Expose
    private LastestRecord latestRecord;

    @Expose
    private AccountInfo accountInfo;

    /**
     * Each element is a PayRecordEntity. The list may be null when the JSON lacks payRecord.
     */
    @Expose
    private List<PayRecordEntity> payRecord;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public LastestRecord getLatestRecord() {
        return latestRecord;
    }

    public void setLatestRecord(LastestRecord latestRecord) {
        this.latestRecord = latestRecord;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public List<PayRecordEntity> getPayRecord() {
        return payRecord;
    }

    public void setPayRecord(List<PayRecordEntity> payRecord) {
        this.payRecord = payRecord;
    }
}
