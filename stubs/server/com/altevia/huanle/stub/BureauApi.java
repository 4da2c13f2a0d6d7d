package com.altevia.huanle.stub;

/** Stand-in server endpoints: [apply-3] credit-report authorisation, institution signature, the limit. */
class BureauApi {

    static void register(StubServer server) {
    }
}
