// Part of the backend stand-in: the training catalogue (plans, workouts, hashtags, the basic audio packet)
// served from data/catalogue.json, the schedule each user joins from a plan, training logs and analytics
// uploads. No user has premium here, so premium workouts and plans are locked for everyone.
package com.gartetro.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Catalogue {
    private final Backend backend;
    private final Coins coins;
    private final Gson gson = new Gson();
    private final Data data;
    final Map<String, Exercise> exercises = new LinkedHashMap<>();
    final Map<String, Workout> workouts = new LinkedHashMap<>();
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<String, Hashtag> hashtags = new LinkedHashMap<>();

    Catalogue(Backend backend, Coins coins) {
        this.backend = backend;
        this.coins = coins;
        try (InputStream in = Backend.class.getResourceAsStream("/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("catalogue.json is not on the class path");
            }
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Media paths are served by the stand-in itself (Training), under its own address.
        data.cdn = backend.url() + data.cdn;
        data.audioPacket.addProperty("url", backend.url() + data.audioPacket.get("url").getAsString());
        data.exercises.forEach(e -> exercises.put(e.id, e));
        data.workouts.forEach(w -> {
            w.steps.forEach(s -> require(exercises, s.ex));
            workouts.put(w.id, w);
        });
        data.plans.forEach(p -> {
            p.days.forEach(day -> day.forEach(id -> require(workouts, id)));
            plans.put(p.id, p);
        });
        data.hashtags.forEach(h -> {
            h.workouts.forEach(id -> require(workouts, id));
            hashtags.put(h.id, h);
        });
    }

    void register() {
        backend.route("GET", "/training/v1/schedule/hashtags", this::planList);
        backend.route("GET", "/training/v1/schedule/guide", this::joinedSchedule);
        backend.route("GET", "/training/v1/schedule/([^/]+)/preview", this::planDetail);
        backend.route("POST", "/training/v1/schedule/([^/]+)/join", this::join);
        backend.route("POST", "/training/v1/schedule/([^/]+)/quit", this::quit);
        backend.route("GET", "/training/v1/schedule/([^/]+)", this::scheduleDetail);
        backend.route("GET", "/training/v1/display", this::workoutsTab);
        backend.route("GET", "/training/v1/display/hashtags/([^/]+)", this::hashtagDetail);
        backend.route("GET", "/training/v2/workouts/([^/]+)", this::workoutDetail);
        backend.route("GET", "/training/v1/basic/audiopacket", r -> ok(Map.of("packet", data.audioPacket)));
        backend.route("POST", "/pd/v1/traininglog", this::saveTrainingLog);
        backend.route("POST", "/event/v2/client", this::uploadEvents);
    }

    /** The plans grouped in their sections, in the data file's order. */
    private Object planList(Backend.Request request) {
        Map<String, List<Object>> sections = new LinkedHashMap<>();
        for (Plan plan : plans.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", plan.id);
            item.put("picture", picture("plans", plan.id));
            item.put("name", plan.name);
            item.put("difficulty", plan.difficulty);
            item.put("weekCount", plan.weeks);
            item.put("layoutStyle", plan.layout);
            putPayInfo(item, plan.free);
            sections.computeIfAbsent(plan.section, s -> new ArrayList<>()).add(item);
        }
        List<Object> list = new ArrayList<>();
        sections.forEach((name, schedules) -> list.add(Map.of("sectionName", name, "schedules", schedules)));
        return ok(list);
    }

    private Object planDetail(Backend.Request request) {
        Map<String, Object> detail = planDetail(request.path.group(1));
        return detail == null ? notFound(request, "plan") : ok(detail);
    }

    /** A plan's detail (PlanDetailData); null for an unknown id. */
    Map<String, Object> planDetail(String planId) {
        Plan plan = plans.get(planId);
        if (plan == null) {
            return null;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", plan.id);
        detail.put("picture", picture("plans", plan.id));
        detail.put("name", plan.name);
        detail.put("desc", plan.desc);
        detail.put("detail", plan.detail);
        detail.put("goal", plan.goal);
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        plan.days.forEach(ids::addAll);
        detail.put("workouts", slims(new ArrayList<>(ids)));
        detail.put("difficulty", plan.difficulty);
        detail.put("weekCount", plan.weeks);
        int minutes = 0;
        int trainingDays = 0;
        for (List<String> day : plan.days) {
            minutes += day.stream().mapToInt(id -> workouts.get(id).minutes()).sum();
            trainingDays += day.isEmpty() ? 0 : 1;
        }
        detail.put("avgDuration", trainingDays == 0 ? 0 : Math.round((float) minutes / trainingDays));
        detail.put("trainingDayCount", trainingDays * plan.weeks);
        putPayInfo(detail, plan.free);
        return detail;
    }

    /** The plans' ids, in the data file's order. */
    List<String> planIds() {
        return new ArrayList<>(plans.keySet());
    }

    /** The schedule the signed-in user joined; an error when there is none. */
    private Object joinedSchedule(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Schedule schedule = backend.schedules.get(user.id);
        return schedule == null ? error(100040, "no schedule joined") : ok(base(schedule));
    }

    /** Joins the plan as a new schedule starting today, replacing the one the user had. */
    private Object join(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Plan plan = plans.get(request.path.group(1));
        if (plan == null) {
            return notFound(request, "plan");
        }
        Schedule schedule = new Schedule(UUID.randomUUID().toString().replace("-", "").substring(0, 24), plan, LocalDate.now());
        backend.schedules.put(user.id, schedule);
        return ok(base(schedule));
    }

    /** Quits the user's schedule named by its user schedule id or its plan id. */
    private Object quit(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Schedule schedule = backend.schedules.get(user.id);
        String id = request.path.group(1);
        if (schedule == null || !(id.equals(schedule.id) || id.equals(schedule.plan.id))) {
            return notFound(request, "schedule");
        }
        backend.schedules.remove(user.id);
        return ok(null);
    }

    /** The signed-in user's schedule by its user schedule id or its plan id: weeks of days from the start date. */
    private Object scheduleDetail(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Schedule schedule = backend.schedules.get(user.id);
        String id = request.path.group(1);
        if (schedule == null || !(id.equals(schedule.id) || id.equals(schedule.plan.id))) {
            return notFound(request, "schedule");
        }
        Plan plan = schedule.plan;
        List<Object> logs = backend.trainingLogs.getOrDefault(user.id, List.of());
        LocalDate today = LocalDate.now();
        int completedCount = 0;
        List<Object> weeks = new ArrayList<>();
        for (int week = 0; week < plan.weeks; week++) {
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < plan.days.size(); d++) {
                LocalDate date = schedule.start.plusDays((long) week * plan.days.size() + d);
                List<Object> dayWorkouts = new ArrayList<>();
                int completed = 0;
                boolean locked = false;
                for (String workoutId : plan.days.get(d)) {
                    Workout workout = workouts.get(workoutId);
                    boolean done = logs.stream().anyMatch(log -> isLogOf(log, workoutId, date));
                    completed += done ? 1 : 0;
                    locked |= !workout.free;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", workout.id);
                    item.put("name", workout.name);
                    item.put("picture", picture("workouts", workout.id));
                    item.put("duration", workout.minutes());
                    item.put("calorie", workout.calorie);
                    item.put("difficulty", workout.difficulty);
                    item.put("completed", done);
                    item.put("locked", !workout.free);
                    dayWorkouts.add(item);
                }
                completedCount += completed;
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("date", date.format(DateTimeFormatter.BASIC_ISO_DATE));
                day.put("dayType", dayWorkouts.isEmpty() ? "rest" : "training");
                day.put("today", date.equals(today));
                day.put("locked", locked);
                day.put("normalCompletedPercent", dayWorkouts.isEmpty() ? 0 : completed * 100 / dayWorkouts.size());
                day.put("workouts", dayWorkouts);
                day.put("dailyCalorieIntake", backend.calorie.dailyIntake(user.id, date));
                days.add(day);
            }
            weeks.add(Map.of("weekDesc", "Week " + (week + 1), "dayInfos", days));
        }
        Map<String, Object> detail = base(schedule);
        long dayIndex = ChronoUnit.DAYS.between(schedule.start, today);
        long dayCount = (long) plan.weeks * plan.days.size();
        detail.put("completedWorkoutCount", completedCount);
        detail.put("showSummary", false);
        detail.put("stateDesc", dayIndex < dayCount ? "Day " + (dayIndex + 1) + " of " + dayCount : "Finished");
        detail.put("coinPayUser", false);
        putPayInfo(detail, plan.free);
        detail.put("weekInfos", weeks);
        return ok(detail);
    }

    /** Top hashtags as course sections with their workouts, the others as tags. */
    private Object workoutsTab(Backend.Request request) {
        List<Object> courses = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Hashtag tag : hashtags.values()) {
            if (tag.top) {
                Map<String, Object> course = new LinkedHashMap<>();
                course.put("sectionName", tag.title);
                course.put("color", tag.color);
                course.put("picture", picture("hashtags", tag.id));
                course.put("hashTagId", tag.id);
                course.put("plans", slims(tag.workouts));
                courses.add(course);
            } else {
                others.add(hashtagItem(tag));
            }
        }
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("courses", courses);
        tab.put("otherTags", Map.of("sectionName", data.otherTagsSection, "hashtags", others));
        // The exercise library's entry and a row of the challenges, one per catalogue exercise.
        Map<String, Object> library = new LinkedHashMap<>();
        library.put("title", data.exerciseLibrarySection);
        library.put("picture", exerciseItem(data.exercises.get(0).id).get("picture"));
        library.put("subTitle", exercises.size() + " exercises");
        library.put("schema", "keepintl://exercise/list");
        tab.put("exercisesLib", library);
        List<Object> challenges = new ArrayList<>();
        exercises.keySet().forEach(id -> challenges.add(challengeItem(id)));
        tab.put("exerciseChallenges", Map.of("sectionName", data.challengesSection, "items", challenges, "more", "keepintl://actions/list"));
        return ok(tab);
    }

    private Object hashtagDetail(Backend.Request request) {
        Hashtag tag = hashtags.get(request.path.group(1));
        if (tag == null) {
            return notFound(request, "hashtag");
        }
        Map<String, Object> detail = hashtagItem(tag);
        detail.put("workouts", slims(tag.workouts));
        return ok(detail);
    }

    /** A workout with its steps; the trainerGender query (m or f) sets the workout's gender. */
    private Object workoutDetail(Backend.Request request) {
        Workout workout = workouts.get(request.path.group(1));
        if (workout == null) {
            return notFound(request, "workout");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("_id", workout.id);
        detail.put("id", workout.id);
        detail.put("name", workout.name);
        String gender = query(request, "trainerGender");
        if ("m".equals(gender) || "f".equals(gender)) {
            detail.put("gender", gender);
        }
        detail.put("picture", picture("workouts", workout.id));
        detail.put("description", workout.description);
        detail.put("calorie", workout.calorie);
        detail.put("duration", workout.minutes());
        detail.put("difficulty", workout.difficulty);
        Backend.User user = request.user();
        if (user != null) {
            detail.put("workoutFinishCount", backend.trainingLogs.getOrDefault(user.id, List.of()).stream()
                    .filter(log -> isLogOf(log, workout.id, null)).count());
        }
        putPayInfo(detail, workout.free);
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < workout.steps.size(); i++) {
            Step step = workout.steps.get(i);
            Exercise exercise = exercises.get(step.ex);
            Map<String, Object> ex = new LinkedHashMap<>();
            ex.put("_id", exercise.id);
            ex.put("name", exercise.name);
            ex.put("picture", data.cdn + "exercises/" + exercise.id + ".jpg");
            ex.put("description", exercise.description);
            ex.put("audio", data.cdn + "exercises/" + exercise.id + ".mp3");
            ex.put("covers", covers(exercise.id));
            List<Object> videos = new ArrayList<>();
            for (String g : List.of("m", "f")) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("gender", g);
                video.put("url", data.cdn + "exercises/" + exercise.id + "_" + g + ".mp4");
                video.put("thumbnail", data.cdn + "exercises/" + exercise.id + "_" + g + ".jpg");
                video.put("videotime", exercise.videotime);
                video.put("defaultHash", Training.md5(Training.mediaOf(video.get("url").toString())));
                video.put("count", 1);
                videos.add(video);
            }
            ex.put("videos", videos);
            int perGroup = "times".equals(step.type) ? step.reps : step.seconds;
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", workout.id + "-" + (i + 1));
            s.put("type", step.type);
            s.put("exercise", ex);
            s.put("mgroup", step.groups);
            s.put("fgroup", step.groups);
            s.put("mduration", step.seconds);
            s.put("fduration", step.seconds);
            s.put("mpergroup", perGroup);
            s.put("fpergroup", perGroup);
            steps.add(s);
        }
        detail.put("steps", steps);
        // The packets a Start downloads: the steps' sounds and their videos, each zipped with its count.
        Map<String, Object> packets = new LinkedHashMap<>();
        for (String kind : List.of("audio", "visual")) {
            packets.put(kind + "Packet", Map.of("url", data.cdn + "packets/" + workout.id + "/" + kind + ".zip",
                    "version", 1, "count", packetFiles(workout, "visual".equals(kind)).size()));
        }
        detail.put("packets", packets);
        return ok(detail);
    }

    /** A workout packet's files by the name the app keeps each under (its URL's path, '/' as '_'): the steps' sounds, or their videos of both genders. */
    Map<String, String> packetFiles(Workout workout, boolean visual) {
        Map<String, String> files = new LinkedHashMap<>();
        for (Step step : workout.steps) {
            String base = data.cdn + "exercises/" + step.ex;
            for (String url : visual ? List.of(base + "_m.mp4", base + "_f.mp4") : List.of(base + ".mp3")) {
                files.put(java.net.URI.create(url).getPath().replace('/', '_'), url);
            }
        }
        return files;
    }

    /** Keeps the posted log for the signed-in user, who earns its coins; the calorie is the posted one, or the workout's. A challenge's log names its exercise. */
    private Object saveTrainingLog(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        JsonObject log = request.json(JsonObject.class);
        Workout workout = log == null || !log.has("workoutId") ? null : workouts.get(log.get("workoutId").getAsString());
        if (workout == null && (log == null || !log.has("exerciseChallengeId"))) {
            return error(100041, "unknown workout");
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = gson.fromJson(request.body, Map.class);
        stored.put("id", id);
        backend.trainingLogs.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(stored);
        coins.trainingLog(user.id);
        float posted = log.has("calorie") ? log.get("calorie").getAsFloat() : 0;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("doubtful", false);
        result.put("calorie", posted > 0 || workout == null ? Math.round(posted) : workout.calorie);
        result.put("feedbackcontrols", List.of());
        Map<String, Object> body = ok(result);
        body.put("traininglog", id);
        return body;
    }

    /** Keeps each event of an upload (LogBody: data holds the events' JSON array) as its JSON text. */
    private Object uploadEvents(Backend.Request request) {
        JsonObject body = request.json(JsonObject.class);
        JsonElement events = null;
        try {
            events = body == null || !body.has("data") ? null : gson.fromJson(body.get("data").getAsString(), JsonElement.class);
        } catch (RuntimeException e) {
            // not JSON: answered below
        }
        if (events == null || !events.isJsonArray()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ok", false);
            answer.put("errCode", 400);
            answer.put("errorMessage", "data is not a JSON array of events");
            return answer;
        }
        for (JsonElement event : (JsonArray) events) {
            backend.events.add(event.toString());
        }
        return Map.of("ok", true);
    }

    /** The workouts of the plan a schedule follows, each once in plan order, as slim workouts (the home's joined list). */
    List<Object> planWorkouts(Schedule schedule) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        schedule.plan.days.forEach(ids::addAll);
        return slims(new ArrayList<>(ids));
    }

    /** The name of the plan a schedule follows. */
    String planName(Schedule schedule) {
        return schedule.plan.name;
    }

    /** The catalogue's workout ids, in the data file's order. */
    List<String> workoutIds() {
        return new ArrayList<>(workouts.keySet());
    }

    /** An exercise as ExerciseEntity: id, name, picture and the schema of its preview; null for an unknown id. */
    Map<String, Object> exerciseItem(String id) {
        Exercise exercise = exercises.get(id);
        if (exercise == null) {
            return null;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", exercise.id);
        item.put("name", exercise.name);
        item.put("picture", data.cdn + "exercises/" + exercise.id + ".jpg");
        item.put("schema", "keepintl://exercise/detail/" + exercise.id);
        return item;
    }

    /** An exercise's challenge as the challenge list and the workouts tab show it (ExerciseEntity with a title). */
    Map<String, Object> challengeItem(String id) {
        Map<String, Object> item = exerciseItem(id);
        item.put("title", item.get("name"));
        item.put("schema", "keepintl://actions/detail?actionId=" + id);
        return item;
    }

    /** The cover pictures of an exercise's preview: its picture, with the exercise's points on it. */
    List<Object> covers(String id) {
        return List.of(Map.of("url", data.cdn + "exercises/" + id + ".jpg", "coordinates", exercises.get(id).points));
    }

    String cdn() {
        return data.cdn;
    }

    String workoutPicture(String id) {
        return picture("workouts", id);
    }

    String workoutName(String id) {
        return workouts.get(id).name;
    }

    List<Object> slims(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Workout workout = workouts.get(id);
            Map<String, Object> slim = new LinkedHashMap<>();
            slim.put("id", workout.id);
            slim.put("name", workout.name);
            slim.put("duration", workout.minutes());
            slim.put("picture", picture("workouts", workout.id));
            slim.put("difficulty", workout.difficulty);
            putPayInfo(slim, workout.free);
            list.add(slim);
        }
        return list;
    }

    private Map<String, Object> hashtagItem(Hashtag tag) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", tag.id);
        item.put("picture", picture("hashtags", tag.id));
        item.put("title", tag.title);
        item.put("color", tag.color);
        item.put("description", tag.description);
        item.put("workoutsCount", tag.workouts.size());
        return item;
    }

    /** ScheduleBaseData: the user schedule id goes under "userScheduleId". */
    private Map<String, Object> base(Schedule schedule) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("userScheduleId", schedule.id);
        base.put("originalScheduleId", schedule.plan.id);
        base.put("name", schedule.plan.name);
        base.put("picture", picture("plans", schedule.plan.id));
        base.put("weekCount", schedule.plan.weeks);
        base.put("workoutCount", schedule.plan.weeks * schedule.plan.days.stream().mapToInt(List::size).sum());
        return base;
    }

    private static void putPayInfo(Map<String, Object> target, boolean free) {
        target.put("payInfo", Map.of("type", free ? "free" : "premium"));
        target.put("coinsPayInfo", Map.of("expireTime", 0, "locked", !free));
    }

    /** Whether a stored log is of the workout and, when a date is given, done on that day (doneDate starts yyyy-MM-dd). */
    private static boolean isLogOf(Object log, String workoutId, LocalDate date) {
        Map<?, ?> map = (Map<?, ?>) log;
        Object doneDate = map.get("doneDate");
        return workoutId.equals(map.get("workoutId"))
                && (date == null || doneDate instanceof String && ((String) doneDate).startsWith(date.toString()));
    }

    private String picture(String kind, String id) {
        return data.cdn + kind + "/" + id + ".jpg";
    }

    static String query(Backend.Request request, String name) {
        String query = request.exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }

    private static Object notFound(Backend.Request request, String what) {
        request.status = 404;
        return error(404, what + " not found");
    }

    private static void require(Map<String, ?> known, String id) {
        if (!known.containsKey(id)) {
            throw new IllegalStateException("catalogue.json refers to an unknown id: " + id);
        }
    }

    /** A plan a user joined, from its start date on. */
    static final class Schedule {
        final String id;
        final Plan plan;
        final LocalDate start;

        Schedule(String id, Plan plan, LocalDate start) {
            this.id = id;
            this.plan = plan;
            this.start = start;
        }
    }

    // The data file's shape.
    private static final class Data {
        String cdn;
        JsonObject audioPacket;
        String otherTagsSection;
        String exerciseLibrarySection;
        String challengesSection;
        List<Exercise> exercises;
        List<Workout> workouts;
        List<Plan> plans;
        List<Hashtag> hashtags;
    }

    static final class Exercise {
        String id;
        String name;
        /** An HTML document, as the exercise preview reads it. */
        String description;
        int videotime;
        /** Points on the exercise's picture: x and y as fractions of its width, and a tip for each. */
        List<Map<String, Object>> points;
    }

    static final class Workout {
        String id;
        String name;
        String description;
        boolean free;
        int difficulty;
        int calorie;
        List<Step> steps;

        /** Minutes of the steps' groups, rounded up. */
        int minutes() {
            return (steps.stream().mapToInt(s -> s.groups * s.seconds).sum() + 59) / 60;
        }
    }

    /** One exercise: "times" steps do reps in seconds per group, "countdown" steps last seconds per group. */
    static final class Step {
        String ex;
        String type;
        int groups;
        int reps;
        int seconds;
    }

    private static final class Plan {
        String id;
        String name;
        String desc;
        String detail;
        String goal;
        String section;
        String layout;
        boolean free;
        int difficulty;
        int weeks;
        /** The workout ids of each day of a week; an empty day is a rest day. */
        List<List<String>> days;
    }

    private static final class Hashtag {
        String id;
        String title;
        String color;
        String description;
        boolean top;
        List<String> workouts;
    }
}
