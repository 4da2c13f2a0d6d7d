/*
 * Holds one answer option for a question, with a selection flag the UI can toggle. No field
 * carries @Expose, so a Gson set to require that mark skips all of them.
 */
package com.altevia.huanle.entities;

public class AnswersEntity {
    private String questionNumber;
    private String serialNumber;
    private String answerOptions;
    /**
     * Starts false for each new object, and only setIsSelect changes it.
     */
    private boolean isSelect = false;

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
