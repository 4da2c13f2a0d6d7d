/*
 * Keeps one shared, lazily built record of the identity, mobile and credit check states. Callers
 * reach it through getInstance and refresh it by passing a freshly parsed object to
 * setApplyProgressInfo, which copies that object's three fields into the shared one.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ApplyProgressInfo implements Serializable{
	/**
	 * Static fields are not written by Java serialization, so a deserialized copy never replaces
	 * this shared instance.
	 */
	private static ApplyProgressInfo applyProgressInfo = null;

	public static ApplyProgressInfo getInstance(){
		if(applyProgressInfo == null){
			applyProgressInfo = new ApplyProgressInfo();
		}
		
		return applyProgressInfo;
	}
	
	/**
	 * Returns the shared static instance, which need not be the object it is called on.
	 */
	public ApplyProgressInfo getApplyProgressInfo() {
		return applyProgressInfo;
	}

	/**
	 * A null argument is ignored. Otherwise only the three references are copied, not the nested
	 * objects, so both records then share them.
	 */
	public void setApplyProgressInfo(ApplyProgressInfo info) {

        if(info != null){
            setIdentityInfo(info.getIdentityInfo());
            setMobileAuth(info.getMobileAuth());
            setCreditVerify(info.getCreditVerify());
        }
	}

    private ApplyProgressInfo() {
    }

    @Expose
    private IdentityInfo identityInfo;
    @Expose
    private AuthStatusInfo mobileAuth;
    @Expose
    private AuthStatusInfo creditVerify;

    public IdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfo identityInfo) {
        this.identityInfo = identityInfo;
    }

    public AuthStatusInfo getMobileAuth() {
        return mobileAuth;
    }

    public void setMobileAuth(AuthStatusInfo mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    public AuthStatusInfo getCreditVerify() {
        return creditVerify;
    }

    public void setCreditVerify(AuthStatusInfo creditVerify) {
        this.creditVerify = creditVerify;
    }
}
