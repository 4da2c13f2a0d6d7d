package com.altevia.huanle.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in server endpoints: card repayment, early payoff, bank cards, loan supermarket.
 * A user's fields (login-reply names): "creditCards", "depositsCards" (BankCardEntity shape),
 * "rate", "awardCredit", "orders" (OrdersEntity shape; each holds "bills", its periods in the
 * getmyorder row shape, and the server-only "depositsCardNo" it is deducted from), "closedOrders",
 * "coupons" (see MineApi), and optionally "lender" (the lender terms obtainLenders answers; LENDER
 * otherwise) and "promptMsg". An order is "1" until paid out, "2" while repaid, "3" once paid off;
 * progress(user) plays the lender's transfer, UnionPay and the bank by the app's next
 * refreshFinancialInfo: a payout or an early payoff moves one step on ("loanStep"; a paid-out
 * order has none until a payoff starts its own), a bank payment started in CreditApi settles its
 * period when the user confirmed it on UnionPay's page (served here, "payConfirmed") and fails
 * otherwise, and a paid-off order with no step left moves to "closedOrders".
 */
public class RepayApi {

    private static final Map<StubServer, RepayApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    /** The lender's terms: an early payoff costs this share of the principal left. */
    private static final BigDecimal PREPAY_RATE = new BigDecimal("0.02");
    private static final BigDecimal PENALTY_RATE = new BigDecimal("0.0005");
    private static final String LENDER = "{loanerType:'1',configId:'101',contractPartsId:'201',loanSideKey:'KKD',calculationMethod:'ALL'}";
    private static final String SHOP = "host/life.lender.example/KKLifeService/app/";
    /** UnionPay's payment page, where the bank form of CreditApi.confirmPay posts. */
    static final String UNIONPAY = "host/gateway.unionpay.example/pay";
    private static final String[] PAYOUT_STEPS = {"申请已提交", "放款中", "银行处理中"};
    private static final String[] PAYOFF_STEPS = {"提交申请", "银行扣款"};
    /** Bank payments that may fail a day; a settled one gives its try back. */
    private static final int TRIES = 3;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray products = StubServer.data("loanshop.json").getAsJsonArray();
    /** Payoff codes sent, by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    /** UnionPay payment codes sent, by mobile. */
    private final Map<String, String> payCodes = new HashMap<>();
    private int nextOrderId = 1001;

    private RepayApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        RepayApi api = new RepayApi(server);
        APIS.put(server, api);
        server.on("getFees", api::fees);
        server.on("obtainLenders", api::lenders);
        server.on("submitorder", api::submitOrder);
        server.on("getadvredemptionbill", api::payoffBill);
        server.on("sendvcode/4", api::sendCode);
        server.on("payoffloan", api::payoff);
        server.on("addcreditcard", api::addCard);
        server.on(SHOP + "loanlistv2fromtype.do", api::loanList);
        server.on(SHOP + "click.do", api::click);
        server.on(UNIONPAY, api::unionPay);
    }

    /** The last payoff code sent to the mobile, or null. */
    public static String sentCode(StubServer s, String mobile) {
        synchronized (s.store) {
            return APIS.get(s).codes.get(mobile);
        }
    }

    /** The last UnionPay payment code sent to the mobile, or null. */
    public static String payCode(StubServer s, String mobile) {
        synchronized (s.store) {
            return APIS.get(s).payCodes.get(mobile);
        }
    }

    /** Submits for the user, as submitorder does, an order of amount over period months for its first credit card. */
    public static JsonObject submit(StubServer s, JsonObject user, int amount, int period) {
        synchronized (s.store) {
            BigDecimal loan = new BigDecimal(amount);
            return APIS.get(s).open(user, loan, period, first(user.getAsJsonArray("creditCards")),
                    money(loan.multiply(handingRate(user.getAsJsonObject("rate")))));
        }
    }

    /** Gives the user an order paid out today (status "2"): submitted, and the lender's transfer played to its end. */
    public static JsonObject placeOrder(StubServer s, JsonObject user, int amount, int period) {
        synchronized (s.store) {
            JsonObject order = submit(s, user, amount, period);
            while ("1".equals(text(order, "orderStatus"))) {
                progress(user);
            }
            return order;
        }
    }

    /**
     * What happens by the app's next refresh: payouts and payoffs move one step on, a bank payment
     * settles its period when confirmed and fails otherwise, a paid-off order closes.
     */
    static void progress(JsonObject user) {
        JsonArray open = new JsonArray();
        JsonArray closed = user.has("closedOrders") ? user.getAsJsonArray("closedOrders") : new JsonArray();
        for (JsonElement e : user.has("orders") ? user.getAsJsonArray("orders") : new JsonArray()) {
            JsonObject order = e.getAsJsonObject();
            if ("1".equals(text(order, "orderStatus")) && !advance(order, PAYOUT_STEPS)) {
                order.addProperty("orderStatus", "2");
                order.addProperty("makeLoanDay", day(0));
                order.add("loanStep", new JsonArray());
            } else if ("2".equals(text(order, "orderStatus")) && "-1".equals(text(order, "payStatus"))) {
                if (order.has("payConfirmed") && order.get("payConfirmed").getAsBoolean()) {
                    settle(user, order);
                } else {
                    order.addProperty("payStatus", "0"); // its try stays used
                }
                order.remove("payConfirmed");
            } else if ("3".equals(text(order, "orderStatus")) && pending(order)) {
                advance(order, PAYOFF_STEPS);
            } else if ("3".equals(text(order, "orderStatus"))) {
                closed.add(order);
                continue;
            }
            open.add(order);
        }
        if (user.has("orders")) {
            user.add("orders", open);
            user.add("closedOrders", closed);
        }
    }

    /** Whether the order's last step is still open. */
    private static boolean pending(JsonObject order) {
        JsonArray steps = order.has("loanStep") ? order.getAsJsonArray("loanStep") : new JsonArray();
        return steps.size() > 0 && steps.get(steps.size() - 1).getAsJsonObject().get("stepLevel").getAsInt() == 1;
    }

    /** Passes the order's pending step and opens the next of names; false when no step is left open. */
    private static boolean advance(JsonObject order, String[] names) {
        if (!pending(order)) {
            return false;
        }
        JsonArray steps = order.getAsJsonArray("loanStep");
        JsonObject last = steps.get(steps.size() - 1).getAsJsonObject();
        last.addProperty("stepLevel", 2);
        last.addProperty("stepDesc", day(0));
        if (steps.size() < names.length) {
            steps.add(step(names[steps.size()]));
            return true;
        }
        return false;
    }

    /** UnionPay's result: the current period repaid with the amount asked, the order on to its next period or settled. */
    private static void settle(JsonObject user, JsonObject order) {
        int period = order.get("billPeriod").getAsInt();
        JsonArray bills = order.getAsJsonArray("bills");
        JsonObject bill = bills.get(period - 1).getAsJsonObject();
        restore(user, repay(bill));
        bill.add("reSumAmt", order.get("payAmt"));
        order.remove("overdueInfo");
        order.addProperty("payStatus", "1");
        order.addProperty("triesLimit", order.get("triesLimit").getAsInt() + 1);
        if (period >= bills.size()) {
            order.addProperty("orderStatus", "3");
        } else {
            JsonObject next = bills.get(period).getAsJsonObject();
            order.addProperty("billPeriod", period + 1);
            order.add("payAmt", next.get("dueSumAmt"));
            order.add("repaymentDate", next.get("repayDate"));
        }
    }

    /** The contract's figures (CreditRepayArgBen shape) for loanAmt over period months (-1: 7 days). */
    private Object fees(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        BigDecimal amount = new BigDecimal(req.require("loanAmt"));
        int period = Integer.parseInt(req.require("period"));
        JsonObject rate = user.getAsJsonObject("rate");
        BigDecimal[] month = monthTerms(rate, amount, period);
        BigDecimal fee = money(amount.multiply(handingRate(rate)));
        int periods = period > 0 ? period : 1;
        JsonObject reply = new JsonObject();
        reply.addProperty("fee", fee);
        reply.addProperty("monthPayAmount", month[0].add(month[1]).add(month[2]));
        reply.addProperty("monthPayPriInt", month[0].add(month[2]));
        reply.addProperty("monthServiceAmt", month[1]);
        reply.addProperty("totalMonthServiceAmt", month[1].multiply(BigDecimal.valueOf(periods)));
        reply.addProperty("actualAmount", amount.subtract(fee));
        reply.addProperty("penaltyRate", PENALTY_RATE);
        reply.addProperty("prePayServiceAmountRate", PREPAY_RATE);
        reply.addProperty("signedDate", day(0));
        return reply;
    }

    /** The lender that funds a repayment of the user's credit card. */
    private Object lenders(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        card(user, "creditCards", req.require("creditCardNo"));
        JsonObject reply = user.has("lender") ? user.getAsJsonObject("lender").deepCopy()
                : StubServer.GSON.fromJson(LENDER, JsonObject.class);
        reply.addProperty("promptMsg", user.has("promptMsg") ? user.get("promptMsg").getAsString() : "");
        return reply;
    }

    /** Opens an order that repays the credit card from the user's free limit. */
    private Object submitOrder(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        BigDecimal amount = new BigDecimal(req.require("loanAmt"));
        int period = Integer.parseInt(req.require("repaymentPeriod"));
        JsonObject award = user.getAsJsonObject("awardCredit");
        JsonArray orders = user.getAsJsonArray("orders");
        for (JsonElement e : orders) {
            if (!"3".equals(e.getAsJsonObject().get("orderStatus").getAsString())) {
                return result(false, "您有未结清的订单");
            }
        }
        if (amount.remainder(new BigDecimal(100)).signum() != 0 || amount.compareTo(new BigDecimal(1000)) < 0
                || award == null || amount.compareTo(award.get("freeLimit").getAsBigDecimal()) > 0) {
            return result(false, "代还金额超出可用额度");
        }
        if (req.get("userSignature") == null || req.get("userSignature").isEmpty()) {
            return result(false, "请先签署借款合同");
        }
        JsonObject credit = card(user, "creditCards", req.require("creditCardNo"));
        if (!req.require("depositsCardNo").equals(text(first(user.getAsJsonArray("depositsCards")), "bankCardNo"))) {
            return result(false, "请先绑定借记卡");
        }
        JsonObject coupon = null;
        if (req.get("ticketCode") != null && !"null".equals(req.get("ticketCode"))) {
            for (JsonElement e : user.has("coupons") ? user.getAsJsonArray("coupons") : new JsonArray()) {
                if (req.get("ticketCode").equals(text(e.getAsJsonObject(), "ticketCode"))
                        && "USABLE".equals(text(e.getAsJsonObject(), "ticketStatus"))) {
                    coupon = e.getAsJsonObject();
                }
            }
            if (coupon == null) {
                return result(false, "优惠券不可用");
            }
            coupon.addProperty("ticketStatus", "USED");
        }
        open(user, amount, period, credit, new BigDecimal(req.require("fee")));
        return result(true, "申请已提交");
    }

    /** Makes the order the user's only open one (an earlier one, paid off, moves to closedOrders) and takes it from the free limit. */
    private JsonObject open(JsonObject user, BigDecimal amount, int period, JsonObject credit, BigDecimal fee) {
        JsonArray closed = user.has("closedOrders") ? user.getAsJsonArray("closedOrders") : new JsonArray();
        closed.addAll(user.getAsJsonArray("orders"));
        user.add("closedOrders", closed);
        JsonObject order = order(user, amount, period, credit, fee);
        JsonArray open = new JsonArray();
        open.add(order);
        user.add("orders", open);
        JsonObject award = user.getAsJsonObject("awardCredit");
        award.addProperty("freeLimit", award.get("freeLimit").getAsBigDecimal().subtract(amount));
        return order;
    }

    /** A new order, repaid from the user's debit card; its loanExplain tells where the loan and the fee go. */
    private JsonObject order(JsonObject user, BigDecimal amount, int period, JsonObject credit, BigDecimal fee) {
        BigDecimal[] month = monthTerms(user.getAsJsonObject("rate"), amount, period);
        int periods = period > 0 ? period : 1;
        JsonObject debit = first(user.getAsJsonArray("depositsCards"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", nextOrderId++);
        order.addProperty("orderStatus", "1");
        order.addProperty("loanAmt", amount);
        order.addProperty("totalPeriod", periods);
        order.addProperty("billPeriod", 1);
        order.addProperty("payAmt", month[0].add(month[1]).add(month[2]));
        order.addProperty("makeLoanDay", "");
        order.addProperty("repaymentDate", period > 0 ? month(1) : day(7));
        order.addProperty("bankName", text(credit, "bankName"));
        order.addProperty("bankCard", text(credit, "bankCardNo"));
        order.addProperty("bankKey", text(credit, "bankKey"));
        order.addProperty("fee", fee);
        order.addProperty("depositsCardNo", text(debit, "bankCardNo"));
        order.addProperty("triesLimit", TRIES);
        order.addProperty("payStatus", "");
        JsonObject explain = new JsonObject();
        explain.addProperty("explain", "放款后将直接还入您的" + text(credit, "bankName") + "信用卡，手续费从借记卡扣除");
        explain.addProperty("showtype", "");
        JsonObject loan = new JsonObject();
        loan.addProperty("amount", amount);
        loan.add("bankcard", credit.deepCopy());
        explain.add("loanAmt", loan);
        JsonObject handlingFee = new JsonObject();
        handlingFee.addProperty("amount", fee.negate());
        handlingFee.addProperty("remark", "从借记卡扣除");
        handlingFee.add("bankcard", debit.deepCopy());
        explain.add("handlingFee", handlingFee);
        order.add("loanExplain", explain);
        JsonArray steps = new JsonArray();
        steps.add(step(PAYOUT_STEPS[0]));
        order.add("loanStep", steps);
        JsonArray bills = new JsonArray();
        for (int i = 1; i <= periods; i++) {
            // the last period takes what the rounded ones leave of the principal
            BigDecimal principal = i < periods ? month[0] : amount.subtract(month[0].multiply(BigDecimal.valueOf(periods - 1)));
            JsonObject bill = new JsonObject();
            bill.addProperty("billPeriod", i);
            bill.addProperty("repayDate", period > 0 ? month(i) : day(7));
            bill.addProperty("dueSumAmt", principal.add(month[1]).add(month[2]));
            bill.addProperty("reSumAmt", 0);
            bill.addProperty("billStatus", 1);
            JsonArray items = new JsonArray();
            items.add(item("本金", principal));
            items.add(item("服务费", month[1]));
            items.add(item("利息", month[2]));
            bill.add("billItemInfo", items);
            bills.add(bill);
        }
        order.add("bills", bills);
        return order;
    }

    /** What paying off the order now costs: the principal left, late fees, this period's service fee and the payoff fee. */
    private Object payoffBill(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject order = repaidOrder(user, req.require("orderId"));
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal service = null;
        for (JsonElement e : order.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("billStatus").getAsInt() != 3) {
                for (JsonElement i : bill.getAsJsonArray("billItemInfo")) {
                    JsonObject item = i.getAsJsonObject();
                    BigDecimal left = item.get("dueAmount").getAsBigDecimal().subtract(item.get("reAmount").getAsBigDecimal());
                    if ("本金".equals(text(item, "subject"))) {
                        principal = principal.add(left);
                    } else if ("服务费".equals(text(item, "subject")) && service == null) {
                        service = left;
                    }
                }
            }
        }
        JsonObject overdue = order.has("overdueInfo") ? order.getAsJsonObject("overdueInfo") : new JsonObject();
        BigDecimal late = amount(overdue, "lateCharge").add(amount(overdue, "breachAmt"));
        BigDecimal fee = money(principal.multiply(PREPAY_RATE));
        service = service == null ? BigDecimal.ZERO : service;
        JsonObject debit = card(user, "depositsCards", text(order, "depositsCardNo"));
        JsonObject reply = new JsonObject();
        reply.addProperty("oddCorpus", principal);
        reply.addProperty("demurrage", late);
        reply.addProperty("leviticusAmt", service);
        reply.addProperty("advServiceFee", fee);
        reply.addProperty("totaling", principal.add(late).add(service).add(fee));
        reply.addProperty("bankName", text(debit, "bankName"));
        reply.addProperty("bankCard", text(debit, "bankCardNo"));
        reply.addProperty("bankKey", text(debit, "bankKey"));
        return reply;
    }

    /** sendvcode/4/{mobileNo}/1: a payoff code to a user's phone; the SMS it stands in for goes to the log. */
    private Object sendCode(StubServer.Req req) throws StubServer.ApiError {
        if (req.segments.length < 4 || !server.store.users.containsKey(req.segments[2])) {
            return result(false, "手机号未注册");
        }
        sms(codes, req.segments[2], "验证码");
        return result(true, "验证码已发送");
    }

    /** Texts a new code to the mobile, kept in sent; the SMS it stands in for goes to the log. */
    private void sms(Map<String, String> sent, String mobile, String label) {
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": " + label + " " + code);
    }

    /** Pays the order off from its debit card: every period settled, the principal back in the free limit. */
    private Object payoff(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String mobile = user.get("mobileNo").getAsString();
        if (!req.require("verifyCode").equals(codes.get(mobile))) {
            return result(false, "验证码错误");
        }
        JsonObject order = repaidOrder(user, req.require("orderId"));
        codes.remove(mobile);
        BigDecimal principal = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject();
            principal = principal.add(repay(bill));
            bill.add("reSumAmt", bill.get("dueSumAmt"));
        }
        order.addProperty("orderStatus", "3");
        order.remove("overdueInfo");
        JsonArray steps = new JsonArray();
        steps.add(step(PAYOFF_STEPS[0]));
        order.add("loanStep", steps);
        restore(user, principal);
        return result(true, "提前清贷申请已提交");
    }

    /**
     * UnionPay's page for the bank form of a payment started in CreditApi (orderNo: its serial):
     * texts a code to the user's mobile (the SMS goes to the log); the right code confirms the
     * payment, a wrong one ends it unconfirmed.
     */
    private Object unionPay(StubServer.Req req) {
        String serial = String.valueOf(req.get("orderNo"));
        for (JsonObject user : server.store.users.values()) {
            for (JsonElement e : user.has("orders") ? user.getAsJsonArray("orders") : new JsonArray()) {
                JsonObject order = e.getAsJsonObject();
                if (!serial.equals(text(order, "paySerialNo")) || !"-1".equals(text(order, "payStatus")) || order.has("payConfirmed")) {
                    continue;
                }
                String mobile = text(user, "mobileNo");
                if (req.get("smsCode") != null) {
                    boolean right = req.get("smsCode").equals(payCodes.remove(mobile));
                    order.addProperty("payConfirmed", right);
                    return page(right ? "<p>支付成功，请返回商户</p>" : "<p>验证码错误，支付失败</p>");
                }
                sms(payCodes, mobile, "银联支付验证码");
                return page("<h3>银联在线支付</h3><p>支付 " + req.get("txnAmt") + " 元</p><p>验证码已发送至尾号"
                        + mobile.substring(mobile.length() - 4) + "的手机</p><form method=\"post\" action=\"" + server.baseUrl() + UNIONPAY + "\">"
                        + "<input type=\"hidden\" name=\"orderNo\" value=\"" + serial + "\"/><input name=\"smsCode\"/><button>确认支付</button></form>");
            }
        }
        return page("<p>交易已失效，请返回商户</p>");
    }

    private static StubServer.Page page(String body) {
        return new StubServer.Page("<html><body>" + body + "</body></html>", null);
    }

    /** Marks the bill's items repaid; returns the principal that was still owed. */
    private static BigDecimal repay(JsonObject bill) {
        BigDecimal principal = BigDecimal.ZERO;
        for (JsonElement i : bill.getAsJsonArray("billItemInfo")) {
            JsonObject item = i.getAsJsonObject();
            if ("本金".equals(text(item, "subject"))) {
                principal = principal.add(item.get("dueAmount").getAsBigDecimal().subtract(item.get("reAmount").getAsBigDecimal()));
            }
            item.add("reAmount", item.get("dueAmount"));
        }
        bill.addProperty("billStatus", 3);
        return principal;
    }

    /** Repaid principal is free limit again, up to the total. */
    private static void restore(JsonObject user, BigDecimal principal) {
        JsonObject award = user.getAsJsonObject("awardCredit");
        award.addProperty("freeLimit", award.get("freeLimit").getAsBigDecimal().add(principal)
                .min(award.get("totalLimit").getAsBigDecimal()));
    }

    /** A step of the order's progress, open (stepLevel 1). */
    private static JsonObject step(String name) {
        JsonObject step = new JsonObject();
        step.addProperty("stepLevel", 1);
        step.addProperty("stepName", name);
        step.addProperty("stepDesc", "");
        step.addProperty("iconUrl", "");
        return step;
    }

    /** cardKind 1 adds a credit card; 2 makes the card the user's only debit card (and its orders' one). */
    private Object addCard(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        boolean credit = "1".equals(req.require("cardKind"));
        String no = req.require("creditCardNo");
        if (!req.require("cardHolder").equals(text(user, "userName"))) {
            return result(false, "持卡人须为本人");
        }
        String bankName = null;
        for (JsonElement e : StubServer.data("enums.json").getAsJsonObject().getAsJsonArray(credit ? "eCreditBank" : "eDepositsBank")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(req.get("creditCardBank"))) {
                bankName = e.getAsJsonObject().get("value").getAsString();
            }
        }
        if (bankName == null) {
            return result(false, "暂不支持该银行");
        }
        if (!no.matches("\\d{13,19}")) {
            return result(false, "银行卡号不合法");
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankKey", req.get("creditCardBank"));
        card.addProperty("bankName", bankName);
        card.addProperty("bankCardNo", no);
        JsonArray cards = user.getAsJsonArray(credit ? "creditCards" : "depositsCards");
        if (credit) {
            for (JsonElement e : cards) {
                if (no.equals(text(e.getAsJsonObject(), "bankCardNo"))) {
                    return result(false, "该信用卡已添加");
                }
            }
            card.addProperty("openingBank", req.get("openingBank"));
            card.addProperty("openingBankCity", req.get("openingBankCity"));
            cards.add(card);
            return result(true, "添加成功");
        }
        boolean replaced = cards.size() > 0;
        cards = new JsonArray();
        cards.add(card);
        user.add("depositsCards", cards);
        for (JsonElement e : user.getAsJsonArray("orders")) {
            e.getAsJsonObject().addProperty("depositsCardNo", no);
        }
        return result(true, replaced ? "借记卡已更换" : "添加成功");
    }

    /** The loan-supermarket products of one kind (typename) in list f (0 or 1; the lists the app asks for by the user's awardStatus 3/4). */
    private Object loanList(StubServer.Req req) throws StubServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("lanmuzu").getAsString().equals(req.get("typename")) && p.getAsJsonArray("lists").contains(new JsonPrimitive(req.require("f")))) {
                JsonObject item = p.deepCopy();
                item.remove("lists");
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("loanlist", list);
        return reply;
    }

    /** click.do?id=: counts a visit of a product (its opensuburl). */
    private Object click(StubServer.Req req) throws StubServer.ApiError {
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("autuid").getAsString().equals(req.require("id"))) {
                p.addProperty("clicks", p.has("clicks") ? p.get("clicks").getAsInt() + 1 : 1);
                return result(true, "");
            }
        }
        throw new StubServer.ApiError("404", "产品不存在");
    }

    /** Number of visits of the product counted by click.do. */
    public static int clicks(StubServer s, int autuid) {
        synchronized (s.store) {
            for (JsonElement e : APIS.get(s).products) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("autuid").getAsInt() == autuid) {
                    return p.has("clicks") ? p.get("clicks").getAsInt() : 0;
                }
            }
        }
        return 0;
    }

    /** The user's open order that is being repaid. */
    private static JsonObject repaidOrder(JsonObject user, String orderId) throws StubServer.ApiError {
        for (JsonElement e : user.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("orderId").getAsString().equals(orderId)) {
                if ("2".equals(text(order, "orderStatus"))) {
                    return order;
                }
                throw new StubServer.ApiError("3002", "1".equals(text(order, "orderStatus")) ? "订单尚未放款" : "订单已结清");
            }
        }
        throw new StubServer.ApiError("3001", "订单不存在");
    }

    private static JsonObject card(JsonObject user, String kind, String no) throws StubServer.ApiError {
        for (JsonElement e : user.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("bankCardNo").getAsString().equals(no)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("3003", "银行卡不存在");
    }

    /** One period's principal, service fee and interest; a 7-day loan (-1) is one period of 7/30 month. */
    private static BigDecimal[] monthTerms(JsonObject rate, BigDecimal amount, int period) {
        BigDecimal share = period > 0 ? BigDecimal.ONE : new BigDecimal(7).divide(new BigDecimal(30), 10, RoundingMode.HALF_UP);
        BigDecimal principal = period > 0 ? amount.divide(BigDecimal.valueOf(period), 10, RoundingMode.HALF_UP) : amount;
        return new BigDecimal[]{money(principal),
                money(amount.multiply(rate.get("mServiceRate").getAsBigDecimal()).multiply(share)),
                money(amount.multiply(rate.get("mInterestRate").getAsBigDecimal()).multiply(share))};
    }

    /** The lower of the default and the user's handling rate. */
    private static BigDecimal handingRate(JsonObject rate) {
        return rate.get("defHandingRate").getAsBigDecimal().min(rate.get("handingRate").getAsBigDecimal());
    }

    private static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal amount(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static JsonObject item(String subject, BigDecimal due) {
        JsonObject item = new JsonObject();
        item.addProperty("subject", subject);
        item.addProperty("dueAmount", due);
        item.addProperty("reAmount", 0);
        return item;
    }

    private static JsonObject first(JsonArray a) {
        return a == null || a.size() == 0 ? new JsonObject() : a.get(0).getAsJsonObject();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String month(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static JsonObject result(boolean ok, String displayInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("operationResult", ok);
        reply.addProperty("displayInfo", displayInfo);
        return reply;
    }
}
