/*
 * Holds the reply to a phone authentication step: a display text, two dynamic-code booleans, a
 * token, a success flag and a website string. All of them are exposed to Gson and read through
 * get-prefixed accessors, including the boolean ones.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @描述:手机认证的信息
 */
public class PhoneAuthInfo implements Serializable {

    @Expose
    private String displayInfo; //密码信息
    /**
     * dynamicCode and isDynamicCode are two separate fields. With Gson's default naming they map
     * to the distinct JSON keys dynamicCode and isDynamicCode, and each defaults to false when its
     * key is missing.
     */
    @Expose
    private boolean dynamicCode;//动态码
    @Expose
    private boolean isDynamicCode;//是否需要动态码
    /**
     * Null when the reply carries no token, so callers must check before sending it on.
     */
    @Expose
    private String mobileToken;
    @Expose
    private boolean operationResult;//操作结果
    @Expose
    private String website;//运营商信息




    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setDynamicCode(boolean dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public void setIsDynamicCode(boolean isDynamicCode) {
        this.isDynamicCode = isDynamicCode;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    /**
     * The boolean getters here use the get prefix, not is.
     */
    public boolean getDynamicCode() {
        return dynamicCode;
    }

    public boolean getIsDynamicCode() {
        return isDynamicCode;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    /**
     * Returns false when the reply lacked operationResult, because the field is a primitive
     * boolean.
     */
    public boolean getOperationResult() {
        return operationResult;
    }

    public String getWebsite() {
        return website;
    }

}
