/*
 * Carries one credit report result as Gson-mapped fields: an outcome flag, a status code, display
 * text, the holder's name and indendityCard value, and nested card, loan, public record, query
 * record and guarantee sections. Every field is marked @Expose, so all of them take part when Gson
 * is built to skip unannotated fields.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Java serialization of a report also requires each nested section type to be serializable, since
 * they are plain instance fields.
 */
public class CreditReportInfo implements Serializable {
    /**
     * 返回结果
     */
    @Expose
    private boolean operationResult;
    /**
     * 操作流程状态
     */
    @Expose
    private int operationStatus;
    /**
     * 内容
     */
    @Expose
    private String displayInfo;
    /**
     * 获取的时间
     */
    @Expose
    private String getTime;
    /**
     * 姓名
     */
    @Expose
    private String name;
    /**
     * 证件号
     */
    @Expose
    private String indendityCard;
    /**
     * 卡相关信息
     */
    @Expose
    private CreditCardInfo creditCard;
    /**
     * 贷款相关信息
     */
    @Expose
    private LoanInfo loanInfo;
    /**
     * The public record section is read from the JSON key commonInfo, because default Gson naming
     * uses the field name, not the type name.
     */
    @Expose
    private PublicRecordInfo commonInfo;
    /**
     * The query record section likewise maps from the key queryRecord.
     */
    @Expose
    private SearchRecordInfo queryRecord;
    /**
     * 担保信息
     */
    @Expose
    private GuaranteeInfo guaranteeInfo;

    /**
     * A missing operationResult in the JSON reads as false, the same as an explicit failure.
     */
    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    /**
     * When the JSON omits operationStatus, Gson leaves the int at 0, so an absent status cannot be
     * told apart from an explicit 0.
     */
    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    /**
     * The fetch time is plain text with no enforced format, so any parsing is up to the caller.
     */
    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndendityCard() {
        return indendityCard;
    }

    public void setIndendityCard(String indendityCard) {
    }

    public CreditCardInfo getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardInfo creditCard) {
        this.creditCard = creditCard;
    }

    public LoanInfo getLoanInfo() {
        return loanInfo;
    }

    public void setLoanInfo(LoanInfo loanInfo) {
        this.loanInfo = loanInfo;
    }

    public PublicRecordInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(PublicRecordInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public SearchRecordInfo getQueryRecord() {
        return queryRecord;
    }

    public void setQueryRecord(SearchRecordInfo queryRecord) {
        this.queryRecord = queryRecord;
    }

    public GuaranteeInfo getGuaranteeInfo() {
        return guaranteeInfo;
    }

    public void setGuaranteeInfo(GuaranteeInfo guaranteeInfo) {
        this.guaranteeInfo = guaranteeInfo;
    }

}
