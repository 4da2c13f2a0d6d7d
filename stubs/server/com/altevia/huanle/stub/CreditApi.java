package com.altevia.huanle.stub;

/** Stand-in server endpoints: [credit-tab] credit tab: cards, payout, repayment, overdue. */
class CreditApi {

    static void register(StubServer server) {
    }
}
