/*
 * Holds a submission reply with a success flag, a display message, a nextProCode string and a
 * data-fetch id, each an @Expose field that Gson maps by name.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @func接收运营商信息接口参数
 */

public class SubmitCodeInfo implements Serializable{
    @Expose
    private boolean operationResult;
    /**显示信息*/
    @Expose
    private String displayInfo;
    /**
     * Kept as a plain String with no parsing or check; it stays null when nothing sets it.
     */
    @Expose
    private String nextProCode;
    /**数据抓取ID*/
    @Expose
    private String id;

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
}
