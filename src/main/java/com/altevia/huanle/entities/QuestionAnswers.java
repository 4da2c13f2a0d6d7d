/*
 * Data holder for one credit-report security question. Example: answer "1:Yes&&2:No" splits on
 * "&&" into two options, each of which splits on ":" into its number and text.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One credit-report security question. answer holds the options as "no:text&&no:text".
 */
public class QuestionAnswers implements Serializable {

    @Expose
    private String questionNo;
    @Expose
    private String question;
    @Expose
    private String answer;

    public String getQuestionNo() {
        return questionNo;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
