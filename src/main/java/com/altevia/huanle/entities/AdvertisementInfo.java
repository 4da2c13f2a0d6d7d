package com.altevia.huanle.entities;

/**
 * One home banner. Built locally, never parsed, so the fields carry no @Expose.
 */
public class AdvertisementInfo {

    private String imageUrl;
    private int id;
    private String newsUrl;

    public AdvertisementInfo(String imageUrl, int id, String newsUrl) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.newsUrl = newsUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }
}
