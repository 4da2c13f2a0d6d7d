package com.altevia.huanle.entities;

/**
 * A row of the city list. Built locally, never parsed. sortLetters is "A".."Z" or "#".
 */
public class SortModel {

    private String name;
    private String nameCode;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCode() {
        return nameCode;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
