// Part of the backend stand-in: people to follow (found through the synced contacts and Facebook first) and the
// friends ranking (the signed-in user and the users they follow, by a week's training time or steps), over the
// follow relations Social keeps.
package com.gartetro.stub.backend;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntBiFunction;

import static com.gartetro.stub.backend.Accounts.ok;

/**
 * Serves people search, follower and followed lists, and the weekly friends ranking. It reads
 * follow relations from Social and reads logins, users, training logs and hourly steps from
 * Backend. Its own state is the lowercased contact emails each user uploaded and the set of users
 * who posted a Facebook token. find passes these to source(), which sorts people known from
 * contacts or Facebook ahead of the rest, so the upload or sync must come before a find for that
 * tag to show. The ranking works out each person's value for the week starting Monday when the
 * request comes in. An unknown lastId gives indexOf -1, so paging starts again from the first
 * entry.
 */
final class Friends {
    private final Backend backend;
    private final Social social;
    static final int FIND_PAGE = 20;
    /** By user id: the emails of the contacts the user uploaded. */
    final Map<String, Set<String>> contactEmails = new ConcurrentHashMap<>();
    /** The users who synced their Facebook friends. */
    final Set<String> facebookSynced = ConcurrentHashMap.newKeySet();

    Friends(Backend backend, Social social) {
        this.backend = backend;
        this.social = social;
    }

    void register() {
        backend.route("GET", "/social/v1/friend/find", this::find);
        backend.route("GET", "/social/v1/friend/fanslist", r -> relations(r, true));
        backend.route("GET", "/social/v1/friend/attentionlist", r -> relations(r, false));
        backend.route("POST", "/social/v1/contact/upload", this::uploadContacts);
        backend.route("POST", "/social/v1/facebook/friend", r -> {
            Backend.User user = r.user();
            Object token = r.json(Map.class).get("accessToken");
            if (user == null || token == null) {
                return loginRequired(r);
            }
            facebookSynced.add(user.id);
            return ok(null);
        });
        backend.route("GET", "/social/v2/friend/ranking/duration", r -> ranking(r, this::minutes, "durationLabel", " min"));
        backend.route("GET", "/social/v2/friend/ranking/step", r -> ranking(r, this::steps, "stepsLabel", ""));
    }

    private Object uploadContacts(Backend.Request r) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        Set<String> emails = contactEmails.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet());
        for (Object contact : r.json(List.class)) {
            Object list = ((Map<?, ?>) contact).get("emailList");
            if (list instanceof List) {
                ((List<?>) list).forEach(email -> emails.add(email.toString().toLowerCase()));
            }
        }
        return ok(null);
    }

    /** Where the user knows another user from: their uploaded contacts, Facebook (both synced it), or null. */
    private String source(Backend.User user, String otherId) {
        Set<String> emails = contactEmails.getOrDefault(user.id, Set.of());
        boolean facebook = facebookSynced.contains(user.id);
        for (Map.Entry<String, Backend.User> login : backend.logins.entrySet()) {
            if (login.getValue().id.equals(otherId)) {
                String key = login.getKey();
                if (key.startsWith("email:") && emails.contains(key.substring(6).toLowerCase())) {
                    return "Contacts";
                }
                if (facebook && key.startsWith("facebook:")) {
                    return "Facebook";
                }
            }
        }
        return null;
    }

    /** Every other user, those known from contacts or Facebook first, FIND_PAGE a page ("pageIndex" from 1). */
    private Object find(Backend.Request r) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        String index = Social.query(r, "pageIndex");
        int page = Math.max(1, index == null ? 1 : Integer.parseInt(index));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Backend.User other : backend.users.values()) {
            if (!other.id.equals(user.id)) {
                Map<String, Object> friend = new LinkedHashMap<>(social.author(other.id));
                friend.put("userId", friend.get("id"));
                friend.put("userName", friend.remove("name"));
                friend.put("source", source(user, other.id));
                friend.put("attention", social.relation(user, other.id));
                all.add(friend);
            }
        }
        all.sort(java.util.Comparator.comparing((Map<String, Object> m) -> m.get("source") == null).thenComparing(m -> m.get("userId").toString()));
        int from = Math.min(all.size(), (page - 1) * FIND_PAGE);
        int to = Math.min(all.size(), from + FIND_PAGE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageIndex", page);
        data.put("lastPage", to >= all.size());
        data.put("friendList", all.subList(from, to));
        return ok(data);
    }

    /** The users following ("fans") or followed by the user "userId", FIND_PAGE after "lastId", with the viewer's relation to each. */
    private Object relations(Backend.Request r, boolean fans) {
        String userId = Social.query(r, "userId");
        List<String> ids = new ArrayList<>();
        if (fans) {
            social.follows.forEach((id, followed) -> {
                if (followed.contains(userId)) {
                    ids.add(id);
                }
            });
        } else {
            ids.addAll(social.following(userId));
        }
        ids.sort(null);
        String lastId = Social.query(r, "lastId");
        int from = lastId == null ? 0 : ids.indexOf(lastId) + 1;
        Backend.User viewer = r.user();
        List<Object> users = new ArrayList<>();
        for (String id : ids.subList(from, Math.min(ids.size(), from + FIND_PAGE))) {
            Map<String, Object> user = new LinkedHashMap<>(social.author(id));
            user.put("userId", id);
            user.put("userName", user.remove("name"));
            user.put("attention", social.relation(viewer, id));
            user.put("you", viewer != null && viewer.id.equals(id));
            users.add(user);
        }
        return ok(Map.of("totalCount", ids.size(), "users", users));
    }

    private static Object loginRequired(Backend.Request r) {
        r.status = 401;
        return Accounts.error(100005, "login required");
    }

    /** Training minutes of the logs done in the week from the given Monday. */
    private int minutes(String userId, LocalDate monday) {
        int seconds = 0;
        for (Object log : backend.trainingLogs.getOrDefault(userId, List.of())) {
            Object doneDate = ((Map<?, ?>) log).get("doneDate");
            Object duration = ((Map<?, ?>) log).get("secondDuration");
            if (doneDate instanceof String && ((String) doneDate).length() >= 10 && duration instanceof Number
                    && inWeek(LocalDate.parse(((String) doneDate).substring(0, 10)), monday)) {
                seconds += ((Number) duration).intValue();
            }
        }
        return seconds / 60;
    }

    /** Steps synced for the hours of the week from the given Monday. */
    private int steps(String userId, LocalDate monday) {
        int steps = 0;
        for (Map.Entry<Long, Integer> hour : backend.health.steps.getOrDefault(userId, new java.util.TreeMap<>()).entrySet()) {
            if (inWeek(Instant.ofEpochMilli(hour.getKey()).atZone(ZoneId.systemDefault()).toLocalDate(), monday)) {
                steps += hour.getValue();
            }
        }
        return steps;
    }

    private static boolean inWeek(LocalDate day, LocalDate monday) {
        return !day.isBefore(monday) && day.isBefore(monday.plusDays(7));
    }

    /** The week ("THIS_WEEK" or "LAST_WEEK") ranked from the most; "lastId" pages after that user. */
    private Object ranking(Backend.Request r, ToIntBiFunction<String, LocalDate> value, String label, String unit) {
        Backend.User user = r.user();
        if (user == null) {
            return loginRequired(r);
        }
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        if ("LAST_WEEK".equals(Social.query(r, "week"))) {
            monday = monday.minusWeeks(1);
        }
        List<String> people = new ArrayList<>(social.following(user.id));
        people.add(0, user.id);
        people.removeIf(id -> !backend.users.containsKey(id));
        Map<String, Integer> values = new LinkedHashMap<>();
        for (String id : people) {
            values.put(id, value.applyAsInt(id, monday));
        }
        people.sort((a, b) -> values.get(b) - values.get(a));
        String lastId = Social.query(r, "lastId");
        List<Object> list = new ArrayList<>();
        for (String id : people.subList(lastId == null ? 0 : people.indexOf(lastId) + 1, people.size())) {
            Map<String, Object> friend = new LinkedHashMap<>(social.author(id));
            friend.put("userId", friend.remove("id"));
            friend.put("userName", friend.remove("name"));
            friend.put("you", id.equals(user.id));
            friend.put(label, values.get(id) + unit);
            list.add(friend);
        }
        return ok(list);
    }
}
