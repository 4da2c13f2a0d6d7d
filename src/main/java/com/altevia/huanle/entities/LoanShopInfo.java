/*
 * Holds a loan catalogue received as data: a map from string keys to lists of LoanAppInfo, plus a
 * separate list of strings. The setters store the caller's collections by reference, so later
 * changes a caller makes to those collections show through the getters.
 */
package com.altevia.huanle.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 贷款超市
 */
public class LoanShopInfo implements Serializable {

    /**
     * Nothing here ties these keys to loanindex, so a lookup with a loanindex entry can return
     * null from the map.
     */
    private Map<String, ArrayList<LoanAppInfo>> loanlist;
    private ArrayList<String> loanindex;

    public Map<String, ArrayList<LoanAppInfo>> getLoanlist() {
        return loanlist;
    }

    public void setLoanlist(Map<String, ArrayList<LoanAppInfo>> loanlist) {
        this.loanlist = loanlist;
    }

    public ArrayList<String> getLoanindex() {
        return loanindex;
    }

    public void setLoanindex(ArrayList<String> loanindex) {
        this.loanindex = loanindex;
    }


}
