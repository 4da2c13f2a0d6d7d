/*
 * Describes one channel entry: name, icon name, recLevel, description, status, usedStatus and the
 * page to open. The icon address is built from the icon name, and everything else is stored as
 * received.
 */
package com.altevia.huanle.entities;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class ChannelEntity {

    @Expose
    private String channelName;
    @Expose
    private String iconName;
    /**
     * An int that stays 0 when the JSON omits it, with no range enforced.
     */
    @Expose
    private int recLevel;
    @Expose
    private String description;
    /**
     * channelStatus is text and usedStatus is a boolean. The two are independent, and neither is
     * derived from the other.
     */
    @Expose
    private String channelStatus;
    @Expose
    private boolean usedStatus;
    @Expose
    private String gotoPage;

    /**
     * Returns an empty string when iconName is null or empty. Otherwise it joins a fixed prefix,
     * the name and ".png", so "card" ends in "/limit/icon/card.png". This path differs from the
     * bank logo path.
     */
    public String getIconUrl(){
        String url = "";
        if(!TextUtils.isEmpty(iconName)){
            url = "http://cdn.example/resource/limit/icon/"+iconName+".png";
        }

        return url;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getRecLevel() {
        return recLevel;
    }

    public void setRecLevel(int recLevel) {
        this.recLevel = recLevel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public boolean isUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(boolean usedStatus) {
        this.usedStatus = usedStatus;
    }

    public String getGotoPage() {
        return gotoPage;
    }

    public void setGotoPage(String gotoPage) {
        this.gotoPage = gotoPage;
    }
}
