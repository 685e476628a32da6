// Part of the backend stand-in: the phone's home dashboard (user data, token refresh, joined workouts,
// today's calorie intake, training totals), worked out from the accounts, the joined schedules, the calorie
// diary and the posted training logs.
package com.gartetro.stub.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Home {
    /** How long the upload tokens a refresh hands out last, in seconds; the stand-in keeps no upload storage, so it hands out none. */
    private static final int UPLOAD_TOKEN_TTL_SECONDS = 3600;

    private final Backend backend;
    private final Catalogue catalogue;

    Home(Backend backend, Catalogue catalogue) {
        this.backend = backend;
        this.catalogue = catalogue;
    }

    void register() {
        backend.route("GET", "/mayflower/v2/dashboard", this::homeUser);
        backend.route("GET", "/mayflower/v1/token/refresh", this::refreshToken);
        backend.route("GET", "/training/v2/home", this::joinedWorkouts);
        backend.route("GET", "/pd/activity/v1/home", this::homeActivity);
    }

    private Object homeUser(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        return ok(Accounts.profileOf(user, null));
    }

    /** A fresh token for the signed-in user. */
    private Object refreshToken(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jwt", backend.tokenFor(user));
        data.put("qiniu", Map.of("expire", UPLOAD_TOKEN_TTL_SECONDS));
        return ok(data);
    }

    /** The workouts of the joined schedule's plan, under the plan's name (nothing joined gives no course), and today's calorie intake. */
    private Object joinedWorkouts(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        Catalogue.Schedule schedule = backend.schedules.get(user.id);
        if (schedule != null) {
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("sectionName", catalogue.planName(schedule));
            course.put("workouts", catalogue.planWorkouts(schedule));
            data.put("joinedCourse", course);
        }
        data.put("dailyCalorieIntake", backend.calorie.dailyIntake(user.id, LocalDate.now()));
        return ok(data);
    }

    /** Training totals from the user's logs, and the share of other users with fewer training days. */
    private Object homeActivity(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        TreeSet<LocalDate> days = trainingDays(user.id);
        int seconds = 0;
        for (Object log : backend.trainingLogs.getOrDefault(user.id, List.of())) {
            Object secondDuration = ((Map<?, ?>) log).get("secondDuration");
            seconds += secondDuration instanceof Number ? ((Number) secondDuration).intValue() : 0;
        }
        int maxCombo = 0;
        int combo = 0;
        LocalDate previous = null;
        for (LocalDate day : days) {
            combo = previous != null && previous.plusDays(1).equals(day) ? combo + 1 : 1;
            maxCombo = Math.max(maxCombo, combo);
            previous = day;
        }
        // The current streak counts while its last day is today or yesterday.
        LocalDate today = LocalDate.now();
        int currentCombo = previous != null && !previous.isBefore(today.minusDays(1)) ? combo : 0;

        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("maxCombo", maxCombo);
        stats.put("totalDays", days.size());
        stats.put("currentCombo", currentCombo);
        stats.put("totalMinutesDuration", seconds / 60);
        stats.put("schema", "keepintl://datacenter");
        int others = 0;
        int beaten = 0;
        for (String id : backend.users.keySet()) {
            if (!id.equals(user.id)) {
                others++;
                beaten += trainingDays(id).size() < days.size() ? 1 : 0;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalStats", stats);
        data.put("trainingDefeatPercent", others == 0 ? 0 : beaten * 100 / others);
        backend.health.addHomeData(user.id, data);
        return ok(data);
    }

    /** The days (from each log's doneDate, which starts yyyy-MM-dd) a user trained on. */
    private TreeSet<LocalDate> trainingDays(String userId) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Object log : backend.trainingLogs.getOrDefault(userId, List.of())) {
            Object doneDate = ((Map<?, ?>) log).get("doneDate");
            if (doneDate instanceof String && ((String) doneDate).length() >= 10) {
                days.add(LocalDate.parse(((String) doneDate).substring(0, 10)));
            }
        }
        return days;
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }
}
