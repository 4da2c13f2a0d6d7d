// Stand-in for the Sinovoice HCI Cloud SDK's HwrInitParam, which can't be had; written from
// applycreditlimit/HandwritingRecognizer, not from the SDK's code. Same parameter string as
// the stand-in HwrConfig.
package com.sinovoice.hcicloudsdk.common.hwr;

public class HwrInitParam extends HwrConfig {
}
