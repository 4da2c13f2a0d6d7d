/*
 * Holds a bank card's key, name, number and experienceCard flag from JSON. It adds the same logo
 * address and tail label helpers as the other card classes.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.util.Logger;

import java.io.Serializable;

public class BankCardEntity implements Serializable{
    @Expose
    private String bankKey;
    @Expose
    private String bankName;
    @Expose
    private String bankCardNo;

    public boolean isExperienceCard() {
        return experienceCard;
    }

    public void setExperienceCard(boolean experienceCard) {
        this.experienceCard = experienceCard;
    }

    /**
     * Stays false when the JSON omits it.
     */
    @Expose
    private boolean experienceCard;

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankKey() {
        return bankKey;
    }

    /**
     * Returns an empty string for a null or empty key. Otherwise it returns the fixed prefix plus
     * the key plus ".png".
     */
    public String getBankLogoUrl()
    {
        String url = "";
        if(!TextUtils.isEmpty(bankKey)){
            url = "http://cdn.example/resource/images/bank/"+bankKey+".png";
        }
        return url;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Passes bankCardNo to Logger.formatTail as it stands, null or empty included, with no guard
     * before the call.
     */
    public String getBankCardNoEnd4()
    {
        return Logger.formatTail("尾号", bankCardNo, 4);
    }

    public String getBankCardNo() {
        return bankCardNo;
    }
}
