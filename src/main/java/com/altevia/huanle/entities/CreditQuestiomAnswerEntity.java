package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of the credit-report login submit. On failure operationStatus tells why; url is the page
 * opened for status 5, content the text shown above the questions.
 */
public class CreditQuestiomAnswerEntity extends ResultInfo {

    @Expose
    private int operationStatus;
    @Expose
    private String url;
    @Expose
    private String content;
    @Expose
    private List<QuestionAnswers> questionAnswers;

    public int getOperationStatus() {
        return operationStatus;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public List<QuestionAnswers> getQuestionAnswers() {
        return questionAnswers;
    }
}
