package com.altevia.huanle.stub;

/** Stand-in server endpoints: [apply-1] credit application: progress, identity form, photos. */
class ApplyApi {

    static void register(StubServer server) {
    }
}
