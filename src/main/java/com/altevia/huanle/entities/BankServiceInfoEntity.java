/*
 * Holds one service entry of the kind listed in BankInfo.data. It has a title, a description,
 * instruction text, a contact number and its telKind, all plain strings filled from JSON and
 * returned unchanged.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BankServiceInfoEntity implements Serializable{
    @Expose
    private String titleName;
    @Expose
    private String description;
    @Expose
    private String instruction;
    /**
     * The number and telKind are stored as text. Nothing here checks their format or that both are
     * present together.
     */
    @Expose
    private String instructionTel;
    @Expose
    private String telKind;

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setInstructionTel(String instructionTel) {
        this.instructionTel = instructionTel;
    }

    public void setTelKind(String telKind) {
        this.telKind = telKind;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getDescription() {
        return description;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getInstructionTel() {
        return instructionTel;
    }

    public String getTelKind() {
        return telKind;
    }
}
