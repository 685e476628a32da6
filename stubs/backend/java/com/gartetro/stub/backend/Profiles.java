// Part of the backend stand-in: profile updates, and the picture storage that stands in for Qiniu's: the
// upload token (in the SDK's "access key:signature:encoded policy" form), the SDK's form upload and the
// stored files, served under the origin the token names.
package com.gartetro.stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps uploaded files in memory, by key, for the life of the instance, and signs upload tokens
 * with HMAC-SHA1 under a random secret made per instance, so tokens from another run fail the
 * signature check. A token's deadline is checked only when a file is uploaded. Stored files are
 * read back through the storage route or through fileAt.
 */
final class Profiles {
    /** How long an upload token stays valid, in seconds. */
    static final int UPLOAD_TOKEN_TTL = 3600;

    private final Backend backend;
    private final byte[] secret = new byte[32];
    /** Uploaded files by key. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Profiles(Backend backend) {
        this.backend = backend;
        new SecureRandom().nextBytes(secret);
    }

    void register() {
        backend.route("POST", "/mayflower/v2/user/profile", this::updateProfile);
        backend.route("GET", "/mayflower/v1/upload/token", this::uploadToken);
        backend.route("POST", "/qiniu/upload/?", this::upload);
        backend.route("GET", "/storage/(.+)", this::file);
    }

    /** The body updateProfile takes (the apps' UserProfileEntity); a field left out keeps its value. */
    static final class Profile {
        String avatar;
        String firstName;
        String lastName;
        String gender;
        String birthday;
        String height;
        String heightUnit;
    }

    private Object updateProfile(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            request.status = 401;
            return Accounts.error(100005, "login required");
        }
        Profile profile = request.json(Profile.class);
        if (!Accounts.isGender(profile.gender)) {
            request.status = 400;
            return Accounts.error(100010, "invalid gender");
        }
        user.avatar = profile.avatar != null && !profile.avatar.isEmpty() ? profile.avatar : user.avatar;
        user.firstName = profile.firstName != null ? profile.firstName : user.firstName;
        user.lastName = profile.lastName != null ? profile.lastName : user.lastName;
        user.gender = profile.gender != null && !profile.gender.isEmpty() ? profile.gender : user.gender;
        user.birthday = profile.birthday != null ? profile.birthday : user.birthday;
        user.height = profile.height != null ? profile.height : user.height;
        user.heightUnit = profile.heightUnit != null ? profile.heightUnit : user.heightUnit;
        return Accounts.ok(Accounts.profileOf(user, null));
    }

    /** A token that lets the signed-in user upload into the given scope for an hour, and where the files are read. */
    private Object uploadToken(Backend.Request request) {
        if (request.user() == null) {
            request.status = 401;
            return Accounts.error(100005, "login required");
        }
        String type = Catalogue.query(request, "type");
        String policy = "{\"scope\":\"" + ("video".equals(type) ? "video" : "picture") + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + UPLOAD_TOKEN_TTL) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", "stand-in:" + sign(encoded) + ":" + encoded);
        data.put("expire", UPLOAD_TOKEN_TTL);
        data.put("origin", backend.url() + "storage");
        return Accounts.ok(data);
    }

    /** Qiniu's form upload: multipart fields token, key and file; answers the stored key. */
    private Object upload(Backend.Request request) {
        Map<String, byte[]> parts = multipart(request);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] fields = token.split(":");
        // Only the signature and the deadline are checked; the scope in the policy is never
        // compared with the upload, unlike Qiniu, which holds an upload to the bucket its token
        // names.
        if (fields.length != 3 || !sign(fields[2]).equals(fields[1]) || deadlineOf(fields[2]) < System.currentTimeMillis() / 1000) {
            request.status = 401;
            return Map.of("error", "bad token");
        }
        byte[] file = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        // A missing key is refused here, while Qiniu's form upload takes the file's hash as the
        // key when none is given.
        if (file == null || key == null || key.isEmpty()) {
            request.status = 400;
            return Map.of("error", "file or key missing");
        }
        if (files.putIfAbsent(key, file) != null) {
            request.status = 614;
            return Map.of("error", "file exists");
        }
        return Map.of("key", key);
    }

    private Object file(Backend.Request request) {
        byte[] file = files.get(request.path.group(1));
        if (file == null) {
            request.status = 404;
        }
        return file;
    }

    /** The bytes stored under a URL the storage serves (origin/key); null if there are none. */
    byte[] fileAt(String url) {
        String origin = backend.url() + "storage/";
        return url != null && url.startsWith(origin) ? files.get(url.substring(origin.length())) : null;
    }

    private static long deadlineOf(String encodedPolicy) {
        try {
            String policy = new String(Base64.getUrlDecoder().decode(encodedPolicy), StandardCharsets.UTF_8);
            return Long.parseLong(policy.replaceAll(".*\"deadline\":(\\d+).*", "$1"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Backend.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.raw;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
