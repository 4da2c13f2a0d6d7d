package com.altevia.huanle.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server endpoints: credit application: identity photos and form.
 * The progress itself (initAmount) is AccountsApi's: it answers the user's "identityInfo",
 * "mobileAuth" and "creditVerify", which submitinfo fills in here.
 * graphicsAnaly keeps each accepted picture in the user's "idCardPhotos" by pictureKind
 * (5 front, 6 back, 3 holding the card, 4 liveness package). There is no OCR: what the server
 * reads of an ID photo is the card's printed text carried in the JPEG's comment segment, one
 * "label value" a line ("姓名 张三", "公民身份号码 ...", "有效期限 ..."); a picture without it is
 * refused as unreadable, like a blurred photo would be. What was read goes to "idCardRead".
 */
class ApplyApi {

    private final StubServer server;

    private ApplyApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        ApplyApi api = new ApplyApi(server);
        server.on("graphicsAnaly", api::graphicsAnaly);
        server.on("submitinfo", api::submitInfo);
    }

    private Object graphicsAnaly(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        String kind = req.require("pictureKind");
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(req.get("picture") == null ? "" : req.get("picture"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            throw new StubServer.ApiError("3001", "照片无法识别，请重新拍摄");
        }
        JsonObject read = child(user, "idCardRead");
        JsonObject reply = new JsonObject();
        if ("5".equals(kind) || "6".equals(kind)) {
            Map<String, String> card = cardText(picture);
            if ("5".equals(kind)) {
                String name = card.get("姓名");
                String cardId = card.get("公民身份号码");
                if (name == null || cardId == null) {
                    throw new StubServer.ApiError("3002", "未能识别身份证正面，请重新拍摄");
                }
                read.addProperty("name", name);
                read.addProperty("cardid", cardId);
                reply.addProperty("name", name);
                reply.addProperty("cardid", cardId);
            } else {
                String validDate = card.get("有效期限");
                if (validDate == null) {
                    throw new StubServer.ApiError("3003", "未能识别身份证反面，请重新拍摄");
                }
                read.addProperty("text", validDate);
                reply.addProperty("text", validDate);
            }
            reply.addProperty("displayInfo", "识别成功");
        } else {
            reply.addProperty("displayInfo", "上传成功");
        }
        child(user, "idCardPhotos").addProperty(kind, Base64.getEncoder().encodeToString(picture));
        return reply;
    }

    /** Stores the identity form and moves the progress on to the phone check. */
    private Object submitInfo(StubServer.Req req) throws StubServer.ApiError {
        JsonObject user = server.store.user(req);
        JsonObject identity = child(user, "identityInfo");
        if (identity.has("authStatus") && "3".equals(identity.get("authStatus").getAsString())) {
            return result(false, "身份信息已认证，不能修改");
        }
        String userName = req.require("userName");
        String idCardNo = req.require("idCardNo");
        String locality = req.require("locality");
        String marriage = req.require("marriage");
        String education = req.require("education");
        JsonObject read = child(user, "idCardRead");
        if (!read.has("cardid") || !read.has("text")) {
            return result(false, "请先上传身份证正反面照片");
        }
        if (!idCardNo.equals(read.get("cardid").getAsString())) {
            return result(false, "身份证号码与照片不符");
        }
        identity.addProperty("authStatus", "3");
        identity.addProperty("userName", userName);
        identity.addProperty("idCardNo", idCardNo);
        identity.addProperty("vaildDate", true);
        identity.addProperty("idCardAndMe", child(user, "idCardPhotos").has("3"));
        identity.addProperty("locality", locality);
        identity.addProperty("marriage", marriage);
        identity.addProperty("education", education);
        identity.addProperty("invitationCode", req.get("invitationCode") == null ? "" : req.get("invitationCode"));
        identity.addProperty("validDate", req.get("validDate"));
        identity.addProperty("housingFund", req.get("housingFund"));
        user.addProperty("userName", userName);
        user.addProperty("idCardNo", idCardNo);
        JsonObject mobile = child(user, "mobileAuth");
        if (!mobile.has("authStatus") || "0".equals(mobile.get("authStatus").getAsString())) {
            mobile.addProperty("authStatus", "1");
        }
        return result(true, "提交成功");
    }

    /** The printed text of an ID photo: the JPEG comment's "label value" lines. */
    private static Map<String, String> cardText(byte[] jpeg) throws StubServer.ApiError {
        if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) {
            throw new StubServer.ApiError("3001", "照片无法识别，请重新拍摄");
        }
        Map<String, String> fields = new HashMap<>();
        int i = 2;
        while (i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xFF && (jpeg[i + 1] & 0xff) != 0xDA) {
            int length = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if ((jpeg[i + 1] & 0xff) == 0xFE && i + 2 + length <= jpeg.length) {
                for (String line : new String(jpeg, i + 4, length - 2, StandardCharsets.UTF_8).split("\n")) {
                    String[] parts = line.trim().split("\\s+", 2);
                    if (parts.length == 2) {
                        fields.put(parts[0], parts[1]);
                    }
                }
            }
            i += 2 + length;
        }
        return fields;
    }

    private static JsonObject child(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonObject());
        }
        return user.getAsJsonObject(name);
    }

    private static JsonObject result(boolean ok, String displayInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("operationResult", ok);
        reply.addProperty("displayInfo", displayInfo);
        return reply;
    }
}
