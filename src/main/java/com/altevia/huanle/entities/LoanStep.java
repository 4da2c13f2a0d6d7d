package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One step of the loan progress bar. stepLevel: 1 default, 2 passed, 3 notice, 4 rejected.
 */
public class LoanStep implements Serializable {

    @Expose
    private int stepLevel;
    /**
     * 步骤名称
     */
    @Expose
    private String stepName;
    /**
     * 步骤描述
     */
    @Expose
    private String stepDesc;
    @Expose
    private String iconUrl;

    public int getStepLevel() {
        return stepLevel;
    }

    public String getStepName() {
        return stepName;
    }

    public String getStepDesc() {
        return stepDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
