/*
 * Describes an available app version for one platform: its size, a numeric compareNo, a download
 * link, an explain text, an id and the newest version string, each an @Expose field for Gson. It
 * is not Serializable.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

public class VersionsUpdateInfo{

    /**
     * An int whose unit is not fixed in this class.
     */
    @Expose
    private int appSize;
    /**
     * compareNo is an int while newestVer is text, so numeric ordering can only use compareNo;
     * this class itself compares nothing.
     */
    @Expose
    private int compareNo;
    @Expose
    private String downloadUrl;
    @Expose
    private String explain;
    @Expose
    private int id;
    @Expose
    private String newestVer;
    @Expose
    private String platform;

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setCompareNo(int compareNo) {
        this.compareNo = compareNo;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewestVer(String newestVer) {
        this.newestVer = newestVer;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getAppSize() {
        return appSize;
    }

    public int getCompareNo() {
        return compareNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getExplain() {
        return explain;
    }

    public int getId() {
        return id;
    }

    public String getNewestVer() {
        return newestVer;
    }

    public String getPlatform() {
        return platform;
    }
}
