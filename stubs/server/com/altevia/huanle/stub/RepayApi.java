package com.altevia.huanle.stub;

/** Stand-in server endpoints: [repay] card repayment, early payoff, bank cards, loan supermarket. */
class RepayApi {

    static void register(StubServer server) {
    }
}
