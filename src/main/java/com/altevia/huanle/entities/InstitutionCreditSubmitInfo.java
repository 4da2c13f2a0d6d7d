package com.altevia.huanle.entities;

/**
 * Reply of the institution credit submit: only displayInfo and operationResult.
 */
public class InstitutionCreditSubmitInfo extends ResultInfo {
}
