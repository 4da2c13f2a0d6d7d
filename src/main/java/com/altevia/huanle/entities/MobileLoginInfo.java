/*
 * Holds the reply to a phone login step: a display text, a code for the next step, an id, an image
 * encoded as Base64 text, and a success flag. Each field is a plain exposed value filled from JSON
 * and read through accessors.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @描述:手机登录返回的信息
 */
public class MobileLoginInfo implements Serializable {

    @Expose
    private String displayInfo;
    @Expose
    private String nextProCode;
    @Expose
    private String id;
    /**
     * Holds Base64 text. Decoding it into an image is left to callers, and it may be null when
     * absent.
     */
    @Expose
    private String verCodeBase64;
    /**
     * A primitive boolean, so a reply without operationResult reads as failure (false).
     */
    @Expose
    private boolean operationResult;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getNextProCode() {
        return nextProCode;
    }

    public void setNextProCode(String nextProCode) {
        this.nextProCode = nextProCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerCodeBase64() {
        return verCodeBase64;
    }

    public void setVerCodeBase64(String verCodeBase64) {
        this.verCodeBase64 = verCodeBase64;
    }
}
