package com.altevia.huanle.repay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.huanle.R;
import com.altevia.huanle.business.BankListActivity;

import com.altevia.huanle.Session;
import com.altevia.huanle.host.Host;
import com.altevia.huanle.start.LaunchActivity;
import com.altevia.huanle.stub.AccountsApi;
import com.altevia.huanle.util.PrefsUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The repay tests' start: the enums from the start screen, then a user with cards, rates and limit, logged in. */
final class Repay {

    static final String MOBILE = "13800138000";
    static final String CREDIT_NO = "6225880112345678";
    static final String DEBIT_NO = "6222020200112233445";
    static final String USER = "{userName:'张三',idCardNo:'310101199001011234',awardStatus:'2',"
            + "rate:{defHandingRate:0.03,handingRate:0.02,mServiceRate:0.005,mInterestRate:0.006},"
            + "awardCredit:{totalLimit:20000,freeLimit:20000,increaseLimit:0,validDate:'2030-01-01'},"
            + "creditCards:[{bankKey:'CMB',bankName:'招商银行',bankCardNo:'" + CREDIT_NO + "'}],"
            + "depositsCards:[{bankKey:'ICBC',bankName:'工商银行',bankCardNo:'" + DEBIT_NO + "'}]}";

    private Repay() {
    }

    /** Runs the start screen (for the enums) to its next screen and seeds the user with USER and the extra fields (JSON); returns its server record. */
    static JsonObject seed(Host host, String fields) {
        Host.launch(LaunchActivity.class);
        Host.waitFor(() -> !PrefsUtil.getInstance(RuntimeEnvironment.getApplication()).getString("sysEnumInfo", "").isEmpty());
        Host.awaitStartedAfter(2000);
        JsonObject user = AccountsApi.createUser(host.server, MOBILE, Session.PASSWORD);
        for (String json : new String[]{USER, fields}) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        return user;
    }

    /** Logs the seeded user in; the screens the start and the login open are not followed. */
    static void login(Host host) {
        Session.login(host, MOBILE);
        while (Host.nextStarted() != null) {
            // drained
        }
    }

    /** The next screen started, checked to be cls, started as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = Host.awaitStarted();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but started " + intent);
        }
        return (T) Host.follow(intent);
    }

    /** Answers the bank list the caller opened with the bank of that name, as a tap on its row does. */
    static void pickBank(Activity caller, String name) {
        Intent intent = Host.awaitStarted();
        BankListActivity banks = (BankListActivity) Host.follow(intent);
        ListView list = banks.findViewById(R.id.bankList_lv_creditCard);
        Host.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.bank_tv_bankName))) {
                list.getChildAt(i).findViewById(R.id.bank_ll).performClick();
            }
        }
        Host.advance(200);
        shadowOf(caller).receiveResult(intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
