package com.altevia.huanle.stub;

/** Stand-in server endpoints: [accounts] login, register, codes, password reset. */
class AccountsApi {

    static void register(StubServer server) {
    }
}
