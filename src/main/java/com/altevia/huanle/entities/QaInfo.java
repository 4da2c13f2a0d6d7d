package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

/**
 * One question and its answer on the FAQ screen.
 */
public class QaInfo {

    @Expose
    private String question;
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
