/*
 * Bundles one card's financial summary with its list of bill entries as parsed from JSON. Either
 * field is null when the JSON omits it.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CreditCardDetailsInfo implements Serializable{


    @Expose
    private CCardFinancialInfo financial;
    /**
     * The list is stored and returned by reference, so changes made through getList show up here.
     */
    @Expose
    private List<CreditCardBillInfo> list;

    public CCardFinancialInfo getFinancial() {
        return financial;
    }

    public void setFinancial(CCardFinancialInfo financial) {
        this.financial = financial;
    }

    public List<CreditCardBillInfo> getList() {
        return list;
    }

    public void setList(List<CreditCardBillInfo> list) {
        this.list = list;
    }
}
