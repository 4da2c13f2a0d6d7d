// Stand-in for the Sinovoice HCI Cloud SDK's system entry (HciCloudSys), which can't be had;
// written from applycreditlimit/HandwriteEngine, not from the SDK's code. No capability is
// authorised or loaded: init succeeds (0) so that the handwriting stand-in can answer.
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

public class HciCloudSys {

    public static int hciInit(String config, Context context) {
        return 0;
    }

    public static int hciRelease() {
        return 0;
    }
}
