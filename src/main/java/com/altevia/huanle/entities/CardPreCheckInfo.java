/*
 * Carries the result of a card pre-check: whether a card must be bound, text to display, and two
 * skip flags.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CardPreCheckInfo implements Serializable{
    /**
     * Every flag is a String rather than a boolean, so callers compare text. A missing JSON key
     * leaves a flag null, and null matches no value.
     */
    @Expose
    private String needBindCardFlag;
    @Expose
    private String displayInfo;
    @Expose
    private String skipBandDCard;
    @Expose
    private String skipBandCCard;

    public String getNeedBindCardFlag() {
        return needBindCardFlag;
    }

    public void setNeedBindCardFlag(String needBindCardFlag) {
        this.needBindCardFlag = needBindCardFlag;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getSkipBandDCard() {
        return skipBandDCard;
    }

    public void setSkipBandDCard(String skipBandDCard) {
        this.skipBandDCard = skipBandDCard;
    }

    public String getSkipBandCCard() {
        return skipBandCCard;
    }

    public void setSkipBandCCard(String skipBandCCard) {
        this.skipBandCCard = skipBandCCard;
    }
}
