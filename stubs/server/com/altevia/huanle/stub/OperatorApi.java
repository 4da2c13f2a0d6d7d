package com.altevia.huanle.stub;

/** Stand-in server endpoints: [apply-2] phone-operator check. */
class OperatorApi {

    static void register(StubServer server) {
    }
}
