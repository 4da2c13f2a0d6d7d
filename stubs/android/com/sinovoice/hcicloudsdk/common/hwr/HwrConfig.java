// Stand-in for the Sinovoice HCI Cloud SDK's HwrConfig, which can't be had; written from
// applycreditlimit/HandwritingRecognizer, not from the SDK's code. It joins the added
// parameters as "key=value" pairs separated by commas, in the order added.
package com.sinovoice.hcicloudsdk.common.hwr;

public class HwrConfig {

    private final StringBuilder config = new StringBuilder();

    public void addParam(String key, String value) {
        if (config.length() > 0) {
            config.append(',');
        }
        config.append(key).append('=').append(value);
    }

    public String getStringConfig() {
        return config.toString();
    }
}
