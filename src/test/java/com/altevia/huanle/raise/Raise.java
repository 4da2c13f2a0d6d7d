package com.altevia.huanle.raise;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.huanle.Session;
import com.altevia.huanle.host.Host;
import com.altevia.huanle.stub.AccountsApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The raise tests' start: a user with a limit of 5000, name and ID card, and the given fields, logged in. */
final class Raise {

    static final String MOBILE = "13800138000";
    static final String USER = "{userName:'张三',idCardNo:'310101199001011234',awardStatus:'2',"
            + "awardCredit:{totalLimit:5000,freeLimit:5000,increaseLimit:0}}";

    private Raise() {
    }

    /** Seeds USER plus the fields (JSON), logs in and drains the screens the login started; returns the server record. */
    static JsonObject login(Host host, String fields) {
        JsonObject user = AccountsApi.createUser(host.server, MOBILE, Session.PASSWORD);
        for (String json : new String[]{USER, fields}) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        Session.login(host, MOBILE);
        while (Host.nextStarted() != null) {
            // drained
        }
        return user;
    }

    /** The next screen started, checked to be cls, started as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = Host.awaitStarted();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return (T) Host.follow(intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A small PNG picture in the app's cache, as the camera leaves one. */
    static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
