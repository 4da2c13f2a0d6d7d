package com.altevia.huanle.stub;

/** Stand-in server endpoints: [mine] messages, coupons, coins, feedback. */
class MineApi {

    static void register(StubServer server) {
    }
}
