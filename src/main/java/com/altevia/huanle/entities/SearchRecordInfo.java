/*
 * Splits search records into an organization group and a personal group, each with its own count
 * and its own list of SearchRecordDetailInfo, all mapped through Gson's @Expose fields.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SearchRecordInfo implements Serializable{

    /**
     * The counts are separate ints; nothing here keeps organizationQty equal to
     * organizationData.size() or personalQty equal to personalData.size().
     */
    @Expose
    private int organizationQty;
    @Expose
    private int personalQty;
    /**
     * The getters hand back the stored list itself, so a caller's changes to it show through this
     * object; a list that was never set stays null.
     */
    @Expose
    private List<SearchRecordDetailInfo> organizationData;
    @Expose
    private List<SearchRecordDetailInfo> personalData;

    public int getOrganizationQty() {
        return organizationQty;
    }

    public void setOrganizationQty(int organizationQty) {
        this.organizationQty = organizationQty;
    }

    public int getPersonalQty() {
        return personalQty;
    }

    public void setPersonalQty(int personalQty) {
        this.personalQty = personalQty;
    }

    public List<SearchRecordDetailInfo> getOrganizationData() {
        return organizationData;
    }

    public void setOrganizationData(List<SearchRecordDetailInfo> organizationData) {
        this.organizationData = organizationData;
    }

    public List<SearchRecordDetailInfo> getPersonalData() {
        return personalData;
    }

    public void setPersonalData(List<SearchRecordDetailInfo> personalData) {
        this.personalData = personalData;
    }
}
