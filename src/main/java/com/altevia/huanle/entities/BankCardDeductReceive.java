/*
 * Describes the card used for a deduction as parsed from JSON. It derives two display strings: a
 * logo address built from the bank key and a tail label built from the card number.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.util.Logger;

import java.io.Serializable;

public class BankCardDeductReceive implements Serializable{

    @Expose
    private String bankKey;
    @Expose
    private String iconUrl;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a string, a number, a
     * map or a list. Callers must check its type before use.
     */
    @Expose
    private Object bankShortName;
    @Expose
    private String bankName;
    @Expose
    private String bankCardNo;
    @Expose
    private String cardKind;

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBankShortName(Object bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getBankKey() {
        return bankKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Object getBankShortName() {
        return bankShortName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getCardKind() {
        return cardKind;
    }

    /**
     * Returns an empty string when bankKey is null or empty. Otherwise it joins a fixed CDN
     * prefix, the key and ".png", so key "X1" ends in "/bank/X1.png".
     */
    public String getBankLogoUrl()
    {
        String url = "";

        if(!TextUtils.isEmpty(bankKey)){
            url = "http://cdn.example/resource/images/bank/"+bankKey+".png";
        }

        return url;
    }

    /**
     * Returns an empty string when the card number is null or empty, so Logger.formatTail only
     * ever receives a non-empty number.
     */
    public String getBankCardNoEnd4(){
        String end4 = "";
        if(!TextUtils.isEmpty(bankCardNo)){
            end4 = Logger.formatTail("尾号", bankCardNo, 4) ;
        }

        return end4;
    }
}
