package com.altevia.huanle.stub;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server's memory: users by mobile number, each a JSON object of what the server
 * holds for it (areas add their own fields by name), and the tokens handed out at login.
 */
public class Store {

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();

    /** The user that the request's token names. */
    public JsonObject user(StubServer.Req req) throws StubServer.ApiError {
        String mobile = tokens.get(req.get("token"));
        if (mobile == null) {
            throw new StubServer.ApiError("9001", "登录已失效，请重新登录");
        }
        return users.get(mobile);
    }
}
