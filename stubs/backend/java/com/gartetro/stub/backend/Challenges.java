// Part of the backend stand-in: exercise challenges ("actions"). Each catalogue exercise is a challenge,
// counted in reps ("times") when the first workout step using it is a "times" step, else in seconds.
// Records come from the posted training logs naming the challenge (exerciseChallengeId): the reps or
// seconds done in its groups; a user's best record is the largest. The avatar wall lists a challenge's finishers.
package com.gartetro.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Challenges {
    private static final int BANDS = 4;
    private final Backend backend;
    private final Catalogue catalogue;
    private final Social social;

    Challenges(Backend backend, Catalogue catalogue, Social social) {
        this.backend = backend;
        this.catalogue = catalogue;
        this.social = social;
    }

    void register() {
        backend.route("GET", "/training/v1/exercise/challenges", this::list);
        backend.route("GET", "/training/v1/exercise/challenges/([^/]+)", this::detail);
        backend.route("GET", "/social/v1/avatarwall/users", this::avatarWall);
    }

    /** The finishers of the challenge "id" (type "exercise"), with the viewer's relation to each. */
    private Object avatarWall(Backend.Request request) {
        String id = query(request, "id");
        if (!"exercise".equals(query(request, "type")) || !catalogue.exercises.containsKey(id)) {
            request.status = 404;
            return error(404, "avatar wall not found");
        }
        Backend.User viewer = request.user();
        List<Object> users = new ArrayList<>();
        for (String userId : bestRecords(id).keySet()) {
            Map<String, Object> user = new LinkedHashMap<>(social.author(userId));
            user.put("userId", userId);
            user.put("userName", user.remove("name"));
            user.put("attention", social.relation(viewer, userId));
            user.put("you", viewer != null && viewer.id.equals(userId));
            users.add(user);
        }
        return ok(Map.of("users", users));
    }

    private Object list(Backend.Request request) {
        List<Object> items = new ArrayList<>();
        for (Catalogue.Exercise exercise : catalogue.exercises.values()) {
            Map<String, Object> item = catalogue.challengeItem(exercise.id);
            item.put("userCount", bestRecords(exercise.id).size());
            items.add(item);
        }
        return ok(Map.of("exerciseChallenges", items));
    }

    private Object detail(Backend.Request request) {
        Catalogue.Exercise exercise = catalogue.exercises.get(request.path.group(1));
        if (exercise == null) {
            request.status = 404;
            return error(404, "challenge not found");
        }
        String gender = "f".equalsIgnoreCase(query(request, "gender")) ? "f" : "m";
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("gender", gender);
        video.put("url", catalogue.cdn() + "exercises/" + exercise.id + "_" + gender + ".mp4");
        video.put("thumbnail", catalogue.cdn() + "exercises/" + exercise.id + "_" + gender + ".jpg");
        video.put("videotime", exercise.videotime);
        video.put("defaultHash", Training.md5(Training.mediaOf(video.get("url").toString())));
        Map<String, Object> ex = new LinkedHashMap<>();
        ex.put("id", exercise.id);
        ex.put("name", exercise.name);
        ex.put("headPic", catalogue.cdn() + "exercises/" + exercise.id + ".jpg");
        ex.put("exerciseNameAudio", catalogue.cdn() + "exercises/" + exercise.id + ".mp3");
        ex.put("video", video);

        Map<String, Map<String, Object>> bests = bestRecords(exercise.id);
        List<Object> users = new ArrayList<>();
        bests.keySet().forEach(id -> users.add(Map.of("id", id, "avatar", backend.users.get(id).avatar)));
        Backend.User user = request.user();
        Map<String, Object> mine = user == null ? null : bests.get(user.id);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", exercise.id);
        data.put("countType", countType(exercise.id));
        data.put("exercise", ex);
        data.put("stats", Map.of("finishedUserCount", bests.size(), "users", users));
        if (mine != null) {
            data.put("bestRecord", mine);
        }
        data.put("bestRecordInsight", insight(bests, mine));
        return ok(data);
    }

    /** The share of other finishers below the user's best, and the finishers' bests in equal bands up to the top one. */
    private static Map<String, Object> insight(Map<String, Map<String, Object>> bests, Map<String, Object> mine) {
        List<Integer> values = new ArrayList<>();
        bests.values().forEach(r -> values.add((Integer) r.get("recordValue")));
        int top = values.stream().mapToInt(Integer::intValue).max().orElse(0);
        int defeat = 0;
        if (mine != null && values.size() > 1) {
            int value = (Integer) mine.get("recordValue");
            defeat = (int) (values.stream().filter(v -> v < value).count() * 100 / (values.size() - 1));
        }
        List<Object> distribution = new ArrayList<>();
        int width = (top + BANDS - 1) / BANDS;
        for (int band = 0; top > 0 && band < BANDS; band++) {
            int from = band * width + (band == 0 ? 0 : 1);
            int to = (band + 1) * width;
            long count = values.stream().filter(v -> v >= from && v <= to).count();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("levelLabel", from + "-" + to);
            item.put("proportion", (double) count / values.size());
            item.put("current", mine != null && (Integer) mine.get("recordValue") >= from
                    && (Integer) mine.get("recordValue") <= to);
            distribution.add(item);
        }
        return Map.of("defeatPercent", defeat, "distribution", distribution);
    }

    /** Each user's best record (recordValue, date) of the challenge, by user id. */
    private Map<String, Map<String, Object>> bestRecords(String challengeId) {
        boolean times = "times".equals(countType(challengeId));
        Map<String, Map<String, Object>> bests = new LinkedHashMap<>();
        backend.trainingLogs.forEach((userId, logs) -> {
            for (Object o : logs) {
                Map<?, ?> log = (Map<?, ?>) o;
                if (!challengeId.equals(log.get("exerciseChallengeId")) || !(log.get("groups") instanceof List)) {
                    continue;
                }
                int value = 0;
                for (Object g : (List<?>) log.get("groups")) {
                    Object done = ((Map<?, ?>) g).get(times ? "actualRep" : "actualSec");
                    value += done instanceof Number ? ((Number) done).intValue() : 0;
                }
                Map<String, Object> best = bests.get(userId);
                if (best == null || value > (Integer) best.get("recordValue")) {
                    Object date = log.get("doneDate");
                    String day = date instanceof String && ((String) date).length() >= 10 ? ((String) date).substring(0, 10) : "";
                    bests.put(userId, new LinkedHashMap<>(Map.of("recordValue", value, "date", day)));
                }
            }
        });
        return bests;
    }

    /** "times" when the first workout step using the exercise counts reps, else "countdown". */
    private String countType(String exerciseId) {
        for (Catalogue.Workout workout : catalogue.workouts.values()) {
            for (Catalogue.Step step : workout.steps) {
                if (step.ex.equals(exerciseId)) {
                    return step.type;
                }
            }
        }
        return "countdown";
    }

    private static String query(Backend.Request request, String name) {
        String query = request.exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
