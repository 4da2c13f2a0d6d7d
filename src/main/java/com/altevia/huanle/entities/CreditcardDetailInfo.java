/*
 * Describes one credit card entry with its name, total and used limits, overdue month counts and a
 * status text, filled field by field through setters or by Gson from the @Expose fields.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Limits are doubles, so derived values such as a remaining limit are binary floating point: 0.3
 * minus 0.1 gives 0.19999999999999998, not 0.2.
 */
public class CreditcardDetailInfo implements Serializable {

    /**
     * 卡片的名称
     */
    @Expose
    private String name;

    /**
     * 总授信额度
     */
    @Expose
    private double limit;

    /**
     * 已用额度
     */
    @Expose
    private double limitUsed;

    /**
     * 逾期月数
     */
    @Expose
    private int overdueMQty;

    /**
     * 超过90天未还款次数
     */
    @Expose
    private int qverdue90MQty;

    /**
     * 卡片状态
     */
    @Expose
    private String stateDsc;

    public void setName(String name) {
        this.name = name;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public void setLimitUsed(double limitUsed) {
        this.limitUsed = limitUsed;
    }

    public void setOverdueMQty(int overdueMQty) {
        this.overdueMQty = overdueMQty;
    }

    /**
     * The field and accessor keep the qverdue spelling; renaming the field changes the JSON key
     * Gson matches by default.
     */
    public void setQverdue90MQty(int qverdue90MQty) {
        this.qverdue90MQty = qverdue90MQty;
    }

    public void setStateDsc(String stateDsc) {
        this.stateDsc = stateDsc;
    }

    public String getName() {
        return name;
    }

    public double getLimit() {
        return limit;
    }

    public double getLimitUsed() {
        return limitUsed;
    }

    public int getOverdueMQty() {
        return overdueMQty;
    }

    public int getQverdue90MQty() {
        return qverdue90MQty;
    }

    public String getStateDsc() {
        return stateDsc;
    }

}
