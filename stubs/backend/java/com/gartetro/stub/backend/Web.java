// Part of the backend stand-in: the third-party services the phone's web, feedback and camera jobs call
// through the app's host setting: the help desk (anonymous identity, attachment upload, ticket).
package com.gartetro.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the help desk calls in memory: an anonymous sign-in issues a random bearer token,
 * uploads and tickets require it, and each ticket keeps the text of the uploads it names, readable
 * through tickets(). Unlike a real help desk, nothing outlives the process, and an upload keeps
 * the request body as text rather than as a stored file.
 */
public final class Web {
    private final Backend backend;
    /** Help desk identities by access token, and uploaded attachments by upload token. */
    private final Map<String, Map<?, ?>> identities = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> uploads = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> tickets = new CopyOnWriteArrayList<>();

    Web(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("POST", "/access/sdk/anonymous", this::anonymous);
        backend.route("POST", "/api/mobile/uploads.json", this::upload);
        backend.route("POST", "/api/mobile/requests.json", this::createTicket);
    }

    /** The help desk tickets created so far: requester email, subject and the text of each attachment. */
    public List<Map<String, Object>> tickets() {
        return List.copyOf(tickets);
    }

    private Object anonymous(Backend.Request request) {
        Map<?, ?> user = (Map<?, ?>) request.json(Map.class).get("user");
        if (user == null || user.get("email") == null) {
            request.status = 422;
            return Map.of("error", "user required");
        }
        String token = UUID.randomUUID().toString();
        identities.put(token, user);
        return Map.of("authentication", Map.of("access_token", token));
    }

    private Map<?, ?> identity(Backend.Request request) {
        String auth = request.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? identities.get(auth.substring(7)) : null;
    }

    private Object upload(Backend.Request request) {
        if (identity(request) == null) {
            request.status = 401;
            return Map.of("error", "unauthorized");
        }
        String query = request.exchange.getRequestURI().getQuery();
        String name = query != null && query.startsWith("filename=") ? query.substring(9) : "upload";
        String token = UUID.randomUUID().toString();
        String url = backend.url() + "attachments/" + token + "/" + name;
        uploads.put(token, Map.of("file_name", name, "content_url", url, "text", request.body));
        return Map.of("upload", Map.of("token", token, "attachment", Map.of("content_url", url, "file_name", name)));
    }

    private Object createTicket(Backend.Request request) {
        Map<?, ?> identity = identity(request);
        if (identity == null) {
            request.status = 401;
            return Map.of("error", "unauthorized");
        }
        Map<?, ?> ticket = (Map<?, ?>) request.json(Map.class).get("request");
        Map<?, ?> comment = (Map<?, ?>) ticket.get("comment");
        List<String> attachments = new ArrayList<>();
        for (Object token : (List<?>) comment.get("uploads")) {
            Map<String, String> upload = uploads.get(String.valueOf(token));
            if (upload != null) {
                attachments.add(upload.get("text"));
            }
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("id", tickets.size() + 1);
        stored.put("requester", identity.get("email"));
        stored.put("subject", ticket.get("subject"));
        stored.put("attachments", attachments);
        tickets.add(stored);
        request.status = 201;
        return Map.of("request", stored);
    }
}
