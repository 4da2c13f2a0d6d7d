/*
 * Data holder for the identity step of the credit application, extending AuthStatusInfo for the
 * auth status. Unlike the read-only entities it has setters, so values parsed from a reply can be
 * changed in place. toString lists every field, for logging.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * Identity step of the credit application. authStatus comes from AuthStatusInfo. locality is a
 * city code, marriage and education are enum keys.
 */
public class IdentityInfo extends AuthStatusInfo {

    @Expose
    private String userName;
    @Expose
    private String idCardNo;
    /**
     * 身份证是否在有效期内
     */
    @Expose
    private boolean vaildDate;
    /**
     * 是否已完成手持身份证照
     */
    @Expose
    private boolean idCardAndMe;
    /**
     * The same kind of code as CityInfo.cityCode, not a city name.
     */
    @Expose
    private String locality;
    /**
     * Marriage and education hold KeyValue keys. The labels shown to the user are the matching
     * KeyValue values.
     */
    @Expose
    private String marriage;
    @Expose
    private String education;
    @Expose
    private String invitationCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public boolean isVaildDate() {
        return vaildDate;
    }

    public void setVaildDate(boolean vaildDate) {
        this.vaildDate = vaildDate;
    }

    public boolean isIdCardAndMe() {
        return idCardAndMe;
    }

    public void setIdCardAndMe(boolean idCardAndMe) {
        this.idCardAndMe = idCardAndMe;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    @Override
    public String toString() {
        // Lists the inherited authStatus first, then the fields in declaration order. This
        // includes the name and the full ID card number as they are held.
        return "IdentityInfo{authStatus=" + getAuthStatus() + ", userName=" + userName
                + ", idCardNo=" + idCardNo + ", vaildDate=" + vaildDate + ", idCardAndMe=" + idCardAndMe
                + ", locality=" + locality + ", marriage=" + marriage + ", education=" + education
                + ", invitationCode=" + invitationCode + "}";
    }
}
