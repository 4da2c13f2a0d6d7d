/*
 * All six fields are exposed to Gson and again through getter and setter pairs that neither copy
 * nor check values. Nothing here advances the authentication flow, so the token and next step code
 * are only data for the caller to act on.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 描述：上传手机号后返回的手机认证信息实体
 */
public class InitMobileAuthInfo implements Serializable {

    /**
     * 提示内容
     */
    @Expose
    private String displayInfo;

    /**
     * 手机认证的令牌
     */
    @Expose
    private String mobileToken;
    /**
     * base64编码的验证码图片
     */
    @Expose
    private String verCodeBase64;

    /**
     * 操作结果
     */
    @Expose
    private boolean operationResult;

    /**
     * 登录的网站名
     */
    @Expose
    private String website;

    /**
     * 下一个流程
     */
    @Expose
    private String nextProCode;

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    /**
     * Returns the captcha image still base64-encoded; decoding it to image bytes is left to the
     * caller.
     */
    public String getVerCodeBase64() {
        return verCodeBase64;
    }

    public void setVerCodeBase64(String verCodeBase64) {
        this.verCodeBase64 = verCodeBase64;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Null when the JSON has no next step code, so callers should check before branching on it.
     */
    public String getNextProCode() {
        return nextProCode;
    }

    public void setNextProCode(String nextProCode) {
        this.nextProCode = nextProCode;
    }

}
