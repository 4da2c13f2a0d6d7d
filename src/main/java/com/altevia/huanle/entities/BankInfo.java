/*
 * Describes a bank option: a key, a display value, an isOpeningBank flag and a list of service
 * entries. A card number is attached separately and feeds the tail label.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.altevia.huanle.util.Logger;

import java.io.Serializable;
import java.util.List;

public class BankInfo implements Serializable{
    @Expose
    private String key;
    @Expose
    private String value;
    @Expose
    private boolean isOpeningBank;
    /**
     * Null when the JSON has no list, so callers must check before iterating.
     */
    @Expose
    private List<BankServiceInfoEntity> data;
    private String bankCardNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setIsOpeningBank(boolean isOpeningBank) {
        this.isOpeningBank = isOpeningBank;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(List<BankServiceInfoEntity> data) {
        this.data = data;
    }

    public boolean getIsOpeningBank() {
        return isOpeningBank;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public List<BankServiceInfoEntity> getData() {
        return data;
    }

    /**
     * Uses key, since this class has no bankKey field. It returns an empty string when key is null
     * or empty, otherwise the prefix, the key and ".png".
     */
    public String getBankLogoUrl()
    {
        String url = "";

        if(!TextUtils.isEmpty(key)){
            url = "http://cdn.example/resource/images/bank/"+key+".png";
        }

        return url;
    }

    public String getBankCardNoEnd4(){
        return Logger.formatTail("尾号", bankCardNo, 4) ;
    }
}
