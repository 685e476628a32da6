// Part of the backend stand-in: what a workout needs around its detail (Catalogue): its dynamic data
// (counts, lock state), the exercise pages, the media files a download fetches (a workout's packets
// zipped from them), and coin purchases of premium workouts. A premium workout stays locked for a user
// until that user pays its price in coins; a payment the balance can't cover is refused and unlocks nothing.
package com.gartetro.stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Training {
    /** What unlocking one premium workout costs. */
    static final int WORKOUT_PRICE = 5;

    private final Backend backend;
    private final Catalogue catalogue;
    private final Coins coins;
    /** The premium workouts each user (by id) has paid for. */
    private final Map<String, Set<String>> unlocked = new ConcurrentHashMap<>();

    Training(Backend backend, Catalogue catalogue, Coins coins) {
        this.backend = backend;
        this.catalogue = catalogue;
        this.coins = coins;
    }

    void register() {
        backend.route("GET", "/training/v1/plans/([^/]+)/dynamic", this::dynamic);
        backend.route("GET", "/training/v1/exercises/([^/]+)", this::exercise);
        backend.route("GET", "/cdn/(.+)", r -> media(r.path.group(1)));
        backend.route("GET", "/coin/v1/product/info", this::productInfo);
        backend.route("POST", "/coin/v1/order/pay", this::pay);
    }

    /** The motto a workout's training page shows while paused or resting. */
    private static final Map<String, Object> MOTTO = Map.of("_id", "motto-1", "author", "Keep", "content", "Every rep counts.");

    /** Whether the user may train the workout: free ones always, premium ones once paid for. */
    boolean isUnlocked(Backend.User user, Catalogue.Workout workout) {
        return workout.free || user != null && unlocked.getOrDefault(user.id, Set.of()).contains(workout.id);
    }

    private Object dynamic(Backend.Request request) {
        Catalogue.Workout workout = catalogue.workouts.get(request.path.group(1));
        if (workout == null) {
            return notFound(request, "workout");
        }
        Backend.User user = request.user();
        List<Object> logs = user == null ? List.of() : backend.trainingLogs.getOrDefault(user.id, List.of());
        long done = logs.stream().filter(log -> workout.id.equals(((Map<?, ?>) log).get("workoutId"))).count();
        long everyone = backend.trainingLogs.values().stream().flatMap(List::stream)
                .filter(log -> workout.id.equals(((Map<?, ?>) log).get("workoutId"))).count();
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("pioneer", everyone);
        stats.put("finishedCount", everyone);
        stats.put("currUserCompleted", done);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pioneerUsers", List.of());
        data.put("stats", stats);
        data.put("count", stats);
        data.put("trainingUserCount", everyone);
        data.put("coinsPayInfo", Map.of("expireTime", 0, "locked", !isUnlocked(user, workout)));
        data.put("motto", MOTTO);
        return ok(data);
    }

    private Object exercise(Backend.Request request) {
        Catalogue.Exercise exercise = catalogue.exercises.get(request.path.group(1));
        if (exercise == null) {
            return notFound(request, "exercise");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_id", exercise.id);
        data.put("name", exercise.name);
        data.put("description", exercise.description);
        String base = backend.url() + "cdn/exercises/" + exercise.id;
        data.put("picture", base + ".jpg");
        data.put("audio", base + ".mp3");
        data.put("covers", catalogue.covers(exercise.id));
        data.put("videos", List.of(Map.of("gender", "f", "url", base + "_f.mp4", "thumbnail", base + "_f.jpg",
                "videotime", exercise.videotime, "count", 1)));
        return ok(data);
    }

    /** The price of a premium workout and the user's balance; only workouts are sold here. */
    private Object productInfo(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Catalogue.Workout workout = "workout".equals(Catalogue.query(request, "entityType"))
                ? catalogue.workouts.get(Catalogue.query(request, "entityId")) : null;
        if (workout == null || workout.free) {
            return error(100042, "not for sale");
        }
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("pid", workout.id.hashCode() & 0xffff);
        purchase.put("planName", workout.name);
        purchase.put("coin", WORKOUT_PRICE);
        purchase.put("priceLabel", WORKOUT_PRICE + " coins");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coins", coins.balance(user.id));
        data.put("purchase", purchase);
        return ok(data);
    }

    /** Unlocks a premium workout for its price; refused (nothing unlocked) when the balance is short. */
    private Object pay(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Map<?, ?> body = request.json(Map.class);
        Catalogue.Workout workout = body != null && "workout".equals(body.get("entityType"))
                ? catalogue.workouts.get(String.valueOf(body.get("entityId"))) : null;
        if (workout == null || workout.free) {
            return error(100042, "not for sale");
        }
        if (!isUnlocked(user, workout)) {
            if (!coins.spend(user.id, WORKOUT_PRICE)) {
                return error(100043, "not enough coins");
            }
            unlocked.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet()).add(workout.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", user.id + "-" + workout.id);
        data.put("entityType", "workout");
        data.put("entityId", workout.id);
        return ok(data);
    }

    /** A media file's bytes: a workout's packet (zip), the basic packet (zip) of 100 short sound files, or a few bytes standing for one file. */
    private Object media(String path) {
        Matcher packet = Pattern.compile("packets/([^/]+)/(audio|visual)\\.zip").matcher(path);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (packet.matches()) {
            Catalogue.Workout workout = catalogue.workouts.get(packet.group(1));
            if (workout == null) {
                return null;
            }
            catalogue.packetFiles(workout, "visual".equals(packet.group(2))).forEach((name, url) -> entries.put(name, mediaOf(url)));
        } else if (!path.endsWith(".zip")) {
            return bytes(path);
        } else {
            for (int i = 1; i <= 100; i++) {
                entries.put(String.format("%03d.mp3", i), bytes(path + i));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : entries.entrySet()) {
                // A fixed time keeps the bytes the same on every request, as the slices of a range download need.
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(file.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The bytes a media URL (or path) serves: the same for the same path, so their MD5 is known ahead. */
    static byte[] mediaOf(String url) {
        return bytes(url.substring(url.indexOf("cdn/") + 4));
    }

    private static byte[] bytes(String path) {
        return ("media:" + path).getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }

    private static Object notFound(Backend.Request request, String what) {
        request.status = 404;
        return error(404, what + " not found");
    }
}
