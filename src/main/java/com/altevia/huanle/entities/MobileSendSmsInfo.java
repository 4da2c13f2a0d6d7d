/*
 * Holds the reply to a send-SMS request in the same shape as MobileLoginInfo, but without the id
 * field. That shape is a display text, a next-step code, Base64 image text and a success flag, all
 * exposed to Gson.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MobileSendSmsInfo implements Serializable {

    @Expose
    private String displayInfo;
    @Expose
    private String nextProCode;
    @Expose
    private String verCodeBase64;
    /**
     * Defaults to false when the key is missing, so an incomplete reply reads as failure.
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

    public String getVerCodeBase64() {
        return verCodeBase64;
    }

    public void setVerCodeBase64(String verCodeBase64) {
        this.verCodeBase64 = verCodeBase64;
    }
}
