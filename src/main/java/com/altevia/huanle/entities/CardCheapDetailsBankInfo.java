/*
 * Pairs a bank name with an address string, both taken from JSON as is, with no check that the
 * address is well formed.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CardCheapDetailsBankInfo implements Serializable {

    @Expose
    private String bankname;
    @Expose
    private String url;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
