// Part of the backend stand-in: entries (editor picks and users' posts), likes (also a random clap), comments and follow relations, in memory.
package com.gartetro.stub.backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

/**
 * Serves the social routes from in-memory state: register binds each path to a handler, and all
 * handlers share the entries list, the follows map and the ids counter. The constructor creates
 * two editor accounts and three pick entries, and add always inserts at index 0, so the list stays
 * newest first. Every feed goes through page, which filters the entries, starts after the one
 * whose id equals the cursor and takes count entries (PAGE, 12, when absent). Likes are a set per
 * entry, so liking twice counts once. The follows sets feed relation, the header's fans and
 * followers counts, and the following feed.
 */
final class Social {
    static final int PAGE = 12;
    static final int COMMENT_PAGE = 10;

    private final Backend backend;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** Newest first. */
    final List<Entry> entries = new CopyOnWriteArrayList<>();
    /** By user id: the ids of the users that user follows. */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** By user id: when the stand-in first saw the account (its "member since"). */
    private final Map<String, String> created = new ConcurrentHashMap<>();

    Social(Backend backend) {
        this.backend = backend;
        Backend.User coach = editor("Keep", "Coach");
        Backend.User yogi = editor("Mia", "Yogi");
        Instant now = Instant.now();
        Entry article = add(coach, "", now.minus(3, ChronoUnit.HOURS), true);
        article.contentType = 16;
        article.title = "Five stretches for desk days";
        article.pictures.add("https://img.example/stretch.jpg");
        article.schema = "keepintl://article?id=" + article.id;
        add(yogi, "Sunrise flow done, 20 minutes of calm.", now.minus(2, ChronoUnit.HOURS), true).pictures.add("https://img.example/sunrise.jpg");
        add(coach, "Core day: who is in?", now.minus(1, ChronoUnit.HOURS), true);
    }

    void register() {
        // The random clap, before the entry routes (whose id would match "random").
        backend.route("GET", "/social/v1/entries/random/users", this::randomUsers);
        backend.route("POST", "/social/v1/entries/random/like", this::randomLike);
        backend.route("GET", "/social/v1/feed/editor", r -> page(r, e -> e.pick, "lastOrderValue"));
        backend.route("GET", "/social/v1/feed/community", r -> page(r, e -> true, "lastOrderValue"));
        backend.route("GET", "/social/v1/feed/community/detail", r -> {
            // The detail feed starts at the tapped entry and goes on with the older ones.
            int start = entries.indexOf(find(query(r, "entryId")));
            return page(r, e -> entries.indexOf(e) >= start, "lastOrderValue");
        });
        backend.route("GET", "/social/v1/feed/following", r -> {
            Backend.User user = r.user();
            return user == null ? loginRequired(r) : page(r, e -> e.authorId.equals(user.id) || following(user.id).contains(e.authorId), "lastId");
        });
        backend.route("GET", "/social/v2/user/([^/]+)/entries", r -> {
            String userId = r.path.group(1);
            String type = query(r, "contentType");
            return page(r, e -> e.authorId.equals(userId) && (type == null || type.equals(String.valueOf(e.contentType))), "lastId");
        });
        backend.route("GET", "/social/v1/entries/([^/]+)", r -> detail(r, r.path.group(1)));
        backend.route("GET", "/social/v1/feed/editor/detail", r -> detail(r, query(r, "entryId")));
        backend.route("POST", "/social/v1/entries", this::post);
        backend.route("DELETE", "/social/v1/entries/([^/]+)", this::deleteEntry);
        backend.route("POST", "/social/v1/entries/([^/]+)/view", r -> {
            Entry entry = find(r.path.group(1));
            if (entry != null) {
                entry.views.incrementAndGet();
            }
            return ok(null);
        });
        backend.route("POST", "/social/v1/entries/([^/]+)/like", this::like);
        backend.route("GET", "/social/v1/entries/([^/]+)/comments", this::comments);
        backend.route("POST", "/social/v1/entries/([^/]+)/comments", this::comment);
        backend.route("DELETE", "/social/v1/entries/([^/]+)/comments/([^/]+)", this::deleteComment);
        backend.route("GET", "/social/v1/user/([^/]+)/head", this::header);
        backend.route("GET", "/social/v1/invite/info", this::inviteInfo);
        backend.route("POST", "/social/v1/invite/accept", this::acceptInvite);
        backend.route("POST", "/social/v1/friend/attention", r -> relate(r, true));
        backend.route("POST", "/social/v1/friend/unattention", r -> relate(r, false));
    }

    private Backend.User editor(String firstName, String lastName) {
        Backend.User user = new Backend.User("editor" + ids.incrementAndGet(), firstName, lastName, "f");
        backend.users.put(user.id, user);
        return user;
    }

    private Entry add(Backend.User author, String text, Instant time, boolean pick) {
        Entry entry = new Entry(String.valueOf(ids.incrementAndGet()), author.id, text, time.truncatedTo(ChronoUnit.SECONDS).toString(), pick);
        entries.add(0, entry);
        return entry;
    }

    Set<String> following(String userId) {
        return follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    /** 0 none, 1 the viewer follows the user, 2 the user follows the viewer, 3 both. */
    int relation(Backend.User viewer, String userId) {
        if (viewer == null || viewer.id.equals(userId)) {
            return 0;
        }
        return (following(viewer.id).contains(userId) ? 1 : 0) + (following(userId).contains(viewer.id) ? 2 : 0);
    }

    Entry find(String id) {
        return entries.stream().filter(e -> e.id.equals(id)).findFirst().orElse(null);
    }

    /** Entries after the one the cursor names (by id), at most "count". */
    private Object page(Backend.Request r, Predicate<Entry> filter, String cursorName) {
        String cursor = query(r, cursorName);
        String count = query(r, "count");
        List<Entry> matching = entries.stream().filter(filter).collect(Collectors.toList());
        int from = 0;
        for (int i = 0; cursor != null && i < matching.size(); i++) {
            if (matching.get(i).id.equals(cursor)) {
                from = i + 1;
            }
        }
        int to = Math.min(matching.size(), from + (count == null ? PAGE : Integer.parseInt(count)));
        Backend.User viewer = r.user();
        List<Object> list = new ArrayList<>();
        for (Entry entry : matching.subList(from, to)) {
            list.add(json(entry, viewer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("entries", list);
        data.put("lastId", to > from ? matching.get(to - 1).id : cursor);
        data.put("lastPage", to >= matching.size());
        data.put("lastOrderValue", to < matching.size() ? matching.get(to - 1).id : null);
        return ok(data);
    }

    private Object detail(Backend.Request r, String id) {
        Entry entry = find(id);
        return entry == null ? notFound(r) : ok(json(entry, r.user()));
    }

    private Object post(Backend.Request r) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        Map<?, ?> body = r.json(Map.class);
        Object content = body.get("content");
        Object pictures = body.get("pictures");
        if ((content == null || content.toString().isEmpty()) && !(pictures instanceof List && !((List<?>) pictures).isEmpty())) {
            return error(100001, "empty entry");
        }
        Entry entry = add(user, content == null ? "" : content.toString(), Instant.now(), false);
        if (pictures instanceof List) {
            for (Object picture : (List<?>) pictures) {
                entry.pictures.add(picture.toString());
            }
        }
        return ok(entry.id);
    }

    private Object deleteEntry(Backend.Request r) {
        Backend.User user = r.user();
        Entry entry = find(r.path.group(1));
        if (entry == null) {
            return notFound(r);
        }
        if (user == null || !entry.authorId.equals(user.id)) {
            return forbidden(r);
        }
        entries.remove(entry);
        return ok(null);
    }

    private Object like(Backend.Request r) {
        Backend.User user = r.user();
        Entry entry = find(r.path.group(1));
        if (user == null) {
            return loginRequired(r);
        }
        if (entry == null) {
            return notFound(r);
        }
        entry.likes.add(user.id);
        return ok(null);
    }

    /** Up to seven other users in random order, each with their newest entry that the viewer has not liked. */
    private Object randomUsers(Backend.Request r) {
        Backend.User viewer = r.user();
        if (viewer == null) {
            return loginRequired(r);
        }
        Map<String, Entry> newest = new LinkedHashMap<>();
        for (Entry entry : entries) {
            if (!entry.authorId.equals(viewer.id) && !entry.likes.contains(viewer.id)) {
                newest.putIfAbsent(entry.authorId, entry);
            }
        }
        List<Entry> picked = new ArrayList<>(newest.values());
        java.util.Collections.shuffle(picked);
        List<Object> users = new ArrayList<>();
        for (Entry entry : picked.subList(0, Math.min(7, picked.size()))) {
            users.add(Map.of("user", author(entry.authorId), "entryId", entry.id));
        }
        return ok(Map.of("users", users));
    }

    /** A clap: the viewer likes each entry the posted list names. */
    private Object randomLike(Backend.Request r) {
        Backend.User viewer = r.user();
        if (viewer == null) {
            return loginRequired(r);
        }
        List<Entry> clapped = new ArrayList<>();
        for (Object item : r.json(List.class)) {
            Entry entry = item instanceof Map ? find(String.valueOf(((Map<?, ?>) item).get("entryId"))) : null;
            if (entry == null) {
                return notFound(r);
            }
            clapped.add(entry);
        }
        clapped.forEach(entry -> entry.likes.add(viewer.id));
        return ok(null);
    }

    private Object comments(Backend.Request r) {
        Entry entry = find(r.path.group(1));
        if (entry == null) {
            return notFound(r);
        }
        String cursor = query(r, "lastId");
        List<Comment> all = new ArrayList<>(entry.comments);
        java.util.Collections.reverse(all);
        int from = 0;
        for (int i = 0; cursor != null && i < all.size(); i++) {
            if (all.get(i).id.equals(cursor)) {
                from = i + 1;
            }
        }
        int to = Math.min(all.size(), from + COMMENT_PAGE);
        List<Object> list = new ArrayList<>();
        for (Comment comment : all.subList(from, to)) {
            list.add(json(comment));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", all.size());
        data.put("comments", list);
        data.put("lastPage", to >= all.size());
        data.put("lastId", to > from ? all.get(to - 1).id : cursor);
        return ok(data);
    }

    private Object comment(Backend.Request r) {
        Backend.User user = r.user();
        Entry entry = find(r.path.group(1));
        if (user == null) {
            return loginRequired(r);
        }
        if (entry == null) {
            return notFound(r);
        }
        Object text = r.json(Map.class).get("text");
        if (text == null || text.toString().isBlank() || text.toString().length() > 1000) {
            return error(100001, "bad comment");
        }
        Comment comment = new Comment("c" + ids.incrementAndGet(), user.id, text.toString(), Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        entry.comments.add(comment);
        return ok(comment.id);
    }

    private Object deleteComment(Backend.Request r) {
        Backend.User user = r.user();
        Entry entry = find(r.path.group(1));
        if (entry == null) {
            return notFound(r);
        }
        Comment comment = entry.comments.stream().filter(c -> c.id.equals(r.path.group(2))).findFirst().orElse(null);
        if (comment == null) {
            return notFound(r);
        }
        if (user == null || !(comment.authorId.equals(user.id) || entry.authorId.equals(user.id))) {
            return forbidden(r);
        }
        entry.comments.remove(comment);
        return ok(null);
    }

    private Object relate(Backend.Request r, boolean follow) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        Object userId = r.json(Map.class).get("userId");
        if (userId == null || !backend.users.containsKey(userId.toString()) || userId.equals(user.id)) {
            return error(100001, "no such user");
        }
        if (follow) {
            following(user.id).add(userId.toString());
        } else {
            following(user.id).remove(userId.toString());
        }
        return ok(null);
    }

    /** A user's page header: profile, training totals (from the posted logs), relation counts and posts. */
    private Object header(Backend.Request r) {
        Backend.User user = backend.users.get(r.path.group(1));
        if (user == null) {
            return notFound(r);
        }
        Map<String, Object> info = Accounts.profileOf(user, null);
        info.put("userLevel", user.id.startsWith("editor") ? 1 : 0);
        info.put("createTime", created.computeIfAbsent(user.id, k -> java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.now())));
        int duration = 0;
        int calorie = 0;
        List<Object> logs = backend.trainingLogs.getOrDefault(user.id, List.of());
        for (Object log : logs) {
            duration += number(((Map<?, ?>) log).get("duration"));
            calorie += number(((Map<?, ?>) log).get("calorie"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", info);
        data.put("trainingStats", Map.of("count", logs.size(), "duration", duration / 60, "calorie", calorie));
        data.put("fans", follows.entrySet().stream().filter(e -> e.getValue().contains(user.id)).count());
        data.put("followers", following(user.id).size());
        data.put("relation", relation(r.user(), user.id));
        data.put("post", entries.stream().filter(e -> e.authorId.equals(user.id)).count());
        data.put("privacy", true);
        return ok(data);
    }

    /** The text and link a user shares to invite a friend; the link opens the accept page for the inviter. */
    private Object inviteInfo(Backend.Request r) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "Train with me");
        data.put("message", user.firstName + " invites you to train together");
        data.put("deepLink", "keepintl://friend/add/" + user.id);
        return ok(data);
    }

    /** Accepting an invite makes the inviter and the signed-in user follow each other. */
    private Object acceptInvite(Backend.Request r) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        Object inviter = r.json(Map.class).get("userId");
        if (inviter == null || !backend.users.containsKey(inviter.toString()) || inviter.equals(user.id)) {
            return error(100001, "no such user");
        }
        following(user.id).add(inviter.toString());
        following(inviter.toString()).add(user.id);
        return ok(null);
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    Map<String, Object> author(String userId) {
        Backend.User user = backend.users.get(userId);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("id", userId);
        author.put("name", user == null ? "" : (user.firstName + " " + user.lastName).trim());
        author.put("avatar", user == null ? "" : user.avatar);
        return author;
    }

    Map<String, Object> json(Entry entry, Backend.User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", entry.id);
        json.put("text", entry.text);
        json.put("title", entry.title);
        json.put("contentType", entry.contentType);
        json.put("createTime", entry.createTime);
        json.put("schema", entry.schema);
        json.put("author", author(entry.authorId));
        json.put("pictures", entry.pictures);
        json.put("viewCount", entry.views.get());
        json.put("likesCount", entry.likes.size());
        json.put("commentsCount", entry.comments.size());
        json.put("liked", viewer != null && entry.likes.contains(viewer.id));
        json.put("lastOrderValue", entry.id);
        if (viewer != null && !viewer.id.equals(entry.authorId)) {
            json.put("relation", relation(viewer, entry.authorId));
        }
        return json;
    }

    private Map<String, Object> json(Comment comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("text", comment.text);
        json.put("author", author(comment.authorId));
        json.put("createTime", comment.createTime);
        return json;
    }

    static String query(Backend.Request r, String name) {
        String query = r.exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length == 2 && !kv[1].isEmpty()) {
                    return java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static Object loginRequired(Backend.Request r) {
        r.status = 401;
        return error(100005, "login required");
    }

    private static Object notFound(Backend.Request r) {
        r.status = 404;
        return error(100404, "not found");
    }

    private static Object forbidden(Backend.Request r) {
        r.status = 403;
        return error(100403, "not allowed");
    }

    static final class Entry {
        final String id;
        final String authorId;
        final String text;
        final String createTime;
        final boolean pick;
        String title;
        String schema;
        int contentType;
        final List<String> pictures = new CopyOnWriteArrayList<>();
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        final List<Comment> comments = new CopyOnWriteArrayList<>();
        final AtomicInteger views = new AtomicInteger();

        Entry(String id, String authorId, String text, String createTime, boolean pick) {
            this.id = id;
            this.authorId = authorId;
            this.text = text;
            this.createTime = createTime;
            this.pick = pick;
        }
    }

    static final class Comment {
        final String id;
        final String authorId;
        final String text;
        final String createTime;

        Comment(String id, String authorId, String text, String createTime) {
            this.id = id;
            this.authorId = authorId;
            this.text = text;
            this.createTime = createTime;
        }
    }
}
