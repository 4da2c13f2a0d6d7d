/*
 * Data holder for one coupon as parsed by Gson, with getters only, so its values come from
 * deserialization.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * amount is a whole number of yuan. ticketStatus is "USABLE", "USED" or "OVERDUE".
 */
public class CouponEntity implements Serializable {

    @Expose
    private String ticketCode;
    @Expose
    private String name;
    /**
     * Whole yuan as an int, e.g. 20 for a twenty-yuan coupon.
     */
    @Expose
    private int amount;
    @Expose
    private String expiryDate;
    /**
     * 使用说明
     */
    @Expose
    private String explain;
    /**
     * Kept as the raw string, so callers compare it with "USABLE", "USED" or "OVERDUE" themselves.
     */
    @Expose
    private String ticketStatus;
    /**
     * 是否即将过期
     */
    @Expose
    private boolean willExpiry;

    public String getTicketCode() {
        return ticketCode;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getExplain() {
        return explain;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public boolean isWillExpiry() {
        return willExpiry;
    }
}
