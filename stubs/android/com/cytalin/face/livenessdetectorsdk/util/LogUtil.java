// Stand-in for the face-liveness SDK's LogUtil, which the tree lacks: a thin android.util.Log
// wrapper written from its calls in ZipUtil and ImageUtil, not from the SDK's code.
package com.cytalin.face.livenessdetectorsdk.util;

import android.util.Log;

public class LogUtil {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
