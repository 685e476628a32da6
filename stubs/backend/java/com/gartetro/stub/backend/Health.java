// Part of the backend stand-in: the phone's promotional activities, premium rewards and Play purchase
// uploads, the health data a phone syncs (steps, heart rate, body weight, steps goal) and the weekly
// insight worked out from it and from the training logs.
package com.gartetro.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

public final class Health {
    /** Weekly training minutes and weekly steps are spread over these buckets in the insight. */
    private static final int TRAINING_BUCKET_MINUTES = 30;
    private static final int STEP_BUCKET = 10000;
    private static final int BUCKETS = 5;
    /** The steps goal of a user who has set none. */
    private static final int DEFAULT_STEPS_GOAL = 7000;
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final Backend backend;
    /** The activities published for the popup, in publishing order. */
    private final List<Map<String, Object>> activities = new CopyOnWriteArrayList<>();
    /** Premium weeks granted to each user and not yet reported by a reward check. */
    private final Map<String, List<Integer>> rewards = new ConcurrentHashMap<>();
    /** Play purchases each user uploaded; the stand-in can't ask Play to verify them, so none grants Premium. */
    final Map<String, List<Map<String, String>>> purchases = new ConcurrentHashMap<>();
    /** Synced health data by user: steps and heart rate by hour start (epoch ms), weight by day (yyyyMMdd). */
    final Map<String, TreeMap<Long, Integer>> steps = new ConcurrentHashMap<>();
    final Map<String, TreeMap<Long, int[]>> heartRates = new ConcurrentHashMap<>();
    final Map<String, TreeMap<String, Float>> weights = new ConcurrentHashMap<>();
    final Map<String, Integer> stepsGoals = new ConcurrentHashMap<>();

    Health(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/social/v1/activities", this::activities);
        backend.route("GET", "/social/v1/activities/([^/]+)\\.png", this::picture);
        backend.route("GET", "/pay/v1/reward/check", this::rewardCheck);
        backend.route("POST", "/pay/v1/iab/sync", this::purchase);
        backend.route("POST", "/pd/activity/v1/step", this::syncSteps);
        backend.route("POST", "/pd/activity/v1/heartrate", this::syncHeartRate);
        backend.route("POST", "/pd/activity/v1/weight", this::syncWeight);
        backend.route("POST", "/pd/activity/v1/step/goal", this::stepsGoal);
        backend.route("GET", "/pd/activity/v1/step", this::stepsHistory);
        backend.route("GET", "/pd/activity/v1/heartrate", this::heartRateHistory);
        backend.route("GET", "/pd/activity/v1/weight", this::weightHistory);
        backend.route("GET", "/pd/activity/v2/insight", this::insight);
    }

    /** Publishes a popup activity shown from start to end (epoch ms, both inclusive), with a picture the stand-in serves. */
    public void publishActivity(String id, String title, String content, String scheme, long start, long end, boolean commercial) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("content", content);
        item.put("pictures", List.of(backend.url() + "social/v1/activities/" + id + ".png"));
        item.put("startTime", start);
        item.put("endTime", end);
        item.put("scheme", scheme);
        item.put("commercial", commercial);
        activities.add(item);
    }

    /** Grants the token's user Premium weeks (a campaign's reward); the next reward check reports them. */
    public void grantReward(String token, int weeks) {
        Backend.User user = backend.userOf(token);
        rewards.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()).add(weeks);
    }

    /** The Play purchases the token's user uploaded. */
    public List<Map<String, String>> purchases(String token) {
        return List.copyOf(purchases.getOrDefault(backend.userOf(token).id, List.of()));
    }

    /** The token's user's synced steps by hour start, heart rates ([min, max, avg]) by hour start, weights by day and steps goal. */
    public Map<Long, Integer> steps(String token) {
        return new TreeMap<>(steps.getOrDefault(backend.userOf(token).id, new TreeMap<>()));
    }

    public Map<Long, int[]> heartRates(String token) {
        return new TreeMap<>(heartRates.getOrDefault(backend.userOf(token).id, new TreeMap<>()));
    }

    public Map<String, Float> weights(String token) {
        return new TreeMap<>(weights.getOrDefault(backend.userOf(token).id, new TreeMap<>()));
    }

    public Integer stepsGoal(String token) {
        return stepsGoals.get(backend.userOf(token).id);
    }

    /**
     * The home tab's health part: today's steps against the goal (the default goal until one is set), and the
     * weights (kg) oldest first with the last one; each only once the user synced or set any.
     */
    void addHomeData(String userId, Map<String, Object> data) {
        TreeMap<Long, Integer> mine = steps.getOrDefault(userId, new TreeMap<>());
        if (!mine.isEmpty() || stepsGoals.containsKey(userId)) {
            int today = 0;
            for (Map.Entry<Long, Integer> entry : mine.entrySet()) {
                today += day(entry.getKey()).equals(LocalDate.now()) ? entry.getValue() : 0;
            }
            data.put("step", Map.of("today", today, "goal", stepsGoals.getOrDefault(userId, DEFAULT_STEPS_GOAL)));
        }
        TreeMap<String, Float> weighed = weights.getOrDefault(userId, new TreeMap<>());
        if (!weighed.isEmpty()) {
            List<Object> history = new ArrayList<>();
            weighed.values().forEach(kg -> history.add(Map.of("value", kg)));
            data.put("bodyWeight", Map.of("history", history, "lastOne", Map.of("value", weighed.lastEntry().getValue())));
        }
    }

    private Object activities(Backend.Request request) {
        return ok(Map.of("activities", activities));
    }

    /** A small picture for a published activity. */
    private Object picture(Backend.Request request) {
        String id = request.path.group(1);
        for (Map<String, Object> item : activities) {
            if (item.get("id").equals(id)) {
                BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, id.hashCode() & 0xffffff);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return out.toByteArray();
            }
        }
        request.status = 404;
        return error(404, "not found");
    }

    /** Reports the weeks granted since the last check (all of them together) and marks them reported. */
    private Object rewardCheck(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        List<Integer> pending = rewards.remove(user.id);
        int weeks = 0;
        for (int granted : pending == null ? List.<Integer>of() : pending) {
            weeks += granted;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasNewReward", weeks > 0);
        data.put("awardWeeks", weeks);
        return ok(data);
    }

    private Object purchase(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Map<String, String> body = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : request.json(JsonObject.class).entrySet()) {
            body.put(entry.getKey(), entry.getValue().getAsString());
        }
        purchases.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()).add(body);
        return ok(null);
    }

    /** Steps by hour: a later upload of the same hour replaces the earlier count. */
    private Object syncSteps(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        TreeMap<Long, Integer> mine = steps.computeIfAbsent(user.id, id -> new TreeMap<>());
        for (JsonElement item : list(request, "stepsList")) {
            JsonObject step = item.getAsJsonObject();
            synchronized (mine) {
                mine.put(step.get("time").getAsLong(), step.get("steps").getAsInt());
            }
        }
        return ok(null);
    }

    private Object syncHeartRate(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        TreeMap<Long, int[]> mine = heartRates.computeIfAbsent(user.id, id -> new TreeMap<>());
        for (JsonElement item : list(request, "heartRateList")) {
            JsonObject rate = item.getAsJsonObject();
            synchronized (mine) {
                mine.put(rate.get("time").getAsLong(), new int[]{rate.get("min").getAsInt(), rate.get("max").getAsInt(), rate.get("avg").getAsInt()});
            }
        }
        return ok(null);
    }

    /** Weight by day (yyyyMMdd) in kg: the last reading of a day counts. */
    private Object syncWeight(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        TreeMap<String, Float> mine = weights.computeIfAbsent(user.id, id -> new TreeMap<>());
        for (JsonElement item : list(request, "bodyWeightList")) {
            JsonObject weight = item.getAsJsonObject();
            synchronized (mine) {
                mine.put(weight.get("date").getAsString(), weight.get("weight").getAsFloat());
            }
        }
        return ok(null);
    }

    private Object stepsGoal(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        int goal = request.json(JsonObject.class).get("goal").getAsInt();
        if (goal <= 0) {
            request.status = 400;
            return error(400, "goal must be positive");
        }
        stepsGoals.put(user.id, goal);
        return ok(null);
    }

    /** The steps of each day (dateUnit "day": the hours) up to endTime (yyyyMMdd, default today), over a week or month. */
    private Object stepsHistory(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        LocalDate[] range = range(request);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : steps.getOrDefault(user.id, new TreeMap<>()).entrySet()) {
            if (within(day(entry.getKey()), range)) {
                list.add(Map.of("startTime", entry.getKey(), "steps", entry.getValue()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stepsList", list);
        data.put("stepGoal", stepsGoals.getOrDefault(user.id, 0));
        return ok(data);
    }

    private Object heartRateHistory(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        LocalDate[] range = range(request);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, int[]> entry : heartRates.getOrDefault(user.id, new TreeMap<>()).entrySet()) {
            if (within(day(entry.getKey()), range)) {
                int[] rate = entry.getValue();
                list.add(Map.of("startTime", entry.getKey(), "min", rate[0], "max", rate[1], "avg", rate[2]));
            }
        }
        return ok(Map.of("heartRateList", list));
    }

    private Object weightHistory(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        LocalDate[] range = range(request);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Float> entry : weights.getOrDefault(user.id, new TreeMap<>()).entrySet()) {
            LocalDate day = LocalDate.parse(entry.getKey(), COMPACT);
            if (within(day, range)) {
                list.add(Map.of("startTime", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "weightValue", entry.getValue()));
            }
        }
        return ok(Map.of("weightList", list));
    }

    /**
     * This week's (the last 7 days') training minutes and steps against every user's: the share beaten,
     * how users spread over the buckets, and everyone ranked.
     */
    private Object insight(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Map<String, int[]> weekly = new LinkedHashMap<>();
        for (String id : backend.users.keySet()) {
            weekly.put(id, new int[]{weeklyMinutes(id), weeklySteps(id)});
        }
        int[] mine = weekly.get(user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weeklyDuration", mine[0]);
        data.put("weeklySteps", mine[1]);
        data.put("trainingDefeatRatio", beaten(weekly, mine, 0));
        data.put("stepDefeatRatio", beaten(weekly, mine, 1));
        data.put("trainingDistribution", distribution(weekly, 0, TRAINING_BUCKET_MINUTES));
        data.put("stepDistribution", distribution(weekly, 1, STEP_BUCKET));
        List<Map<String, Object>> durationRanking = ranking(weekly, user.id, 0);
        List<Map<String, Object>> stepRanking = ranking(weekly, user.id, 1);
        data.put("durationRanking", durationRanking);
        data.put("stepRanking", stepRanking);
        data.put("myDurationRank", rankOf(durationRanking));
        data.put("myStepRank", rankOf(stepRanking));
        return ok(data);
    }

    private int weeklyMinutes(String userId) {
        LocalDate from = LocalDate.now().minusDays(6);
        int seconds = 0;
        for (Object log : backend.trainingLogs.getOrDefault(userId, List.of())) {
            Object doneDate = ((Map<?, ?>) log).get("doneDate");
            Object duration = ((Map<?, ?>) log).get("secondDuration");
            if (doneDate instanceof String && ((String) doneDate).length() >= 10 && duration instanceof Number
                    && !LocalDate.parse(((String) doneDate).substring(0, 10)).isBefore(from)) {
                seconds += ((Number) duration).intValue();
            }
        }
        return seconds / 60;
    }

    private int weeklySteps(String userId) {
        LocalDate from = LocalDate.now().minusDays(6);
        int total = 0;
        for (Map.Entry<Long, Integer> entry : steps.getOrDefault(userId, new TreeMap<>()).entrySet()) {
            total += day(entry.getKey()).isBefore(from) ? 0 : entry.getValue();
        }
        return total;
    }

    /** The share (percent) of the other users with less than mine. */
    private static int beaten(Map<String, int[]> weekly, int[] mine, int index) {
        int others = weekly.size() - 1;
        int beaten = 0;
        for (int[] values : weekly.values()) {
            beaten += values[index] < mine[index] ? 1 : 0;
        }
        return others <= 0 ? 0 : beaten * 100 / others;
    }

    /** Buckets [start, end) of the given width (the last one open-ended up to its end), with the share of users in each. */
    private static List<Object> distribution(Map<String, int[]> weekly, int index, int width) {
        List<Object> buckets = new ArrayList<>();
        for (int i = 0; i < BUCKETS; i++) {
            int count = 0;
            for (int[] values : weekly.values()) {
                int bucket = Math.min(values[index] / width, BUCKETS - 1);
                count += bucket == i ? 1 : 0;
            }
            Map<String, Object> bucket = new LinkedHashMap<>();
            bucket.put("start", i * width);
            bucket.put("end", (i + 1) * width);
            bucket.put("proportion", weekly.isEmpty() ? 0.0 : (double) count / weekly.size());
            buckets.add(bucket);
        }
        return buckets;
    }

    private List<Map<String, Object>> ranking(Map<String, int[]> weekly, String me, int index) {
        List<Map.Entry<String, int[]>> entries = new ArrayList<>(weekly.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue()[index], a.getValue()[index]));
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : entries) {
            Backend.User user = backend.users.get(entry.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.id);
            item.put("name", user.firstName + " " + user.lastName);
            item.put("avatar", user.avatar);
            item.put("duration", entry.getValue()[0]);
            item.put("steps", entry.getValue()[1]);
            item.put("you", user.id.equals(me));
            ranking.add(item);
        }
        return ranking;
    }

    private static int rankOf(List<Map<String, Object>> ranking) {
        for (int i = 0; i < ranking.size(); i++) {
            if ((Boolean) ranking.get(i).get("you")) {
                return i + 1;
            }
        }
        return 0;
    }

    private List<JsonElement> list(Backend.Request request, String name) {
        JsonObject body = request.json(JsonObject.class);
        List<JsonElement> items = new ArrayList<>();
        if (body != null && body.has(name)) {
            body.getAsJsonArray(name).forEach(items::add);
        }
        return items;
    }

    /** The days a history covers: a day, a week or the month (from its first day) ending at endTime (yyyyMMdd), today by default. */
    private static LocalDate[] range(Backend.Request request) {
        String end = Catalogue.query(request, "endTime");
        LocalDate last = end == null || end.isEmpty() ? LocalDate.now() : LocalDate.parse(end, COMPACT);
        String unit = Catalogue.query(request, "dateUnit");
        int days = "month".equals(unit) ? last.getDayOfMonth() : "week".equals(unit) ? 7 : 1;
        return new LocalDate[]{last.minusDays(days - 1), last};
    }

    private static boolean within(LocalDate day, LocalDate[] range) {
        return !day.isBefore(range[0]) && !day.isAfter(range[1]);
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }
}
