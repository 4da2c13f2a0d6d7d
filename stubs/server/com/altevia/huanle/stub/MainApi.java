package com.altevia.huanle.stub;

/** Stand-in server endpoints: [main] home, bills and mine tabs. */
class MainApi {

    static void register(StubServer server) {
    }
}
