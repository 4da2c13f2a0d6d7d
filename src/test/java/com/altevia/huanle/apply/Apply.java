package com.altevia.huanle.apply;

import android.app.Activity;
import android.content.Intent;

import com.altevia.huanle.Session;
import com.altevia.huanle.applycreditlimit.CameraActivity;
import com.altevia.huanle.applycreditlimit.PicturePromptActivity;
import com.altevia.huanle.host.Host;
import com.altevia.huanle.stub.AccountsApi;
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

    /** Runs the start screen (enums()), then logs the user in; returns its server record. */
    static JsonObject login(Host host) {
        return login(host, new JsonObject());
    }

    /** Like login(host), for a user whose server record also has these fields. */
    static JsonObject login(Host host, JsonObject fields) {
        enums();
        JsonObject user = AccountsApi.createUser(host.server, MOBILE, Session.PASSWORD);
        fields.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        Session.login(host, MOBILE);
        return Session.user(host, MOBILE);
    }

    /** Runs the start screen, which stores the enums, until it moves on. */
    static void enums() {
        Host.launch(LaunchActivity.class);
        Host.awaitStartedAfter(2000);
    }

    /** Takes the screen the caller started next and answers it as that screen would. */
    static Intent answer(Activity caller, Class<?> started, int resultCode, Intent data) {
        Intent intent = Host.awaitStarted();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        shadowOf(caller).receiveResult(intent, resultCode, data);
        return intent;
    }

    /** Shoots one side of the card on the identity form: its prompt, then the camera returning the photo. */
    static void photograph(Activity wizard, int card, String photo) {
        wizard.findViewById(card).performClick();
        answer(wizard, PicturePromptActivity.class, 40001, new Intent().putExtra("openCamera", true));
        answer(wizard, CameraActivity.class, 40002, new Intent().putExtra("ImgPath", photo));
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
