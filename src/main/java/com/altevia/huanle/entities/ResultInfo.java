/*
 * Carries the outcome of a user operation, a message in displayInfo and a success flag, both
 * @Expose fields for Gson; unlike several sibling entities it is not Serializable.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * @func供用户操作结果信息保存
 */

public class ResultInfo {

    @Expose
    private String displayInfo;
    @Expose
    private boolean operationResult;

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public boolean isOperationResult() {
        return operationResult;
    }
}
