// Part of the backend stand-in: workout search, each user's favourite workouts (the workouts a user joined)
// the exercise library by training point (data/workouts.json) and the posted training logs, worked out from the catalogue.
package com.gartetro.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

/**
 * Serves workout search, favourites, the exercise library and posted training logs from the
 * catalogue, the workouts.json resource and in-memory maps. The constructor refuses to start if
 * the resource names an exercise the catalogue lacks. Favourites are the workouts a user joined,
 * kept only in memory by user id. A training log is looked up across every user's posted logs.
 */
final class Workouts {
    private final Backend backend;
    private final Catalogue catalogue;
    /** The workouts each user joined, by user id, in joining order. */
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    private final Data data;

    Workouts(Backend backend, Catalogue catalogue) {
        this.backend = backend;
        this.catalogue = catalogue;
        try (InputStream in = Backend.class.getResourceAsStream("/workouts.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        data.trainingPoints.forEach(p -> p.exercises.forEach(id -> {
            if (catalogue.exerciseItem(id) == null) {
                throw new IllegalStateException("workouts.json refers to an unknown exercise: " + id);
            }
        }));
    }

    void register() {
        backend.route("POST", "/search/v1/workout", this::search);
        backend.route("GET", "/training/v1/favorite/list", this::favouriteList);
        backend.route("POST", "/training/v1/plans/([^/]+)/join", r -> joinOrQuit(r, true));
        backend.route("POST", "/training/v1/plans/([^/]+)/quit", r -> joinOrQuit(r, false));
        backend.route("GET", "/training/v1/trainingpoints/category", this::library);
        backend.route("GET", "/training/v1/exercises", this::exerciseGroup);
        backend.route("GET", "/pd/v1/traininglog/([^/]+)", this::trainingLog);
    }

    /**
     * The workouts whose name holds the keyword (any case; all for an empty one), a page of "limit" at a time:
     * the scrollId of an answer is where the next page starts, none after the last.
     */
    private Object search(Backend.Request request) {
        JsonObject param = request.json(JsonObject.class);
        String keyword = param != null && param.has("keyword") && !param.get("keyword").isJsonNull()
                ? param.get("keyword").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        int limit = param != null && param.has("limit") ? Math.max(1, param.get("limit").getAsInt()) : 20;
        int from = param != null && param.has("scrollId") && !param.get("scrollId").isJsonNull()
                ? Integer.parseInt(param.get("scrollId").getAsString()) : 0;
        List<String> found = new ArrayList<>();
        for (String id : catalogue.workoutIds()) {
            if (catalogue.workoutName(id).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(id);
            }
        }
        int to = Math.min(found.size(), from + limit);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("ok", true);
        page.put("data", catalogue.slims(found.subList(Math.min(from, to), to)));
        page.put("scrollId", to < found.size() ? String.valueOf(to) : null);
        return ok(page);
    }

    private Object favouriteList(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        return ok(catalogue.slims(new ArrayList<>(favourites.getOrDefault(user.id, Set.of()))));
    }

    /** Joining a workout adds it to the user's favourites; quitting takes it out. */
    private Object joinOrQuit(Backend.Request request, boolean join) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        String id = request.path.group(1);
        if (!catalogue.workoutIds().contains(id)) {
            request.status = 404;
            return error(404, "workout not found");
        }
        Set<String> mine = favourites.computeIfAbsent(user.id, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        if (join) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return Map.of("ok", true);
    }

    /** The exercise library: one entry per training point, opening the point's exercise group. */
    private Object library(Backend.Request request) {
        List<Object> points = new ArrayList<>();
        for (TrainingPoint point : data.trainingPoints) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", point.id);
            item.put("name", point.name);
            item.put("picture", catalogue.cdn() + "trainingpoints/" + point.id + ".jpg");
            item.put("schema", "keepintl://exercise/group/" + point.id + "?name=" + URLEncoder.encode(point.name, StandardCharsets.UTF_8));
            points.add(item);
        }
        return ok(points);
    }

    /** A training point's exercises, "size" at a time after the one whose id is lastId; lastId of the page ends it (none on the last). */
    private Object exerciseGroup(Backend.Request request) {
        String pointId = query(request, "trainingpointId");
        TrainingPoint point = data.trainingPoints.stream().filter(p -> p.id.equals(pointId)).findFirst().orElse(null);
        if (point == null) {
            request.status = 404;
            return error(404, "training point not found");
        }
        String size = query(request, "size");
        int limit = size == null ? 20 : Math.max(1, Integer.parseInt(size));
        int from = point.exercises.indexOf(query(request, "lastId")) + 1;
        int to = Math.min(point.exercises.size(), from + limit);
        List<Object> exercises = new ArrayList<>();
        point.exercises.subList(from, to).forEach(id -> exercises.add(catalogue.exerciseItem(id)));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("exercises", exercises);
        page.put("lastId", to < point.exercises.size() ? point.exercises.get(to - 1) : null);
        return ok(page);
    }

    /** A posted training log by its id (any user's), with its workout's name and picture. */
    private Object trainingLog(Backend.Request request) {
        String id = request.path.group(1);
        for (List<Object> logs : backend.trainingLogs.values()) {
            for (Object log : logs) {
                Map<?, ?> posted = (Map<?, ?>) log;
                if (id.equals(posted.get("id"))) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    posted.forEach((key, value) -> detail.put((String) key, value));
                    String workoutId = (String) posted.get("workoutId");
                    detail.put("_id", id);
                    detail.put("workoutName", catalogue.workoutName(workoutId));
                    detail.put("picture", catalogue.workoutPicture(workoutId));
                    Object calorie = posted.get("calorie");
                    detail.put("calorie", calorie instanceof Number ? Math.round(((Number) calorie).floatValue()) : 0);
                    return ok(detail);
                }
            }
        }
        request.status = 404;
        return error(404, "training log not found");
    }

    private static String query(Backend.Request request, String name) {
        String query = request.exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }

    // The data file's shape.
    private static final class Data {
        List<TrainingPoint> trainingPoints;
    }

    private static final class TrainingPoint {
        String id;
        String name;
        List<String> exercises;
    }
}
