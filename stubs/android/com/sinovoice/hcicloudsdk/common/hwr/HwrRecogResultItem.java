// Stand-in for the Sinovoice HCI Cloud SDK's HwrRecogResultItem, which can't be had; written
// from applycreditlimit/HandwritingRecognizer, not from the SDK's code.
package com.sinovoice.hcicloudsdk.common.hwr;

public class HwrRecogResultItem {

    private final String result;

    public HwrRecogResultItem(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
