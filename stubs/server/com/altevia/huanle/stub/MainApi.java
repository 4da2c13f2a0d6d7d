package com.altevia.huanle.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server endpoints: home, bills and mine tabs. Replies come from the user's
 * stored fields (login-reply names): "orders" (the open orders, OrdersEntity shape; each may hold
 * "bills", its bill periods in the getmyorder row shape), "closedOrders" (settled orders, same
 * shape, kept for the bills list), "awardStatus", "awardCredit", "rate", "coupons" (CouponEntity
 * shape), and the order settings "feeType", "rebate", "promptMsg", "creditScore",
 * "showSelect18", "showSelect24".
 */
class MainApi {

    private final StubServer server;

    private MainApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        MainApi api = new MainApi(server);
        server.on("refreshFinancialInfo", api::refreshFinancialInfo);
        server.on("initOrderInfo", api::initOrderInfo);
        server.on("getmyorder", api::myOrders);
    }

    /** The user's orders, rates and award, as MainActivity and the credit fragments copy them into UserInfo; orders move on first (RepayApi.progress). */
    private Object refreshFinancialInfo(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        RepayApi.progress(user);
        JsonObject reply = new JsonObject();
        reply.add("orders", user.has("orders") ? user.get("orders").deepCopy() : new JsonArray());
        copy(user, reply, "rate");
        copy(user, reply, "awardCredit");
        copy(user, reply, "awardStatus");
        return reply;
    }

    /** Fee terms of a new repayment order and the best usable coupon (ticketStatus 0 or USABLE). */
    private Object initOrderInfo(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject reply = new JsonObject();
        reply.addProperty("feeType", text(user, "feeType", "1"));
        reply.addProperty("rebate", text(user, "rebate", "1000"));
        reply.addProperty("promptMsg", text(user, "promptMsg", ""));
        reply.addProperty("creditScore", text(user, "creditScore", ""));
        reply.addProperty("showSelect18", text(user, "showSelect18", "false"));
        reply.addProperty("showSelect24", text(user, "showSelect24", "false"));
        String status = req.get("ticketStatus") == null || "0".equals(req.get("ticketStatus")) ? "USABLE" : req.get("ticketStatus");
        JsonObject best = null;
        if (user.has("coupons")) {
            for (JsonElement e : user.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (status.equals(text(coupon, "ticketStatus", "USABLE"))
                        && (best == null || coupon.get("amount").getAsInt() > best.get("amount").getAsInt())) {
                    best = coupon;
                }
            }
        }
        if (best != null) {
            reply.add("availableTicket", best.deepCopy());
        }
        return reply;
    }

    /** The bills list: one row per order, open ones first, paged by pageIndex (from 1) and pageSize. */
    private Object myOrders(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonArray all = new JsonArray();
        for (String field : new String[]{"orders", "closedOrders"}) {
            if (user.has(field)) {
                for (JsonElement e : user.getAsJsonArray(field)) {
                    all.add(row(e.getAsJsonObject()));
                }
            }
        }
        long size = req.get("pageSize") == null ? Integer.MAX_VALUE : Long.parseLong(req.get("pageSize"));
        long index = req.get("pageIndex") == null ? 1 : Long.parseLong(req.get("pageIndex"));
        JsonArray page = new JsonArray();
        for (long i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("businessId", order.get("orderId").getAsInt());
        row.addProperty("loanStartTime", text(order, "makeLoanDay", ""));
        row.addProperty("cloanStatus", Integer.parseInt(text(order, "orderStatus", "0")));
        JsonObject overdue = order.has("overdueInfo") ? order.getAsJsonObject("overdueInfo") : null;
        boolean late = overdue != null && overdue.has("lateDays") && overdue.get("lateDays").getAsInt() > 0;
        row.addProperty("isOverDue", late ? 1 : 0);
        row.addProperty("overAmt", late ? amount(overdue, "breachAmt") + amount(overdue, "lateCharge") : 0);
        row.add("listQueryBillListResult", order.has("bills") ? order.get("bills").deepCopy() : new JsonArray());
        return row;
    }

    private static double amount(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    private static String text(JsonObject o, String name, String absent) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : absent;
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name)) {
            to.add(name, from.get(name).deepCopy());
        }
    }
}
