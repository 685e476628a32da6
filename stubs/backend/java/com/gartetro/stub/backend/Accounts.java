// Part of the backend stand-in: accounts, profiles, the TV's pairing-code login and the phone's email and
// vendor (Facebook/Google) logins.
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
        backend.route("POST", "/mayflower/v1/login", this::login);
        backend.route("POST", "/mayflower/v2/register", this::signUp);
        backend.route("POST", "/mayflower/v1/oauth2/login", this::vendorLogin);
        backend.route("POST", "/mayflower/v2/oauth2/register", this::vendorSignUp);
        backend.route("POST", "/mayflower/v1/logout", this::logout);
    }

    /** The body the login and sign-up endpoints take (the apps' LoginParams). */
    static final class Params {
        String type;
        String email;
        String password;
        String accessToken;
        String firstName;
        String lastName;
        String avatar;
        String gender;
    }

    private Object login(Backend.Request request) {
        Params params = request.json(Params.class);
        Backend.User user = backend.logins.get("email:" + params.email);
        if (user == null || !user.password.equals(params.password)) {
            request.status = 400;
            return error(100008, "The email or password you entered is incorrect.");
        }
        return ok(profileOf(user, backend.tokenFor(user)));
    }

    private Object signUp(Backend.Request request) {
        Params params = request.json(Params.class);
        if (params.email == null || params.email.isEmpty() || params.password == null || params.password.isEmpty()) {
            request.status = 400;
            return error(100002, "email and password required");
        }
        if (!isGender(params.gender)) {
            request.status = 400;
            return error(100010, "invalid gender");
        }
        String token = backend.signUp(params.email, params.password, params.firstName, params.lastName, params.gender);
        if (token == null) {
            request.status = 400;
            return error(100009, "This email is already registered.");
        }
        return ok(profileOf(backend.userOf(token), token));
    }

    /**
     * The key a vendor's account is kept under: a Facebook token stands for the Facebook user the Facebook stand-in
     * issued it to (null for a token it didn't issue); another vendor's access token stands for itself.
     */
    private String vendorKey(Params params) {
        if (!"facebook".equals(params.type)) {
            return params.type + ":" + params.accessToken;
        }
        String facebookId = backend.facebook.userIdOf(params.accessToken);
        return facebookId == null ? null : "facebook:" + facebookId;
    }

    /** A vendor's account is found by the vendor and the access token its sign-in gave. */
    private Object vendorLogin(Backend.Request request) {
        Params params = request.json(Params.class);
        String key = vendorKey(params);
        if (key == null) {
            request.status = 401;
            return error(100006, "invalid access token");
        }
        Backend.User user = backend.logins.get(key);
        if (user == null) {
            request.status = 400;
            return error(100007, "account not registered");
        }
        return ok(profileOf(user, backend.tokenFor(user)));
    }

    private Object vendorSignUp(Backend.Request request) {
        Params params = request.json(Params.class);
        String key = vendorKey(params);
        if (key == null) {
            request.status = 401;
            return error(100006, "invalid access token");
        }
        if (!isGender(params.gender)) {
            request.status = 400;
            return error(100010, "invalid gender");
        }
        Backend.User user = backend.addUser(key, params.firstName, params.lastName, params.gender);
        if (user == null) {
            request.status = 400;
            return error(100009, "account already registered");
        }
        if (params.avatar != null) {
            user.avatar = params.avatar;
        }
        return ok(profileOf(user, backend.tokenFor(user)));
    }

    /** The token the call came with stops working. */
    private Object logout(Backend.Request request) {
        String auth = request.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            backend.revoked.add(auth.substring(7));
        }
        return ok(null);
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

    /** A signed-in user reads any user's profile (an invite page shows the inviter's), with the training level from the user's logs. */
    private Object profile(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            request.status = 401;
            return error(100005, "login required");
        }
        Backend.User other = backend.users.get(request.path.group(1));
        if (other == null) {
            request.status = 404;
            return error(100001, "no such user");
        }
        Map<String, Object> profile = profileOf(other, null);
        backend.settings.putLevel(other.id, profile);
        return ok(profile);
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
        profile.put("birthday", user.birthday);
        profile.put("height", user.height);
        profile.put("heightUnit", user.heightUnit);
        profile.put("canUpdateGender", true);
        if (token != null) {
            profile.put("token", token);
        }
        return profile;
    }

    /** Genders are kept as the apps send them, "M" or "F"; none (null or empty) leaves it unset. */
    static boolean isGender(String gender) {
        return gender == null || gender.isEmpty() || gender.equals("M") || gender.equals("F");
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
