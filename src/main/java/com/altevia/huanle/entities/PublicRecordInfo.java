/*
 * Holds counts and detail lists for four kinds of public record: owed taxes, penalties, violations
 * and owed telecom fees. Each kind has an int count and a List of PublicRecordDetailInfo, all
 * exposed to Gson and set independently through plain accessors. Because counts and lists arrive
 * separately, a caller that shows both should not assume they agree.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * A missing count key reads as 0, and a missing list key reads as null. A kind can therefore
 * report 0 with a null list, or a nonzero count with a null list.
 */
public class PublicRecordInfo implements Serializable{

    /**
     * 欠缴税款条数
     */
    @Expose
    private int oweTaxesQty;
    /**
     * 行政处罚条数
     */
    @Expose
    private int sentenceQty;
    /**
     * 违章信息条数
     */
    @Expose
    private int punishQty;
    /**
     * 欠缴电信费条数
     */
    @Expose
    private int oweTelecomQty;
    /**
     * 欠缴税款详情
     */
    @Expose
    private List<PublicRecordDetailInfo> oweTaxesData;

    /**
     * 行政处罚详情
     */
    @Expose
    private List<PublicRecordDetailInfo> sentenceData;

    /**
     * 违章信息详情
     */
    @Expose
    private List<PublicRecordDetailInfo> punishData;

    /**
     * 欠缴电信费详情
     */
    @Expose
    private List<PublicRecordDetailInfo> oweTelecomData;

    /**
     * Returned as sent; it is not computed from the size of oweTaxesData.
     */
    public int getOweTaxesQty() {
        return oweTaxesQty;
    }

    public void setOweTaxesQty(int oweTaxesQty) {
        this.oweTaxesQty = oweTaxesQty;
    }

    public int getSentenceQty() {
        return sentenceQty;
    }

    public void setSentenceQty(int sentenceQty) {
        this.sentenceQty = sentenceQty;
    }

    public int getPunishQty() {
        return punishQty;
    }

    public void setPunishQty(int punishQty) {
        this.punishQty = punishQty;
    }

    /**
     * As with the other counts, a list of three detail rows can sit beside any count value, since
     * nothing here compares them.
     */
    public int getOweTelecomQty() {
        return oweTelecomQty;
    }

    public void setOweTelecomQty(int oweTelecomQty) {
        this.oweTelecomQty = oweTelecomQty;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<PublicRecordDetailInfo> getOweTaxesData() {
        return oweTaxesData;
    }

    public void setOweTaxesData(List<PublicRecordDetailInfo> oweTaxesData) {
        this.oweTaxesData = oweTaxesData;
    }

    public List<PublicRecordDetailInfo> getSentenceData() {
        return sentenceData;
    }

    public void setSentenceData(List<PublicRecordDetailInfo> sentenceData) {
        this.sentenceData = sentenceData;
    }

    public List<PublicRecordDetailInfo> getPunishData() {
        return punishData;
    }

    public void setPunishData(List<PublicRecordDetailInfo> punishData) {
        this.punishData = punishData;
    }

    public List<PublicRecordDetailInfo> getOweTelecomData() {
        return oweTelecomData;
    }

    /**
     * Stores the caller's list by reference without copying; the other three list setters do the
     * same.
     */
    public void setOweTelecomData(List<PublicRecordDetailInfo> oweTelecomData) {
        this.oweTelecomData = oweTelecomData;
    }
}
