/*
 * Holds one record parsed from JSON. With no accessors declared, its fields can be reached only by
 * reflection.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

public class BadRecordsInfo {
    @Expose
    private String badRecordDate;
    @Expose
    private String recordReason;
    @Expose
    private String badRecordBankOrTax;
    @Expose
    private int recordType;
}
