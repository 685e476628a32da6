// Part of the backend stand-in: the phone's "me" pages: badges and training level (from the user's
// training logs), profile privacy, the notification list and the FCM token of each user.
package com.gartetro.stub.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

public final class Settings {
    /** Badges by group: a badge is achieved once the user has posted at least its count of training logs. */
    static final Map<String, int[]> BADGE_GROUPS = Map.of("Workouts", new int[]{1, 5, 10, 50}, "Streaks", new int[]{3, 7, 30});
    /** Training levels by the minutes of training they need. */
    private static final String[] LEVELS = {"Beginner", "Novice", "Skilled", "Expert", "Master"};
    private static final int[] LEVEL_MINUTES = {0, 60, 300, 1000, 3000};

    private final Backend backend;
    /** By user id: the profile privacy (0 everyone, 1 friends, 2 only me), the FCM token, the notifications. */
    private final Map<String, Integer> privacy = new ConcurrentHashMap<>();
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> notifications = new ConcurrentHashMap<>();

    Settings(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/mayflower/v2/badge/wall", this::badgeWall);
        backend.route("GET", "/mayflower/v1/level/wall", this::levelWall);
        backend.route("GET", "/mayflower/v2/settings", this::getPrivacy);
        backend.route("POST", "/mayflower/v2/settings/privacy/profile", this::setPrivacy);
        backend.route("GET", "/social/v1/notification/unread", this::unread);
        backend.route("GET", "/social/v1/notification/list", this::list);
        backend.route("POST", "/social/v1/notification/([^/]+)/read", this::read);
        backend.route("POST", "/social/v1/notification/([^/]+)/delete", this::delete);
        backend.route("POST", "/mayflower/v1/fcm/token", this::fcmToken);
    }

    /** The FCM token the app last sent for the account a session token belongs to, or null. */
    public String fcmToken(String token) {
        Backend.User user = backend.userOf(token);
        return user == null ? null : fcmTokens.get(user.id);
    }

    /** The privacy the account chose (0 when never set). */
    public int privacy(String token) {
        return privacy.getOrDefault(backend.userOf(token).id, 0);
    }

    /** The ids of the account's notifications, newest first. */
    public List<String> notificationIds(String token) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> n : notificationsOf(backend.userOf(token))) {
            ids.add((String) n.get("id"));
        }
        return ids;
    }

    /** Adds a notification for the account (as the social side does when someone follows or comments). */
    public void notify(String token, String sender, String content, String schema) {
        Map<String, Object> n = new LinkedHashMap<>();
        Backend.User user = backend.userOf(token);
        n.put("id", Long.toHexString(System.nanoTime()));
        n.put("senderName", sender);
        n.put("content", content);
        n.put("timeLabel", LocalDate.now().toString());
        n.put("schema", schema);
        n.put("type", "system");
        n.put("receiverId", user.id);
        n.put("unread", true);
        notificationsOf(user).add(0, n);
    }

    private List<Map<String, Object>> notificationsOf(Backend.User user) {
        return notifications.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>());
    }

    private Object badgeWall(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        List<Object> logs = backend.trainingLogs.getOrDefault(user.id, List.of());
        List<Object> groups = new ArrayList<>();
        int achieved = 0;
        int total = 0;
        for (String group : List.of("Workouts", "Streaks")) {
            List<Object> badges = new ArrayList<>();
            for (int count : BADGE_GROUPS.get(group)) {
                Map<String, Object> badge = new LinkedHashMap<>();
                badge.put("name", count + " " + group.toLowerCase());
                badge.put("desc", "Reach " + count + " " + group.toLowerCase());
                badge.put("type", group);
                badge.put("achieved", logs.size() >= count);
                if (logs.size() >= count) {
                    // The day of the log that reached the count (doneDate starts yyyy-MM-dd).
                    Object done = ((Map<?, ?>) logs.get(count - 1)).get("doneDate");
                    badge.put("achievedDate", done instanceof String && ((String) done).length() >= 10 ? ((String) done).substring(0, 10) : "");
                }
                badges.add(badge);
                achieved += logs.size() >= count ? 1 : 0;
                total++;
            }
            groups.add(Map.of("name", group, "badges", badges));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("achievedCount", achieved);
        data.put("totalCount", total);
        data.put("badges", groups);
        return ok(data);
    }

    private Object levelWall(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        int minutes = minutesOf(user.id);
        int level = levelAt(minutes);
        List<Object> levels = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", LEVELS[i]);
            item.put("threshold", LEVEL_MINUTES[i]);
            item.put("achieved", i <= level);
            item.put("count", countAtLevel(i));
            levels.add(item);
        }
        boolean top = level + 1 == LEVELS.length;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("curLevelName", LEVELS[level]);
        data.put("nextLevelName", top ? LEVELS[level] : LEVELS[level + 1]);
        data.put("timeToNextLevel", top ? 0 : LEVEL_MINUTES[level + 1] - minutes);
        data.put("levelProgressRate", progress(level, minutes));
        data.put("levels", levels);
        return ok(data);
    }

    /** How many accounts have reached a level. */
    private int countAtLevel(int level) {
        int count = 0;
        for (String id : backend.users.keySet()) {
            count += minutesOf(id) >= LEVEL_MINUTES[level] ? 1 : 0;
        }
        return count;
    }

    /** The training level fields of a user's profile: the level's name, the progress to the next and the total minutes. */
    void putLevel(String userId, Map<String, Object> profile) {
        int minutes = minutesOf(userId);
        int level = levelAt(minutes);
        profile.put("trainingLevelName", LEVELS[level]);
        profile.put("levelProgressRate", progress(level, minutes));
        profile.put("totalDuration", minutes);
    }

    /** The minutes of training a user's posted logs add up to. */
    private int minutesOf(String userId) {
        int minutes = 0;
        for (Object log : backend.trainingLogs.getOrDefault(userId, List.of())) {
            Object seconds = ((Map<?, ?>) log).get("secondDuration");
            minutes += seconds instanceof Number ? ((Number) seconds).intValue() / 60 : 0;
        }
        return minutes;
    }

    /** The level those minutes reach. */
    private static int levelAt(int minutes) {
        int level = 0;
        while (level + 1 < LEVELS.length && minutes >= LEVEL_MINUTES[level + 1]) {
            level++;
        }
        return level;
    }

    /** The share of the way from the level to the next that the minutes have gone; 1 at the top level. */
    private static float progress(int level, int minutes) {
        return level + 1 == LEVELS.length ? 1f : (float) (minutes - LEVEL_MINUTES[level]) / (LEVEL_MINUTES[level + 1] - LEVEL_MINUTES[level]);
    }

    private Object getPrivacy(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        return ok(Map.of("userId", user.id, "privacy", privacy.getOrDefault(user.id, 0)));
    }

    private Object setPrivacy(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Object value = request.json(Map.class).get("privacy");
        if (!(value instanceof Number) || ((Number) value).intValue() < 0 || ((Number) value).intValue() > 2) {
            return error(100041, "privacy must be 0, 1 or 2");
        }
        privacy.put(user.id, ((Number) value).intValue());
        return ok(null);
    }

    private Object unread(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        int unread = 0;
        for (Map<String, Object> n : notificationsOf(user)) {
            unread += Boolean.TRUE.equals(n.get("unread")) ? 1 : 0;
        }
        return ok(Map.of("unread", unread));
    }

    /** Twenty notifications a page, after the one with id lastId (from the first when absent). */
    private Object list(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        String query = request.exchange.getRequestURI().getQuery();
        String lastId = query != null && query.startsWith("lastId=") ? query.substring(7) : "";
        List<Map<String, Object>> all = notificationsOf(user);
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).get("id").equals(lastId)) {
                from = i + 1;
            }
        }
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))));
    }

    private Object read(Backend.Request request) {
        return change(request, false);
    }

    private Object delete(Backend.Request request) {
        return change(request, true);
    }

    private Object change(Backend.Request request, boolean delete) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        for (Map<String, Object> n : notificationsOf(user)) {
            if (n.get("id").equals(request.path.group(1))) {
                if (delete) {
                    notificationsOf(user).remove(n);
                } else {
                    n.put("unread", false);
                }
                return ok(null);
            }
        }
        return error(100404, "no such notification");
    }

    private Object fcmToken(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Object token = request.json(Map.class).get("registrationToken");
        if (!(token instanceof String)) {
            return error(100041, "token required");
        }
        fcmTokens.put(user.id, (String) token);
        return ok(null);
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }
}
