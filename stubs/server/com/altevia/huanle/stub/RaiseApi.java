package com.altevia.huanle.stub;

/** Stand-in server endpoints: [raise] raise the limit. */
class RaiseApi {

    static void register(StubServer server) {
    }
}
