/*
 * Describes the login options offered for a fund account: a result flag and message, a captcha
 * image as base64 text with its token, and a list of login forms. Each form setting gives a login
 * type, a description, a captcha flag and its own list of input parameters, so the data nests
 * three levels deep: response, forms, fields. Gson fills every level from the @Expose fields.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Unlike most neighbouring entities it does not implement Serializable, so it cannot be passed
 * where Java serialization is required.
 */
public class FundSecureDiffLoginWay {
    @Expose
    private String displayInfo;
    @Expose
    private boolean operationResult;
    @Expose
    private String base64Code;
    @Expose
    private String vcodeToken;
    @Expose
    private List<FormSettingsEntity> formSettings;

    /**
     * Declared static so Gson can create it without an outer instance; each entry is one way to
     * log in.
     */
    public static class FormSettingsEntity {
        @Expose
        private int loginType;
        @Expose
        private String description;
        /**
         * The captcha flag is an int rather than a boolean, and this class attaches no meaning to
         * particular values.
         */
        @Expose
        private int hasVerCode;
        @Expose
        private List<FormParamsEntity> formParams;

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHasVerCode(int hasVerCode) {
            this.hasVerCode = hasVerCode;
        }

        public void setFormParams(List<FormParamsEntity> formParams) {
            this.formParams = formParams;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getDescription() {
            return description;
        }

        public int getHasVerCode() {
            return hasVerCode;
        }

        public List<FormParamsEntity> getFormParams() {
            return formParams;
        }

        /**
         * One input field of a login form; orderBy is stored as received and no list is sorted by
         * it here, so callers wanting that order must sort themselves.
         */
        public static class FormParamsEntity {
            @Expose
            private int orderBy;
            @Expose
            private String parameterName;
            @Expose
            private String parameterMessage;
            @Expose
            private String parameterCode;

            public void setOrderBy(int orderBy) {
                this.orderBy = orderBy;
            }

            public void setParameterName(String parameterName) {
                this.parameterName = parameterName;
            }

            public void setParameterMessage(String parameterMessage) {
                this.parameterMessage = parameterMessage;
            }

            public void setParameterCode(String parameterCode) {
                this.parameterCode = parameterCode;
            }

            public int getOrderBy() {
                return orderBy;
            }

            public String getParameterName() {
                return parameterName;
            }

            public String getParameterMessage() {
                return parameterMessage;
            }

            public String getParameterCode() {
                return parameterCode;
            }
        }
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setBase64Code(String base64Code) {
        this.base64Code = base64Code;
    }

    public void setVcodeToken(String vcodeToken) {
        this.vcodeToken = vcodeToken;
    }

    public void setFormSettings(List<FormSettingsEntity> formSettings) {
        this.formSettings = formSettings;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    /**
     * Named get rather than is, unlike the result flags of the other entities; a missing JSON
     * value leaves it false.
     */
    public boolean getOperationResult() {
        return operationResult;
    }

    public String getBase64Code() {
        return base64Code;
    }

    public String getVcodeToken() {
        return vcodeToken;
    }

    public List<FormSettingsEntity> getFormSettings() {
        return formSettings;
    }
}
