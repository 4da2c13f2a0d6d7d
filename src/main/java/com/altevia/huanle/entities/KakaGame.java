/*
 * Gson data holder for one KK coin game: a title, a closing date, an image URL for its card and
 * the URL of the game page, with getters only.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One KK coin game (activity). closingDate starts with "yyyy-MM-dd".
 */
public class KakaGame implements Serializable {

    @Expose
    private String title;
    @Expose
    private String closingDate;
    @Expose
    private String imageUrl;
    @Expose
    private String gameUrl;

    public String getTitle() {
        return title;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
