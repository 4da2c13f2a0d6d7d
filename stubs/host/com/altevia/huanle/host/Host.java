/*
 * The host that plays Android for the app under Robolectric: runs the stand-in server, points the
 * app at it, starts activities, waits for their replies and follows the activities they start.
 * Used by the start (AppHost) and by the tests, as a rule that stops its server after each test.
 */
package com.altevia.huanle.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.altevia.huanle.applycreditlimit.HandwriteEngine;
import com.altevia.huanle.applycreditlimit.HandwritingRecognizer;
import com.altevia.huanle.application.AppState;
import com.altevia.huanle.entities.ApplyProgressInfo;
import com.altevia.huanle.entities.UserInfo;
import com.altevia.huanle.net.ApiClient;
import com.altevia.huanle.stub.StubServer;
import com.sinovoice.hcicloudsdk.api.hwr.HciCloudHwr;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host extends ExternalResource {

    public final StubServer server;

    public Host() {
        newProcess();
        try {
            server = new StubServer(0).start().configure();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Each test is a new start of the app's process: its static state begins as a new process's. */
    private static void newProcess() {
        try {
            for (Class<?> cls : new Class<?>[]{UserInfo.class, ApplyProgressInfo.class, HandwritingRecognizer.class,
                    HandwriteEngine.class, HciCloudHwr.class}) {
                for (Field field : cls.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                        field.setAccessible(true);
                        Class<?> type = field.getType();
                        field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        AppState.userLoggedIn = false;
        AppState.unreadMsgCount = 0;
        AppState.serverVersionCode = 0;
        AppState.screenWidth = 0;
        AppState.operatorMobile = "";
        AppState.servicePwd = "";
        AppState.loggedIn = false;
        AppState.phoneAuthInfo = null;
        AppState.locationError = "";
        AppState.activities = new ArrayList<Activity>();
        ApiClient.showProgress = true;
    }

    public void stop() {
        server.stop();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper (and its delayed tasks up to 'ms' ahead) until the condition holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the main looper for half a second of real time, so that replies already on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Lets time pass on the main looper, running what was posted for then. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity some screen started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a screen starts another activity and returns its intent, or null. */
    public static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Like awaitStarted, letting the main looper's clock run ahead (the splash waits 2 s). */
    public static Intent awaitStartedAfter(long ms) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            advance(ms / 10);
            return (next[0] = nextStarted()) != null;
        });
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a PNG of what the activity shows. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
