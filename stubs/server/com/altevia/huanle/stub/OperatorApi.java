package com.altevia.huanle.stub;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in server endpoints: phone-operator check, as the lender's backend relays it.
 * The operators are not rebuilt: the server knows the lines opened with {@link #openLine}
 * (number, service password, registered name and ID) and keeps each check under its mobileToken.
 * Each operator (by the number's prefix) asks for its own steps, given to the app as nextProCode:
 * 移动 a picture code at login, then SendSMS / CheckSMS; 联通 an SMS code at login (LoginWithSMS);
 * 电信 SMS plus a new picture code after login (SendSMSAndVercode), then a query code
 * (CheckQueryCode). The codes it "texts" go to the log. The last step answers Query: the user's
 * "mobileAuth" turns "2" and, after the data has been fetched (stub.operator.fetch.ms), "3" when
 * the line is registered to the user's verified name and ID, otherwise "4" (initAmount reports it).
 */
public class OperatorApi {

    private static final Map<StubServer, OperatorApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[][] PREFIXES = {
            {"chinamobile", "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198"},
            {"chinaunicom", "130 131 132 145 155 156 166 175 176 185 186"},
            {"chinatelecom", "133 149 153 173 177 180 181 189 199"}};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService fetcher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "operator-fetch");
        t.setDaemon(true);
        return t;
    });
    /** Lines the operators know, by number: servicePwd, userName, idCardNo. */
    private final Map<String, JsonObject> lines = new HashMap<>();
    /** Checks under way, by mobileToken: mobileNo, mobileToken, website, loggedIn, picCode, smsCode, queryCode. */
    private final Map<String, JsonObject> checks = new HashMap<>();

    private OperatorApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        OperatorApi api = new OperatorApi(server);
        APIS.put(server, api);
        server.on("mobileAuthInit", api::init);
        server.on("mobileAuthLogin", api::login);
        server.on("mobileSendCode", api::sendCode);
        server.on("submitDynamicCode", api::submitCode);
        server.on("submitmobileauth", api::submitMobileAuth);
    }

    /** Opens a line at its operator: the number, its service password and the name and ID it is registered to. */
    public static void openLine(StubServer s, String mobile, String servicePwd, String userName, String idCardNo) {
        JsonObject line = new JsonObject();
        line.addProperty("servicePwd", servicePwd);
        line.addProperty("userName", userName);
        line.addProperty("idCardNo", idCardNo);
        synchronized (s.store) {
            APIS.get(s).lines.put(mobile, line);
        }
    }

    /** The latest check of a number (its mobileToken and codes: picCode, smsCode, queryCode), or null. */
    public static JsonObject check(StubServer s, String mobile) {
        synchronized (s.store) {
            JsonObject found = null;
            for (JsonObject c : APIS.get(s).checks.values()) {
                if (mobile.equals(c.get("mobileNo").getAsString())) {
                    found = c;
                }
            }
            return found == null ? null : found.deepCopy();
        }
    }

    private Object init(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String mobile = req.require("mobileNo");
        String website = website(mobile);
        if (website == null) {
            return reply(false, null, "none", "暂不支持该号码的运营商");
        }
        checks.values().removeIf(c -> mobile.equals(c.get("mobileNo").getAsString()));
        JsonObject check = new JsonObject();
        String mobileToken = UUID.randomUUID().toString().replace("-", "");
        check.addProperty("mobileNo", mobile);
        check.addProperty("mobileToken", mobileToken);
        check.addProperty("website", website);
        check.addProperty("user", user.get("mobileNo").getAsString());
        check.addProperty("loggedIn", false);
        checks.put(mobileToken, check);
        String picture = "none";
        String next = "Login";
        if ("chinamobile".equals(website)) {
            picture = newPicture(check);
        } else if ("chinaunicom".equals(website)) {
            sms(check, "smsCode");
            next = "LoginWithSMS";
        }
        JsonObject reply = reply(true, next, picture, "初始化成功");
        reply.addProperty("website", website);
        reply.addProperty("mobileToken", mobileToken);
        return reply;
    }

    private Object login(StubServer.Req req) throws StubServer.ApiError {
        JsonObject check = check(req);
        JsonObject line = lines.get(check.get("mobileNo").getAsString());
        if (check.has("picCode") && !check.get("picCode").getAsString().equalsIgnoreCase(String.valueOf(req.get("vercode")))) {
            return reply(false, null, null, "图片验证码错误");
        }
        if (check.has("smsCode") && !check.get("smsCode").getAsString().equals(req.get("smscode"))) {
            return reply(false, null, null, "短信验证码错误");
        }
        if (line == null || !line.get("servicePwd").getAsString().equals(req.get("servicePwd"))) {
            return reply(false, null, null, "服务密码错误");
        }
        check.addProperty("loggedIn", true);
        check.remove("picCode");
        check.remove("smsCode");
        String website = check.get("website").getAsString();
        if ("chinamobile".equals(website)) {
            return reply(true, "SendSMS", "none", "登录成功");
        }
        if ("chinatelecom".equals(website)) {
            String picture = newPicture(check);
            sms(check, "smsCode");
            return reply(true, "SendSMSAndVercode", picture, "登录成功");
        }
        return query(check);
    }

    /** Texts a new SMS code (with a new picture code where the operator shows one). */
    private Object sendCode(StubServer.Req req) throws StubServer.ApiError {
        JsonObject check = loggedIn(req);
        String picture = check.has("picCode") ? newPicture(check) : "none";
        sms(check, "smsCode");
        return reply(true, check.has("picCode") ? "SendSMSAndVercode" : "CheckSMS", picture, "验证码已发送");
    }

    private Object submitCode(StubServer.Req req) throws StubServer.ApiError {
        JsonObject check = loggedIn(req);
        if (check.has("queryCode")) {
            if (!check.get("queryCode").getAsString().equals(req.get("queryCode"))) {
                return reply(false, null, null, "查询码错误");
            }
            return query(check);
        }
        if (!check.has("smsCode") || !check.get("smsCode").getAsString().equals(req.get("dynamicCode"))) {
            return reply(false, null, null, "短信验证码错误");
        }
        if (check.has("picCode") && !check.get("picCode").getAsString().equalsIgnoreCase(String.valueOf(req.get("vercode")))) {
            return reply(false, null, null, "图片验证码错误");
        }
        check.remove("smsCode");
        check.remove("picCode");
        if ("chinatelecom".equals(check.get("website").getAsString())) {
            sms(check, "queryCode");
            return reply(true, "CheckQueryCode", "none", "请输入查询码");
        }
        return query(check);
    }

    /** The one-call form: service password, then the dynamic code ("" asks for one to be texted). */
    private Object submitMobileAuth(StubServer.Req req) throws StubServer.ApiError {
        JsonObject check = check(req);
        JsonObject line = lines.get(check.get("mobileNo").getAsString());
        if (line == null || !line.get("servicePwd").getAsString().equals(req.get("servicePwd"))) {
            return reply(false, null, null, "服务密码错误");
        }
        String code = req.get("dynamicCode");
        if (code == null || code.isEmpty()) {
            sms(check, "smsCode");
            JsonObject reply = reply(true, null, null, "验证码已发送");
            reply.addProperty("isDynamicCode", true);
            return reply;
        }
        if (!check.has("smsCode") || !check.get("smsCode").getAsString().equals(code)) {
            return reply(false, null, null, "动态码错误");
        }
        query(check);
        return reply(true, null, null, "提交成功");
    }

    /** The last step: the check waits while the operator's data is fetched, then passes or fails. */
    private JsonObject query(JsonObject check) {
        JsonObject user = server.store.users.get(check.get("user").getAsString());
        JsonObject status = new JsonObject();
        status.addProperty("authStatus", "2");
        status.addProperty("mobileNo", check.get("mobileNo").getAsString());
        user.add("mobileAuth", status);
        checks.values().remove(check);
        JsonObject line = lines.get(check.get("mobileNo").getAsString());
        fetcher.schedule(() -> {
            synchronized (server.store) {
                JsonObject identity = user.has("identityInfo") ? user.getAsJsonObject("identityInfo") : new JsonObject();
                boolean own = identity.has("userName") && identity.has("idCardNo")
                        && line.get("userName").equals(identity.get("userName"))
                        && line.get("idCardNo").equals(identity.get("idCardNo"));
                status.addProperty("authStatus", own ? "3" : "4");
            }
        }, Long.getLong("stub.operator.fetch.ms", 1500), TimeUnit.MILLISECONDS);
        return reply(true, "Query", "none", "认证已提交，请等待结果");
    }

    private JsonObject check(StubServer.Req req) throws StubServer.ApiError {
        server.store.user(req);
        JsonObject check = checks.get(req.get("mobileToken"));
        if (check == null || !check.get("mobileNo").getAsString().equals(req.get("mobileNo"))) {
            throw new StubServer.ApiError("5001", "认证已过期，请重新提交");
        }
        return check;
    }

    private JsonObject loggedIn(StubServer.Req req) throws StubServer.ApiError {
        JsonObject check = check(req);
        if (!check.get("loggedIn").getAsBoolean()) {
            throw new StubServer.ApiError("5002", "请先登录运营商账户");
        }
        return check;
    }

    private void sms(JsonObject check, String field) {
        String code = String.format("%06d", random.nextInt(1000000));
        check.addProperty(field, code);
        System.out.println("[stub-server] operator SMS to " + check.get("mobileNo").getAsString() + ": " + code);
    }

    /** A new 4-digit picture code, kept on the check; returns its PNG in base64. */
    private String newPicture(JsonObject check) {
        String code = String.format("%04d", random.nextInt(10000));
        check.addProperty("picCode", code);
        return Base64.getEncoder().encodeToString(picture(code));
    }

    /** A PNG of a picture code's digits, drawn as seven-segment bars (shared with BureauApi). */
    static byte[] picture(String code) {
        // segments a-g of each digit, as bits 0-6
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage image = new BufferedImage(8 + code.length() * 16, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F0FA));
        g.fillRect(0, 0, image.getWidth(), 30);
        g.setColor(new Color(0x1F3F7F));
        for (int i = 0; i < code.length(); i++) {
            int bits = digits[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(6 + i * 16 + bars[s][0], 4 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String website(String mobile) {
        if (mobile.length() != 11) {
            return null;
        }
        for (String[] operator : PREFIXES) {
            if ((" " + operator[1] + " ").contains(" " + mobile.substring(0, 3) + " ")) {
                return operator[0];
            }
        }
        return null;
    }

    private static JsonObject reply(boolean ok, String nextProCode, String verCodeBase64, String displayInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("operationResult", ok);
        if (nextProCode != null) {
            reply.addProperty("nextProCode", nextProCode);
        }
        if (verCodeBase64 != null) {
            reply.addProperty("verCodeBase64", verCodeBase64);
        }
        reply.addProperty("displayInfo", displayInfo);
        return reply;
    }
}
