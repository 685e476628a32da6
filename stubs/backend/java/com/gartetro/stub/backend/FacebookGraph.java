// Part of the backend stand-in: a plain stand-in for Facebook, which no run can reach. Its sign-in hands out access
// tokens; the Graph API's "me" (under /graph) answers the person a token was issued to, and the vendor login
// (Accounts) takes a Facebook token only if this issued it.
package com.gartetro.stub.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FacebookGraph {
    /** How long an access token stays valid. */
    static final long TOKEN_TTL_SECONDS = 60L * 24 * 3600;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    /** The person each access token was issued to: id, name, first_name, last_name, email. */
    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();

    FacebookGraph(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/graph/v[0-9.]+/me", this::me);
    }

    /**
     * Facebook's login page: the person signs in and is sent back to the app with a new access token. Returns the
     * URL the page ends on, which the SDK's login dialog waits for (redirect_uri "fbconnect://success").
     */
    public String signIn(String id, String firstName, String lastName, String email) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = "EAA" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, Map.of("id", id, "name", firstName + " " + lastName, "first_name", firstName,
            "last_name", lastName, "email", email));
        String payload = "{\"algorithm\":\"HMAC-SHA256\",\"issued_at\":" + System.currentTimeMillis() / 1000
            + ",\"user_id\":\"" + id + "\"}";
        // Its first part stands for the signature (the SDK reads only the payload's user_id).
        String signedRequest = Base64.getEncoder().encodeToString(bytes) + "." + Base64.getEncoder()
            .encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return "fbconnect://success#access_token=" + token + "&expires_in=" + TOKEN_TTL_SECONDS
            + "&signed_request=" + URLEncoder.encode(signedRequest, StandardCharsets.UTF_8);
    }

    /** The Facebook user id an access token was issued to; null for a token not issued here. */
    String userIdOf(String token) {
        Map<String, String> person = token == null ? null : tokens.get(token);
        return person == null ? null : person.get("id");
    }

    /** The asked "fields" (id and name if none) of the person the access_token belongs to. */
    private Object me(Backend.Request request) {
        Map<String, String> person = tokens.get(String.valueOf(Social.query(request, "access_token")));
        if (person == null) {
            request.status = 400;
            return Map.of("error", Map.of("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
        }
        String fields = Social.query(request, "fields");
        Map<String, String> answer = new LinkedHashMap<>();
        for (String field : (fields == null ? "id,name" : fields).split(",")) {
            if (person.containsKey(field)) {
                answer.put(field, person.get(field));
            }
        }
        return answer;
    }
}
