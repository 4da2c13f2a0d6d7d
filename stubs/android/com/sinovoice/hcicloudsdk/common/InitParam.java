// Stand-in for the Sinovoice HCI Cloud SDK's InitParam, which can't be had; written from
// applycreditlimit/HandwriteEngine. Joins the parameters as "key=value" pairs separated by commas.
package com.sinovoice.hcicloudsdk.common;

import com.sinovoice.hcicloudsdk.common.hwr.HwrConfig;

public class InitParam extends HwrConfig {
}
