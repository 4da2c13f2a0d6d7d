package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One KK coin record. value is signed: positive earned, negative spent.
 */
public class KakaCoin implements Serializable {

    @Expose
    private String datetime;
    @Expose
    private String describe;
    @Expose
    private int value;

    public String getDatetime() {
        return datetime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getValue() {
        return value;
    }
}
