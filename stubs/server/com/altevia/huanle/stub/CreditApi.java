package com.altevia.huanle.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server endpoints: credit tab: cards, payout, repayment, overdue.
 * Reads and changes the user's fields (login-reply names): "orders" (OrdersEntity shape; "payAmt"
 * is what the current period owes, penalties included; "orderStatus" "1" until paid out, "2" while
 * repaid, "3" once paid off, as RepayApi keeps them), "creditCards", "depositsCards",
 * "awardStatus", "awardCredit". A payment started here sets the order's "payStatus" to "-1"
 * (bank result pending, settled or failed by RepayApi.progress at the next refresh) and uses up
 * one of its "triesLimit"; its bank form posts to UnionPay's page (RepayApi), where the user
 * confirms it.
 * The loan-shop list of life.lender.example is served under "host/life.lender.example/..." from
 * data/loanshop.json, shared with RepayApi (a run points the host here with -Dapi.host.life.lender.example).
 */
class CreditApi {

    /** Pay methods the server offers: "1" is UnionPay. */
    private static final String[][] PAY_METHODS = {{"1", "银联在线支付"}};

    private final StubServer server;
    private final JsonArray loanApps = StubServer.data("loanshop.json").getAsJsonArray();
    private int serialNo = 1000;

    private CreditApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        CreditApi api = new CreditApi(server);
        server.on("precheck", api::precheck);
        server.on("userPay/getOrderAmt", api::orderAmount);
        server.on("userPay/confirmOrderPay", api::confirmPay);
        server.on("decision/cardprecheck", api::cardPrecheck);
        server.on("host/life.lender.example/LifeService/app/loanlistv2.do", api::loanShop);
    }

    /** May the user start a new card repayment: no open order, a free limit, a debit card. */
    private Object precheck(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        for (JsonElement e : array(user, "orders")) {
            if (!"3".equals(text(e.getAsJsonObject(), "orderStatus"))) {
                return result(false, "您有未结清的代还订单，结清后才能再次代还");
            }
        }
        JsonObject award = user.has("awardCredit") ? user.getAsJsonObject("awardCredit") : null;
        if (!"2".equals(text(user, "awardStatus")) || award == null || number(award, "freeLimit") <= 0) {
            return result(false, "您的可用额度不足");
        }
        if (array(user, "depositsCards").size() == 0) {
            return result(false, "请先绑定还款借记卡");
        }
        return result(true, "");
    }

    /** What the order's current period owes now, with the pay methods. */
    private Object orderAmount(StubServer.Req req) throws StubServer.ApiError {
        JsonObject order = order(req);
        JsonObject reply = payable(order);
        if (reply.get("operationResult").getAsBoolean()) {
            reply.addProperty("payAmt", money(number(order, "payAmt")));
            reply.addProperty("periodNo", text(order, "billPeriod"));
            JsonArray methods = new JsonArray();
            for (String[] m : PAY_METHODS) {
                JsonObject method = new JsonObject();
                method.addProperty("payMethod", m[0]);
                method.addProperty("payMethodName", m[1]);
                methods.add(method);
            }
            reply.add("payMethodEnum", methods);
        }
        return reply;
    }

    /** Starts the payment of the current period: checks amount and method, hands back the bank's form. */
    private Object confirmPay(StubServer.Req req) throws StubServer.ApiError {
        JsonObject order = order(req);
        JsonObject reply = payable(order);
        if (!reply.get("operationResult").getAsBoolean()) {
            return reply;
        }
        String amount = money(number(order, "payAmt"));
        String method = req.require("payMethod");
        if (!amount.equals(money(Double.parseDouble(req.require("payAmt"))))) {
            return result(false, "还款金额已变化，请刷新后重试");
        }
        boolean offered = false;
        for (String[] m : PAY_METHODS) {
            offered |= m[0].equals(method);
        }
        if (!offered) {
            return result(false, "不支持该支付方式");
        }
        int tries = order.has("triesLimit") ? order.get("triesLimit").getAsInt() : 0;
        if (tries <= 0) {
            return result(false, "今日还款次数已用完");
        }
        String serial = "UP" + (++serialNo);
        order.addProperty("triesLimit", tries - 1);
        order.addProperty("payStatus", "-1");
        order.addProperty("paySerialNo", serial);
        reply.addProperty("payHtml", "<html><body onload=\"document.pay.submit()\"><form name=\"pay\" method=\"post\" action=\""
                + server.baseUrl() + RepayApi.UNIONPAY + "\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + text(order, "orderId") + "\"/>"
                + "<input type=\"hidden\" name=\"txnAmt\" value=\"" + amount + "\"/>"
                + "<input type=\"hidden\" name=\"orderNo\" value=\"" + serial + "\"/>"
                + "<p>第" + text(order, "billPeriod") + "期 还款 " + amount + " 元</p></form></body></html>");
        return reply;
    }

    /** Before a limit decision: are the credit and debit cards it needs bound. */
    private Object cardPrecheck(StubServer.Req req) throws StubServer.ApiError {
        String type = req.require("amountDecisionType");
        if (!"socialDecision".equals(type) && !"netDecision".equals(type)) {
            throw new StubServer.ApiError("1000", "参数错误");
        }
        JsonObject user = server.store.user(req);
        boolean credit = array(user, "creditCards").size() > 0;
        boolean debit = array(user, "depositsCards").size() > 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("needBindCardFlag", credit && debit ? "0" : "1");
        reply.addProperty("displayInfo", credit && debit ? ""
                : "请先绑定" + (credit ? "" : "信用卡") + (credit || debit ? "" : "和") + (debit ? "" : "储蓄卡"));
        reply.addProperty("skipBandCCard", credit ? "1" : "0");
        reply.addProperty("skipBandDCard", debit ? "1" : "0");
        return reply;
    }

    /** The loan shop: the apps of list f (0 or 1, as the app asks by awardStatus 3/4), grouped by their column (lanmuzu). */
    private Object loanShop(StubServer.Req req) throws StubServer.ApiError {
        JsonPrimitive list = new JsonPrimitive(req.require("f"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : loanApps) {
            JsonObject app = e.getAsJsonObject();
            if (app.getAsJsonArray("lists").contains(list)) {
                JsonObject shown = app.deepCopy();
                shown.remove("lists");
                groups.computeIfAbsent(text(app, "lanmuzu"), k -> new JsonArray()).add(shown);
            }
        }
        JsonObject reply = new JsonObject();
        JsonArray index = new JsonArray();
        JsonObject byColumn = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            index.add(g.getKey());
            byColumn.add(g.getKey(), g.getValue());
        }
        reply.add("loanindex", index);
        reply.add("loanlist", byColumn);
        return reply;
    }

    private JsonObject order(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String id = req.require("orderId");
        for (JsonElement e : array(user, "orders")) {
            if (id.equals(text(e.getAsJsonObject(), "orderId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("2001", "订单不存在");
    }

    /** Whether the order's period can be paid now; the reply's operationResult/displayInfo say why not. */
    private static JsonObject payable(JsonObject order) {
        if (!"2".equals(text(order, "orderStatus"))) {
            return result(false, "1".equals(text(order, "orderStatus")) ? "订单尚未放款" : "订单已结清");
        }
        if ("-1".equals(text(order, "payStatus"))) {
            return result(false, "银联交易结果处理中，请稍后");
        }
        return result(true, "");
    }

    private static JsonObject result(boolean ok, String displayInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("operationResult", ok);
        reply.addProperty("displayInfo", displayInfo);
        return reply;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static double number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
