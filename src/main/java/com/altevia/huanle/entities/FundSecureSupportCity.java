/*
 * Describes one city offered for fund account queries, with a code, name, description and an int
 * online flag, all set by Gson or setters and returned unchanged.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

public class FundSecureSupportCity {
    @Expose
    private String cityCode;
    @Expose
    private String description;
    /**
     * whetherOnline is an int that defaults to 0 when the JSON omits it; no value is interpreted
     * here.
     */
    @Expose
    private int whetherOnline;
    @Expose
    private String cityName;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWhetherOnline(int whetherOnline) {
        this.whetherOnline = whetherOnline;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDescription() {
        return description;
    }

    public int getWhetherOnline() {
        return whetherOnline;
    }

    public String getCityName() {
        return cityName;
    }

}
