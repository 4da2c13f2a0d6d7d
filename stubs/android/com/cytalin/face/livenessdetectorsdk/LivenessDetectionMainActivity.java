// Stand-in for the face-liveness SDK's detection Activity, which the tree lacks; written from
// home/LivenessActivity (the subclass), not from the SDK's code. There is no camera or face
// check: the outcomes come from Java system properties, and reach the hooks on the main thread
// after onCreate, as a real check's would.
//   stub.liveness.init    "fail" -> a(Throwable) (initialisation failed); otherwise a().
//   stub.liveness.result  "fail" -> a(1, result) (detection failed); otherwise b(result).
//   stub.liveness.package text whose UTF-8 bytes become result.a on success
//                         (default "stub-liveness-package").
// Hooks: a() = initialised, b() = start detection, a(Throwable) = initialisation failed,
// b(d) = detection passed, a(int, d) = detection failed with an error type.
package com.cytalin.face.livenessdetectorsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.b.b.d;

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
                    a(new IllegalStateException("liveness detector not initialised"));
                } else {
                    a();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void a() {
    }

    public void b() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                d result = new d();
                if ("fail".equals(System.getProperty(RESULT_PROPERTY))) {
                    a(ERROR_TYPE, result);
                } else {
                    result.a = System.getProperty(PACKAGE_PROPERTY, "stub-liveness-package")
                            .getBytes(StandardCharsets.UTF_8);
                    b(result);
                }
            }
        });
    }

    public void a(Throwable e) {
    }

    public void b(d result) {
    }

    public void a(int errorType, d result) {
    }
}
