package com.altevia.huanle.applycreditlimit;

import android.content.Context;
import android.util.Log;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.InitParam;

/**
 * Single shared wrapper around the HCI Cloud system. It must be initialised before
 * HandwritingRecognizer.initRecognizer, and released after the recognizer.
 */
public class HandwriteEngine {

    public static final String TAG = HandwriteEngine.class.getSimpleName();

    private static HandwriteEngine instance = null;

    private boolean initialized;

    private HandwriteEngine() {

    }

    public static HandwriteEngine getInstance() {
        if (null == instance) {
            instance = new HandwriteEngine();
        }
        return instance;
    }

    /**
     * HCI Cloud系统初始化. Returns 0 on success, or when already initialised; otherwise the
     * engine's status code.
     */
    public int initEngine(Context context) {
        if (initialized) {
            return 0;
        }
        String strConfig = buildInitConfig(context);
        Log.d(TAG, "strConfig = " + strConfig);
        int ret = HciCloudSys.hciInit(strConfig, context);
        if (0 == ret) {
            initialized = true;
        } else {
            Log.e(TAG, "hciInit failed and return " + ret);
        }
        return ret;
    }

    /**
     * 构造系统初始化参数: auth files are kept in the app's files folder, local capabilities only.
     */
    private String buildInitConfig(Context context) {
        InitParam initParam = new InitParam();
        initParam.addParam("authPath", context.getFilesDir().getAbsolutePath());
        initParam.addParam("autoCloudAuth", "no");
        return initParam.getStringConfig();
    }

    /**
     * 反初始化
     */
    public int release() {
        initialized = false;
        // Returns the engine status code unchanged.
        return HciCloudSys.hciRelease();
    }
}
