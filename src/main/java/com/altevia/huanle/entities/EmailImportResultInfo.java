/*
 * Reports the outcome of an email import request as a success flag, task and email identifiers and
 * a message, each exposed to Gson and reached through plain getters and setters.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EmailImportResultInfo implements Serializable {
    /**
     * 操作结果
     */
    @Expose
    private boolean operationResult;
    /**
     * 任务id
     */
    @Expose
    private String task_id;
    /**
     * 邮箱id
     */
    @Expose
    private String email_id;

    /**
     * 详细信息
     */
    @Expose
    private String displayInfo;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    /**
     * The underscore names task_id and email_id are the JSON keys under default Gson naming, so
     * renaming these fields breaks the mapping.
     */
    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }
}
