package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One city of the eCity enum. sortCode is the index letter of the city name.
 */
public class CityInfo implements Serializable {

    @Expose
    private String cityCode;
    @Expose
    private String cityName;
    @Expose
    private String sortCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSortCode() {
        return sortCode;
    }
}
