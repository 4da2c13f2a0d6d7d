package com.altevia.huanle.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Stand-in server endpoints: credit-report authorisation (the credit bureau, as the
 * lender's backend relays it), institution signature, the limit.
 * The bureau is not rebuilt: it knows the accounts opened with {@link #openAccount} or registered
 * through the app (login name, password, name, ID, mobile, "questions": whether it can be checked
 * by questions, otherwise only by bank card). Picture codes (getcode, bankcardInit) are PNGs of
 * digits kept by vcodeToken until typed right. After the bureau login the user's "bureau" field
 * holds the session (vcodeToken, the questions with their right answers, wrong attempts, the
 * UnionPay code shown on the stand-in UnionPay page, the query code "texted" to the account's
 * mobile). "creditVerify" goes "2" when the query code is sent, "3" when it is typed right, "5"
 * when a signed institution authorisation is stored ("creditSignature"; the institution's review,
 * approving it, is played by the user's next initAmount in AccountsApi). The route is the run's
 * setting stub.credit.route ("1" institution, "2" bureau; "2" when unset). The login reply always
 * carries "questionAnswers", empty for an account checked only by bank card.
 * getcredit grants a limit when identity and phone checks passed and the report was authorised:
 * score 600, +20 per credit card, +50 with a housing fund, +30 for a bureau report; the limit is
 * (score - 500) * 100 yuan, for a year.
 */
public class BureauApi {

    private static final Map<StubServer, BureauApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[][] QUESTIONS = {
            {"您的第一张信用卡的发卡银行是？", "工商银行", "建设银行", "招商银行", "中国银行", "以上都不是"},
            {"您名下贷款的发放机构是？", "农业银行", "交通银行", "平安银行", "兴业银行", "以上都不是"},
            {"您2015年办理过以下哪项业务？", "住房贷款", "汽车贷款", "助学贷款", "个人经营贷款", "以上都不是"},
            {"您登记的工作单位所在城市是？", "北京", "上海", "广州", "杭州", "以上都不是"},
            {"您的住房公积金缴存地是？", "深圳", "成都", "武汉", "南京", "以上都不是"}};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** Bureau accounts by login name. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Picture codes by vcodeToken: code, and for a registration the name and ID checked with it. */
    private final Map<String, JsonObject> codes = new HashMap<>();

    private BureauApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        BureauApi api = new BureauApi(server);
        APIS.put(server, api);
        server.on("orgCredit/queryCreditType", api::creditType);
        server.on("getcode", api::getCode);
        server.on("submitcreditinfo", api::login);
        server.on("verifyanswers", api::verifyAnswers);
        server.on("bankcardInit", api::bankCardInit);
        server.on("submitUnionpayAuth", api::unionPayAuth);
        server.on("verifyqcode", api::verifyQueryCode);
        server.on("retrieveQueryCode", api::retrieveQueryCode);
        server.on("regcreditaccount", api::registerCheck);
        server.on("sendvcode/5", api::registerSms);
        server.on("creditaccount", api::registerAccount);
        server.on("orgCredit/queryCreditSubmit", api::institutionSubmit);
        server.on("getcredit", api::getCredit);
    }

    /** Opens a bureau account; 'questions' false: the bureau asks for the bank-card check instead. */
    public static void openAccount(StubServer s, String loginName, String password, String userName, String idCardNo,
                                   String mobile, boolean questions) {
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.addProperty("userName", userName);
        account.addProperty("idCardNo", idCardNo);
        account.addProperty("mobileNo", mobile);
        account.addProperty("questions", questions);
        synchronized (s.store) {
            APIS.get(s).accounts.put(loginName, account);
        }
    }

    /** What the server holds for a picture code (its "code"), or null. */
    public static JsonObject picture(StubServer s, String vcodeToken) {
        synchronized (s.store) {
            JsonObject c = APIS.get(s).codes.get(vcodeToken);
            return c == null ? null : c.deepCopy();
        }
    }

    /** The picture code issued last (its "vcodeToken" and "code"), or null. */
    public static JsonObject lastPicture(StubServer s) {
        synchronized (s.store) {
            JsonObject last = null;
            for (JsonObject c : APIS.get(s).codes.values()) {
                if (last == null || c.get("n").getAsLong() > last.get("n").getAsLong()) {
                    last = c;
                }
            }
            return last == null ? null : last.deepCopy();
        }
    }

    private Object creditType(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String route = System.getProperty("stub.credit.route", "2");
        JsonObject reply = new JsonObject();
        reply.addProperty("queryCreditType", route);
        if ("1".equals(route)) {
            reply.addProperty("title", "个人信用信息查询授权书");
            reply.addProperty("content", "<p>本人" + text(user, "userName") + "（身份证号" + text(user, "idCardNo")
                    + "）授权贷款机构向金融信用信息基础数据库查询本人信用报告。</p>");
        }
        reply.addProperty("displayInfo", "");
        return reply;
    }

    private Object getCode(StubServer.Req req) throws StubServer.ApiError {
        String kind = req.require("vcodeKind");
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject code = newCode(token, kind);
        JsonObject reply = result(true, "");
        reply.addProperty("vcodeUrl", server.publishFile("vcode/" + token + ".png", OperatorApi.picture(code.get("code").getAsString())));
        reply.addProperty("vcodeStr", "");
        reply.addProperty("vcodeToken", token);
        return reply;
    }

    private JsonObject newCode(String token, String kind) {
        JsonObject code = new JsonObject();
        code.addProperty("vcodeToken", token);
        code.addProperty("kind", kind);
        code.addProperty("code", String.format("%04d", random.nextInt(10000)));
        code.addProperty("n", System.nanoTime());
        codes.put(token, code);
        return code;
    }

    /** The picture code of vcodeToken, when 'typed' matches it; null otherwise. */
    private JsonObject typed(StubServer.Req req, String param) {
        JsonObject code = codes.get(req.get("vcodeToken"));
        return code != null && code.get("code").getAsString().equals(req.get(param)) ? code : null;
    }

    /** Bureau login: the account's password, then its questions or the bank-card check. */
    private Object login(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject failed = result(false, "");
        failed.addProperty("operationStatus", 1);
        if (typed(req, "verifyCode") == null) {
            failed.addProperty("displayInfo", "验证码错误");
            return failed;
        }
        JsonObject account = accounts.get(req.get("creditAccount"));
        if (account == null || !account.get("password").getAsString().equals(req.get("creditPwd"))) {
            failed.addProperty("displayInfo", "登录名或密码错误");
            return failed;
        }
        JsonObject session = new JsonObject();
        session.addProperty("loginName", req.get("creditAccount"));
        session.addProperty("vcodeToken", req.get("vcodeToken"));
        session.addProperty("wrongAnswers", 0);
        user.add("bureau", session);
        JsonObject reply = result(true, "登录成功");
        reply.addProperty("operationStatus", 0);
        JsonArray questions = new JsonArray();
        reply.add("questionAnswers", questions);
        if (account.get("questions").getAsBoolean()) {
            JsonObject right = new JsonObject();
            for (int i = 0; i < QUESTIONS.length; i++) {
                JsonObject q = new JsonObject();
                String no = String.valueOf(11 + i);
                q.addProperty("questionNo", no);
                q.addProperty("question", QUESTIONS[i][0]);
                StringBuilder options = new StringBuilder();
                for (int o = 1; o < QUESTIONS[i].length; o++) {
                    options.append(o > 1 ? "&&" : "").append(o).append(':').append(QUESTIONS[i][o]);
                }
                q.addProperty("answer", options.toString());
                questions.add(q);
                right.addProperty(no, String.valueOf(1 + random.nextInt(QUESTIONS[i].length - 1)));
            }
            session.add("rightAnswers", right);
            session.addProperty("content", UUID.randomUUID().toString().replace("-", ""));
            reply.addProperty("content", session.get("content").getAsString());
        }
        return reply;
    }

    private JsonObject session(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject session = user.has("bureau") ? user.getAsJsonObject("bureau") : null;
        if (session == null || !session.get("vcodeToken").getAsString().equals(req.get("vcodeToken"))) {
            throw new StubServer.ApiError("6001", "征信登录已失效，请重新登录");
        }
        return session;
    }

    /** "qNo:serial,..." against the right answers; a second wrong set asks for the bank card instead. */
    private Object verifyAnswers(StubServer.Req req) throws StubServer.ApiError {
        JsonObject session = session(req);
        if (!session.has("rightAnswers") || !session.get("content").getAsString().equals(req.get("content"))) {
            throw new StubServer.ApiError("6002", "问题已失效，请重新登录");
        }
        Map<String, String> given = new HashMap<>();
        for (String pair : req.require("answer").split(",")) {
            String[] p = pair.split(":");
            if (p.length == 2) {
                given.put(p[0], p[1]);
            }
        }
        boolean right = true;
        for (Map.Entry<String, JsonElement> e : session.getAsJsonObject("rightAnswers").entrySet()) {
            right &= e.getValue().getAsString().equals(given.get(e.getKey()));
        }
        if (right) {
            sendQueryCode(req, session);
            return result(true, "提交成功，查询码将以短信发送");
        }
        int wrong = session.get("wrongAnswers").getAsInt() + 1;
        session.addProperty("wrongAnswers", wrong);
        JsonObject reply = result(false, wrong >= 2 ? "您的安全等级为高，需要进行银行卡验证" : "问题回答错误，请重新作答");
        reply.addProperty("operationStatus", wrong >= 2 ? "2" : "1");
        return reply;
    }

    /** The bureau sends the query code to the account's mobile; the check waits for it ("2"). */
    private void sendQueryCode(StubServer.Req req, JsonObject session) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String code = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36);
        session.addProperty("queryCode", code);
        System.out.println("[stub-server] bureau query code to "
                + text(accounts.get(session.get("loginName").getAsString()), "mobileNo") + ": " + code);
        status(user, "2");
    }

    /** The UnionPay step: a picture code and the stand-in UnionPay page showing the code it issues. */
    private Object bankCardInit(StubServer.Req req) throws StubServer.ApiError {
        JsonObject session = session(req);
        String picture = String.format("%04d", random.nextInt(10000));
        String unionPay = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase();
        session.addProperty("bankPicCode", picture);
        session.addProperty("unionPayCode", unionPay);
        JsonObject reply = new JsonObject();
        reply.addProperty("vcode", Base64.getEncoder().encodeToString(OperatorApi.picture(picture)));
        reply.addProperty("webContent", "<html><body><h3>银联在线身份验证</h3><p>验证通过，您的银联认证码：<b>"
                + unionPay + "</b></p></body></html>");
        return reply;
    }

    private Object unionPayAuth(StubServer.Req req) throws StubServer.ApiError {
        JsonObject session = session(req);
        if (!session.has("bankPicCode") || !session.get("bankPicCode").getAsString().equals(req.get("verifyCode"))) {
            return result(false, "验证码错误");
        }
        if (!session.get("unionPayCode").getAsString().equalsIgnoreCase(String.valueOf(req.get("unionpayCode")))) {
            return result(false, "银联认证码错误");
        }
        sendQueryCode(req, session);
        return result(true, "提交成功，查询码将以短信发送");
    }

    private Object verifyQueryCode(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject session = user.has("bureau") ? user.getAsJsonObject("bureau") : new JsonObject();
        if (typed(req, "verifyCode") == null) {
            return result(false, "验证码错误");
        }
        if (!session.has("queryCode") || !session.get("queryCode").getAsString().equals(req.get("queryCode"))) {
            return result(false, "查询码错误");
        }
        codes.remove(req.get("vcodeToken"));
        session.addProperty("report", true);
        status(user, "3");
        return result(true, "授权成功");
    }

    private Object retrieveQueryCode(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject session = user.has("bureau") ? user.getAsJsonObject("bureau") : null;
        if (typed(req, "verifyCode") == null) {
            return result(false, "验证码错误");
        }
        if (session == null || !session.has("queryCode")) {
            return result(false, "请重新登录征信账户");
        }
        sendQueryCode(req, session);
        return result(true, "");
    }

    /** Registration, step 1: name and ID, not yet holding an account. */
    private Object registerCheck(StubServer.Req req) throws StubServer.ApiError {
        JsonObject code = typed(req, "verifyCode");
        if (code == null) {
            return result(false, "验证码错误");
        }
        String idCardNo = req.require("idCardNo");
        for (JsonObject a : accounts.values()) {
            if (idCardNo.equalsIgnoreCase(a.get("idCardNo").getAsString())) {
                return result(false, "该身份证已注册征信账户");
            }
        }
        code.addProperty("userName", req.require("userName"));
        code.addProperty("idCardNo", idCardNo);
        return result(true, "身份验证通过");
    }

    private JsonObject registration(String vcodeToken) throws StubServer.ApiError {
        JsonObject code = codes.get(vcodeToken);
        if (code == null || !code.has("idCardNo")) {
            throw new StubServer.ApiError("6003", "注册已失效，请重新验证身份");
        }
        return code;
    }

    /** sendvcode/5/{mobileNo}/{vcodeToken}: the SMS code for the registration goes to the log. */
    private Object registerSms(StubServer.Req req) throws StubServer.ApiError {
        if (req.segments.length < 4 || !req.segments[2].matches("1\\d{10}")) {
            return result(false, "手机号码格式不正确");
        }
        JsonObject registration = registration(req.segments[3]);
        String sms = String.format("%06d", random.nextInt(1000000));
        registration.addProperty("mobileNo", req.segments[2]);
        registration.addProperty("sms", sms);
        System.out.println("[stub-server] bureau SMS to " + req.segments[2] + ": " + sms);
        return result(true, "验证码已发送");
    }

    private Object registerAccount(StubServer.Req req) throws StubServer.ApiError {
        JsonObject registration = registration(req.get("vcodeToken"));
        if (!registration.has("sms") || !registration.get("sms").getAsString().equals(req.get("dynamicCode"))
                || !registration.get("mobileNo").getAsString().equals(req.get("mobileNo"))) {
            return result(false, "短信验证码错误");
        }
        String loginName = req.require("loginName");
        if (accounts.containsKey(loginName)) {
            return result(false, "该登录名已被使用");
        }
        codes.remove(req.get("vcodeToken"));
        JsonObject account = new JsonObject();
        account.addProperty("password", req.require("password"));
        account.addProperty("userName", registration.get("userName").getAsString());
        account.addProperty("idCardNo", registration.get("idCardNo").getAsString());
        account.addProperty("mobileNo", req.get("mobileNo"));
        account.addProperty("questions", true);
        accounts.put(loginName, account);
        return result(true, "注册成功");
    }

    /** The institution route: the signed authorisation (a picture of the name) is stored and waits ("5"). */
    private Object institutionSubmit(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(req.get("image") == null ? "" : req.get("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return result(false, "请先签名");
        }
        user.addProperty("creditSignature", Base64.getEncoder().encodeToString(image));
        status(user, "5");
        return result(true, "授权已提交，请等待机构审核");
    }

    private Object getCredit(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        if (!"3".equals(authStatus(user, "identityInfo")) || !"3".equals(authStatus(user, "mobileAuth"))
                || !"3".equals(authStatus(user, "creditVerify"))) {
            throw new StubServer.ApiError("7001", "请先完成认证");
        }
        int score = 600 + 20 * (user.has("creditCards") ? user.getAsJsonArray("creditCards").size() : 0);
        JsonObject identity = user.getAsJsonObject("identityInfo");
        if (identity.has("housingFund") && "1".equals(identity.get("housingFund").getAsString())) {
            score += 50;
        }
        if (user.has("bureau") && user.getAsJsonObject("bureau").has("report")) {
            score += 30;
        }
        JsonObject award = new JsonObject();
        award.addProperty("totalLimit", (score - 500) * 100);
        award.addProperty("freeLimit", (score - 500) * 100);
        award.addProperty("increaseLimit", 0);
        award.addProperty("validDate", LocalDate.now().plusYears(1).toString());
        JsonObject rate = new JsonObject();
        rate.addProperty("defHandingRate", 0.006);
        rate.addProperty("handingRate", 0.006);
        rate.addProperty("mServiceRate", 0.003);
        rate.addProperty("mInterestRate", 0.005);
        user.addProperty("awardStatus", "2");
        user.add("awardCredit", award);
        user.add("rate", rate);
        user.addProperty("creditScore", String.valueOf(score));
        JsonObject reply = new JsonObject();
        reply.addProperty("awardStatus", "2");
        reply.add("awardCreditDto", award.deepCopy());
        reply.addProperty("countdown", 0);
        reply.add("rate", rate.deepCopy());
        reply.addProperty("creditScore", String.valueOf(score));
        return reply;
    }

    private static void status(JsonObject user, String value) {
        JsonObject status = new JsonObject();
        status.addProperty("authStatus", value);
        user.add("creditVerify", status);
    }

    private static String authStatus(JsonObject user, String part) {
        return user.has(part) && user.getAsJsonObject(part).has("authStatus")
                ? user.getAsJsonObject(part).get("authStatus").getAsString() : "";
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject result(boolean ok, String displayInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("operationResult", ok);
        reply.addProperty("displayInfo", displayInfo);
        return reply;
    }
}
