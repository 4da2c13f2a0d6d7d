package com.altevia.huanle.apply;

import android.app.Activity;
import android.content.Intent;

import com.altevia.huanle.Session;
import com.altevia.huanle.host.Host;
import com.altevia.huanle.start.LaunchActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The application tests' start: the app's enums from the start screen, then a logged-in user. */
final class Apply {

    static final String MOBILE = "13800138000";

    private Apply() {
    }

    /** Runs the start screen (it stores the enums) until it moves on, then logs the user in; returns its server record. */
    static JsonObject login(Host host) {
        Host.launch(LaunchActivity.class);
        Host.awaitStartedAfter(2000);
        Session.login(host, MOBILE);
        return Session.user(host, MOBILE);
    }

    /** Takes the screen the caller started next and answers it as that screen would. */
    static Intent answer(Activity caller, Class<?> started, int resultCode, Intent data) {
        Intent intent = Host.awaitStarted();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        shadowOf(caller).receiveResult(intent, resultCode, data);
        return intent;
    }

    /** A photo of an ID card side: a JPEG whose comment carries the card's printed text. */
    static String photo(String name, String cardText) throws IOException {
        byte[] text = cardText.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xFE});
        out.write((text.length + 2) >> 8);
        out.write((text.length + 2) & 0xff);
        out.write(text);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(out.toByteArray());
        }
        return file.getPath();
    }
}
