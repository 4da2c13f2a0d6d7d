/*
 * Describes one bank card as parsed from JSON. It carries both the full card number and a
 * separately supplied tail, plus names and an icon address. It only stores values.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BankCard implements Serializable{
    @Expose
    private String bankName;
    @Expose
    private String bankKey;
    /**
     * The full number and bankCardLastNo are separate fields. Setting one never updates the other,
     * so each must be filled on its own.
     */
    @Expose
    private String bankCardNo;
    @Expose
    private String cardKind;
    @Expose
    private String holder;
    @Expose
    private String bankShortName;
    /**
     * iconUrl is taken as given. The other card classes instead build a logo address from the bank
     * key.
     */
    @Expose
    private String iconUrl;

    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getBankCardLastNo() {
        return bankCardLastNo;
    }

    public void setBankCardLastNo(String bankCardLastNo) {
        this.bankCardLastNo = bankCardLastNo;
    }

    /**
     * Declared last, but exposed to Gson the same as the other fields.
     */
    @Expose
    private String bankCardLastNo;
}
