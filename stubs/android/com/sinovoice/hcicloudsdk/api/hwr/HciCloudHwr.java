// Stand-in for the Sinovoice HCI Cloud SDK's HciCloudHwr (handwriting), which can't be had;
// written from applycreditlimit/HandwritingRecognizer, not from the SDK's code. Strokes are not
// recognised: hciHwrRecog answers with the text the run says was written, taken from
// setWrittenText(String) or, when that was not called, from the Java system property
// "stub.hwr.text". With no text (unset or "") the result holds no item, as for unreadable strokes.
// Calls return 0 (success) once hciHwrInit has run, and 1 before it or after hciHwrRelease.
package com.sinovoice.hcicloudsdk.api.hwr;

import com.sinovoice.hcicloudsdk.common.Session;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResult;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResultItem;

public class HciCloudHwr {

    public static final String TEXT_PROPERTY = "stub.hwr.text";
    private static final int NOT_INIT = 1;

    private static volatile String writtenText;
    private static volatile boolean initialised;

    /** Sets the text the next recognitions answer with; null falls back to the property. */
    public static void setWrittenText(String text) {
        writtenText = text;
    }

    public static int hciHwrInit(String config) {
        initialised = true;
        return 0;
    }

    public static int hciHwrSessionStart(String config, Session session) {
        return initialised ? 0 : NOT_INIT;
    }

    public static int hciHwrRecog(Session session, short[] strokes, String config, HwrRecogResult result) {
        if (!initialised) {
            return NOT_INIT;
        }
        String text = writtenText != null ? writtenText : System.getProperty(TEXT_PROPERTY);
        if (text != null && !text.isEmpty()) {
            result.getResultItemList().add(new HwrRecogResultItem(text));
        }
        return 0;
    }

    public static int hciHwrSessionStop(Session session) {
        return initialised ? 0 : NOT_INIT;
    }

    public static int hciHwrRelease() {
        if (!initialised) {
            return NOT_INIT;
        }
        initialised = false;
        return 0;
    }
}
