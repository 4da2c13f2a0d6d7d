package com.altevia.huanle.stub;

import com.google.gson.JsonObject;

/**
 * Stand-in server endpoints: start-up resources, system enums and the published Android version.
 * The version is a setting of the server: publish(...) or, for a run, the system properties
 * stub.version.code, stub.version.name, stub.version.explain and stub.version.apk (a file).
 */
class CoreApi {

    private final StubServer server;
    private final JsonObject enums = StubServer.data("enums.json").getAsJsonObject();
    private int compareNo = 1;
    private JsonObject latest;

    private CoreApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        CoreApi api = new CoreApi(server);
        server.core = api;
        server.on("resource", req -> api.resource());
        server.on("getenums", req -> api.enums);
        server.on("lastversions", req -> api.latest());
    }

    /** Publishes a newer Android build that the server serves for download. */
    void publish(int code, String name, String explain, byte[] apk) {
        compareNo = code;
        latest = new JsonObject();
        latest.addProperty("id", code);
        latest.addProperty("compareNo", code);
        latest.addProperty("newestVer", name);
        latest.addProperty("explain", explain);
        latest.addProperty("platform", "Android");
        latest.addProperty("appSize", apk.length);
        latest.addProperty("downloadUrl", server.publishFile("KKCredit_v" + name + ".apk", apk));
    }

    private JsonObject resource() {
        JsonObject reply = new JsonObject();
        reply.addProperty("compareNoAndroid", String.valueOf(compareNo));
        reply.addProperty("sysEnumVer", enums.get("lastVersion").getAsString());
        return reply;
    }

    private JsonObject latest() throws StubServer.ApiError {
        if (latest == null) {
            throw new StubServer.ApiError("2001", "没有新版本");
        }
        return latest;
    }
}
