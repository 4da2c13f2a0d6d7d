package com.altevia.huanle.apply;

import com.altevia.huanle.Session;
import com.altevia.huanle.host.Host;
import com.altevia.huanle.start.LaunchActivity;
import com.altevia.huanle.util.PrefsUtil;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The application tests' start: the app's enums from the start screen, then a logged-in user. */
final class Apply {

    static final String MOBILE = "13800138000";

    private Apply() {
    }

    /** Runs the start screen until it stored the enums, then logs the user in; returns its server record. */
    static JsonObject login(Host host) {
        Host.launch(LaunchActivity.class);
        Host.waitFor(() -> !PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getString("sysEnumInfo", "").isEmpty());
        JsonObject user = host.server.store.users.get(MOBILE);
        Session.login(host, MOBILE);
        return Session.user(host, MOBILE);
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
