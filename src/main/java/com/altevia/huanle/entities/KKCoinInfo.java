/*
 * Bundles a coin view: a list of coin records, a list of games, the user's coin count, a help page
 * address and an offset money amount, all mapped by Gson.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class KKCoinInfo implements Serializable{
    /**
     * 卡卡币信息
     */
    @Expose
    private List<KakaCoin> infos;
    /**
     * 游戏列表
     */
    @Expose
    private List<KakaGame> games;
    /**
     * 用户的卡卡币数量
     */
    @Expose
    private int numKKCoins;
    /**
     * 帮助页面地址
     */
    @Expose
    private String helpUrl;
    /**
     * Whole-number int with no unit stated here; it defaults to 0 when absent from the JSON.
     */
    @Expose
    private int offsetMoney;

    public List<KakaCoin> getInfos() {
        return infos;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getInfos.
     */
    public void setInfos(List<KakaCoin> infos) {
        this.infos = infos;
    }

    public List<KakaGame> getGames() {
        return games;
    }
    public void setGames(List<KakaGame> games) {
        this.games = games;
    }

    public int getNumKKCoins() {
        return numKKCoins;
    }

    public void setNumKKCoins(int numKKCoins) {
        this.numKKCoins = numKKCoins;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public int getOffsetMoney() {
        return offsetMoney;
    }

    public void setOffsetMoney(int offsetMoney) {
        this.offsetMoney = offsetMoney;
    }
}
