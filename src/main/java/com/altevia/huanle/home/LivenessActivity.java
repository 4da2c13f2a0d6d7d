/*
 * Runs the face liveness SDK screen. It starts detection as soon as the SDK reports it is ready.
 * On success it opens ApplyCreditLimitActivity with TYPE 3001 and the SDK's verification package.
 * A failure to initialize or to pass shows a toast and closes the screen.
 */
package com.altevia.huanle.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.cytalin.face.livenessdetectorsdk.LivenessDetectionMainActivity;
import com.cytalin.face.livenessdetectorsdk.LivenessResult;
import com.altevia.huanle.util.ToastUtils;

/**
 * <p>活体检测</p>
 */
public class LivenessActivity extends LivenessDetectionMainActivity {
    public static final String TAG = LivenessActivity.class.getSimpleName();
    private int attemptCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Starting from this callback means detection begins only after the SDK has finished
        // setting up.
        super.startDetection();
    }

    /**
     * 初始化失败
     *
     * @param e 异常
     */
    @Override
    public void onInitializeFailed(Throwable e) {
        super.onInitializeFailed(e);
        Toast.makeText(this, "无法初始化活体检测", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 检测成功
     *
     * @param livenessResult 检测结果
     */
    @Override
    public void onLivenessSuccess(LivenessResult livenessResult) {
        super.onLivenessSuccess(livenessResult);
        Intent intent = new Intent(this, ApplyCreditLimitActivity.class);
        intent.putExtra("TYPE", 3001);
        // The verification package from the result is handed on under the "verificationPackage"
        // key.
        intent.putExtra("verificationPackage", livenessResult.verificationPackage);
        startActivity(intent);
        ToastUtils.showToast(this, "活体检测成功");
        // Finishing here means Back from the next screen does not return to detection.
        finish();
    }

    /**
     * 检测失败
     *
     * @param i              错误类型
     * @param livenessResult 检测结果
     */
    @Override
    public void onLivenessFail(int i, LivenessResult livenessResult) {
        super.onLivenessFail(i, livenessResult);
        // The toast and finish wait one second on a Handler bound to the current thread's looper;
        // the runnable is not cancelled if the activity ends sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(LivenessActivity.this, "活体检测失败");
                finish();
            }
        }, 1000);
    }
}
