/*
 * Keeps the single Application instance in a static field and starts Fresco. It also tracks open
 * activities so that exitApp can finish them all. handleBackExit applies the press-back-twice rule
 * on top of exitApp.
 */
package com.altevia.huanle.application;

import android.app.Activity;
import android.app.Application;

import com.altevia.huanle.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：界面登记、退出
 */
public class App extends Application {

    private static App instance;
    private final List<Activity> activities = new ArrayList<Activity>();
    private long lastBackTime;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有界面 */
    public void exitApp() {
        // Iterates over a copy so that removeActivity calls made while activities finish cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** 两秒内再按一次返回键退出 */
    public void handleBackExit(Activity activity) {
        long now = System.currentTimeMillis();
        // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only reset the
        // timer and show the toast again.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            ToastUtils.showToast(activity, "再按一次退出程序");
        } else {
            activity.finish();
            exitApp();
        }
    }
}
