// Stand-in for the Sinovoice HCI Cloud SDK's HwrRecogResult, which can't be had; written from
// applycreditlimit/HandwritingRecognizer, not from the SDK's code.
package com.sinovoice.hcicloudsdk.common.hwr;

import java.util.ArrayList;

public class HwrRecogResult {

    private final ArrayList<HwrRecogResultItem> resultItemList = new ArrayList<HwrRecogResultItem>();

    public ArrayList<HwrRecogResultItem> getResultItemList() {
        return resultItemList;
    }
}
