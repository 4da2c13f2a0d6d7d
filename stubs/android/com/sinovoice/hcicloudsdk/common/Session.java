// Stand-in for the Sinovoice HCI Cloud SDK's Session, which can't be had; written from
// applycreditlimit/HandwritingRecognizer, not from the SDK's code.
package com.sinovoice.hcicloudsdk.common;

public class Session {

    public Session() {
    }
}
