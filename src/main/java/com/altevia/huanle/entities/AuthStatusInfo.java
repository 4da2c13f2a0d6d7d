/*
 * Wraps a single status string for one verification step as parsed from JSON, with no check on its
 * value.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AuthStatusInfo implements Serializable {

    @Expose
    private String authStatus;

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
