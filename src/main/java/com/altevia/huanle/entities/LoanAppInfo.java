/*
 * Describes one listing as returned in JSON: an int autuid, iconurl, title, subtitle, openurl,
 * opensuburl, mark_rb, mark_rt, lanmuzu with lanmuzuid, lilv with lilvdanwei, and edu. Everything
 * but autuid is text, and no field is checked or derived.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoanAppInfo implements Serializable {

    /**
     * autuid is the only non-text field and defaults to 0 when the JSON omits it.
     */
    @Expose
    private int autuid;
    @Expose
    private String edu;
    @Expose
    private String iconurl;
    @Expose
    private String lanmuzu;
    @Expose
    private String lanmuzuid;
    /**
     * lilv arrives as text, so any numeric use needs parsing and null handling by the caller;
     * lilvdanwei is a separate string beside it.
     */
    @Expose
    private String lilv;
    @Expose
    private String lilvdanwei;
    /**
     * The underscore in mark_rb and mark_rt is part of the JSON key Gson matches by default, so
     * renaming these fields changes what is read.
     */
    @Expose
    private String mark_rb;
    @Expose
    private String mark_rt;
    @Expose
    private String opensuburl;
    @Expose
    private String openurl;
    @Expose
    private String subtitle;
    @Expose
    private String title;

    public int getAutuid() {
        return autuid;
    }

    public void setAutuid(int autuid) {
        this.autuid = autuid;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getLanmuzu() {
        return lanmuzu;
    }

    public void setLanmuzu(String lanmuzu) {
        this.lanmuzu = lanmuzu;
    }

    public String getLanmuzuid() {
        return lanmuzuid;
    }

    public void setLanmuzuid(String lanmuzuid) {
        this.lanmuzuid = lanmuzuid;
    }

    public String getLilv() {
        return lilv;
    }

    public void setLilv(String lilv) {
        this.lilv = lilv;
    }

    public String getLilvdanwei() {
        return lilvdanwei;
    }

    public void setLilvdanwei(String lilvdanwei) {
        this.lilvdanwei = lilvdanwei;
    }

    public String getMark_rb() {
        return mark_rb;
    }

    public void setMark_rb(String mark_rb) {
        this.mark_rb = mark_rb;
    }

    public String getMark_rt() {
        return mark_rt;
    }

    public void setMark_rt(String mark_rt) {
        this.mark_rt = mark_rt;
    }

    public String getOpensuburl() {
        return opensuburl;
    }

    public void setOpensuburl(String opensuburl) {
        this.opensuburl = opensuburl;
    }

    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
