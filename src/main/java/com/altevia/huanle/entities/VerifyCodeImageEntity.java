/*
 * Carries a graphic verification reply: the usual message and success flag plus three vcode
 * strings (a URL, a string and a token), all @Expose fields for Gson. It is not Serializable.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * @func图形验证返回的信息
 */

public class VerifyCodeImageEntity {

    @Expose
    private String displayInfo;
    @Expose
    private boolean operationResult;
    /**
     * vcodeUrl, vcodeStr and vcodeToken are stored as received; this class neither fetches the URL
     * nor checks that any of them is set.
     */
    @Expose
    private String vcodeUrl;
    @Expose
    private String vcodeStr;
    @Expose
    private String vcodeToken;

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getVcodeUrl() {
        return vcodeUrl;
    }

    public void setVcodeUrl(String vcodeUrl) {
        this.vcodeUrl = vcodeUrl;
    }

    public String getVcodeStr() {
        return vcodeStr;
    }

    public void setVcodeStr(String vcodeStr) {
        this.vcodeStr = vcodeStr;
    }

    public String getVcodeToken() {
        return vcodeToken;
    }

    public void setVcodeToken(String vcodeToken) {
        this.vcodeToken = vcodeToken;
    }
}
