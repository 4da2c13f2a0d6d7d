package com.altevia.huanle;

import android.content.Intent;
import android.widget.EditText;

import com.altevia.huanle.host.Host;
import com.altevia.huanle.login.LoginActivity;
import com.altevia.huanle.stub.AccountsApi;
import com.google.gson.JsonObject;

/**
 * A logged-in user for tests.
 * <pre>
 *   Intent next = Session.login(host, "13800138000");
 * </pre>
 * creates the user on the stand-in server (password {@link #PASSWORD}; the server's record is
 * host.server.store.users.get(mobile), add your area's fields to it before or after), then logs
 * in through LoginActivity: types phone and password, clicks "login" and waits until the screen
 * starts its next one. UserInfo.getInstance(), ApplyProgressInfo and the prefs (loginName,
 * loginPassword, ...) are left as the app leaves them. Returns the started intent (not followed:
 * CreateGestureActivity for a new account; Host.follow(it) to open it), or null if none started.
 */
public final class Session {

    public static final String PASSWORD = "abc12345";

    private Session() {
    }

    public static Intent login(Host host, String mobile) {
        if (!host.server.store.users.containsKey(mobile)) {
            AccountsApi.createUser(host.server, mobile, PASSWORD);
        }
        return loginAs(mobile, PASSWORD);
    }

    /** Logs in through LoginActivity with the given phone and password; returns the started intent or null. */
    public static Intent loginAs(String mobile, String password) {
        LoginActivity login = Host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edt_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_edt_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return Host.awaitStarted();
    }

    /** The user's record on the stand-in server. */
    public static JsonObject user(Host host, String mobile) {
        return host.server.store.users.get(mobile);
    }
}
