// Part of the backend stand-in: accounts, profiles and the TV's pairing-code login.
package com.gartetro.stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    private final Backend backend;

    Accounts(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/mayflower/v1/wear/code", this::issueCode);
        backend.route("GET", "/mayflower/v1/wear/code/check", this::checkCode);
        backend.route("POST", "/mayflower/v1/wear/code/confirm", this::confirmCode);
        backend.route("GET", "/mayflower/v2/user/profile/([^/]+)", this::profile);
    }

    /** A new code for the asking device, replacing any it had. */
    private Object issueCode(Backend.Request request) {
        String code = backend.newCode();
        backend.codes.put(deviceOf(request), new Backend.PairingCode(code));
        return ok(Map.of("code", code));
    }

    /** The profile and a token once a phone has confirmed the device's code; an error before. */
    private Object checkCode(Backend.Request request) {
        Backend.PairingCode pairing = backend.codes.get(deviceOf(request));
        if (pairing == null || pairing.isExpired()) {
            return error(100031, "code expired");
        }
        if (pairing.confirmedBy == null) {
            return error(100032, "code not confirmed");
        }
        backend.codes.remove(deviceOf(request));
        return ok(profileOf(pairing.confirmedBy, backend.tokenFor(pairing.confirmedBy)));
    }

    private Object confirmCode(Backend.Request request) {
        Map<?, ?> body = request.json(Map.class);
        String auth = request.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        return backend.confirmCode(token, String.valueOf(body.get("code"))) ? ok(null) : error(100033, "invalid code");
    }

    private Object profile(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null || !user.id.equals(request.path.group(1))) {
            request.status = 401;
            return error(100005, "login required");
        }
        return ok(profileOf(user, null));
    }

    private static String deviceOf(Backend.Request request) {
        String device = request.header("x-device-id");
        return device == null ? "" : device;
    }

    static Map<String, Object> profileOf(Backend.User user, String token) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("_id", user.id);
        profile.put("firstName", user.firstName);
        profile.put("lastName", user.lastName);
        profile.put("gender", user.gender);
        profile.put("avatar", user.avatar);
        profile.put("canUpdateGender", true);
        if (token != null) {
            profile.put("token", token);
        }
        return profile;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", true);
        body.put("data", data);
        return body;
    }

    static Map<String, Object> error(int code, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ok", false);
        body.put("errorCode", code);
        body.put("text", text);
        return body;
    }
}
