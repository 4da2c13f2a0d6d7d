// Stand-in for the face-liveness SDK's detection Activity, which the tree lacks; written from
// home/LivenessActivity (the subclass), not from the SDK's code. There is no camera or face
// check: the outcomes come from Java system properties, and reach the hooks on the main thread
// after onCreate, as a real check's would.
//   stub.liveness.init    "fail" -> onInitializeFailed(Throwable); otherwise onInitialized().
//   stub.liveness.result  "fail" -> onLivenessFail(1, result); otherwise onLivenessSuccess(result).
//   stub.liveness.package text whose UTF-8 bytes become result.verificationPackage on success
//                         (default "stub-liveness-package").
// startDetection() starts the check once the subclass is ready.
package com.cytalin.face.livenessdetectorsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.nio.charset.StandardCharsets;

public class LivenessDetectionMainActivity extends Activity {

    public static final String INIT_PROPERTY = "stub.liveness.init";
    public static final String RESULT_PROPERTY = "stub.liveness.result";
    public static final String PACKAGE_PROPERTY = "stub.liveness.package";
    private static final int ERROR_TYPE = 1;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("fail".equals(System.getProperty(INIT_PROPERTY))) {
                    onInitializeFailed(new IllegalStateException("liveness detector not initialised"));
                } else {
                    onInitialized();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onInitialized() {
    }

    public void startDetection() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LivenessResult result = new LivenessResult();
                if ("fail".equals(System.getProperty(RESULT_PROPERTY))) {
                    onLivenessFail(ERROR_TYPE, result);
                } else {
                    result.verificationPackage = System.getProperty(PACKAGE_PROPERTY, "stub-liveness-package")
                            .getBytes(StandardCharsets.UTF_8);
                    onLivenessSuccess(result);
                }
            }
        });
    }

    public void onInitializeFailed(Throwable e) {
    }

    public void onLivenessSuccess(LivenessResult result) {
    }

    public void onLivenessFail(int errorType, LivenessResult result) {
    }
}
