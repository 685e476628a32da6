// Part of the backend stand-in: the calorie diary. Each user's days keep their meals' foods and their
// activities in memory; a day's totals (intake, burned, what is left of the daily goal, carbs/protein/fat)
// are worked out from the foods' nutrition data in data/calorie_foods.json. Foods added by hand carry
// only their calories.
package com.gartetro.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Calorie {
    /** The daily calorie goal and the share of it each meal is meant to take. */
    private static final int DAILY_GOAL = 2000;
    private static final Map<String, Integer> MEAL_SHARE = new LinkedHashMap<>();
    /** Recommended grams per day, as the share of the goal's calories (4 kcal/g carbs and protein, 9 fat). */
    private static final double CARBS_SHARE = 0.5, PROTEIN_SHARE = 0.2, FAT_SHARE = 0.3;
    private static final int PAGE = 10;

    static {
        MEAL_SHARE.put("breakfast", 30);
        MEAL_SHARE.put("lunch", 35);
        MEAL_SHARE.put("dinner", 25);
        MEAL_SHARE.put("snacks", 10);
    }

    private final Backend backend;
    private final Gson gson = new Gson();
    private final Map<String, Food> foods = new LinkedHashMap<>();
    /** user id -> day -> the day's diary. */
    private final Map<String, Map<LocalDate, Day>> diaries = new ConcurrentHashMap<>();
    /** user id -> food ids the user added, most recent first. */
    private final Map<String, List<String>> recent = new ConcurrentHashMap<>();

    Calorie(Backend backend) {
        this.backend = backend;
        try (InputStream in = Backend.class.getResourceAsStream("/calorie_foods.json")) {
            if (in == null) {
                throw new IllegalStateException("calorie_foods.json is not on the class path");
            }
            List<Food> list = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<Food>>() { }.getType());
            list.forEach(f -> foods.put(f.id, f));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        backend.route("GET", "/training/calorie/intake/daily/detail", this::dailyDetail);
        backend.route("POST", "/training/calorie/intake/food/add", this::addFood);
        backend.route("DELETE", "/training/calorie/intake/food/delete", this::deleteFood);
        backend.route("GET", "/training/calorie/intake/food/detail/([^/]+)", this::foodDetail);
        backend.route("POST", "/training/calorie/burned", r -> saveActivity(r, false));
        backend.route("PUT", "/training/calorie/burned", r -> saveActivity(r, true));
        backend.route("POST", "/training/calorie/burned/batch/upload", this::syncActivities);
        backend.route("POST", "/search/v1/food", this::search);
        backend.route("GET", "/training/calorie/search/home", this::recentFoods);
        backend.route("GET", "/training/calorie/scan", this::scan);
    }

    private Object dailyDetail(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return unauthorized(request);
        }
        String localDate = query(request, "localDate");
        LocalDate date = localDate == null ? LocalDate.now() : dayOf(Long.parseLong(localDate));
        Day day = diaries.getOrDefault(user.id, Map.of()).getOrDefault(date, new Day());
        int intake = day.intake();
        int burned = day.burned();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("calorieIntake", intake);
        data.put("calorieBurned", burned);
        data.put("calorieLeft", DAILY_GOAL + burned - intake);
        data.put("burnCaloriePercent", Math.min(100, intake * 100 / (DAILY_GOAL + burned)));
        List<Object> meals = new ArrayList<>();
        MEAL_SHARE.forEach((type, share) -> {
            List<Object> menus = new ArrayList<>();
            int mealCalorie = 0;
            for (Eaten e : day.foods.values()) {
                if (e.mealType.equals(type)) {
                    menus.add(e.menu());
                    mealCalorie += e.calorie;
                }
            }
            Map<String, Object> meal = new LinkedHashMap<>();
            meal.put("mealType", type.toUpperCase(Locale.US));
            meal.put("intakeCalorie", mealCalorie);
            meal.put("foodMenus", menus);
            meal.put("mealCalorieRange", Map.of("min", DAILY_GOAL * (share - 5) / 100, "max", DAILY_GOAL * (share + 5) / 100));
            meals.add(meal);
        });
        data.put("mealCalorieIns", meals);
        List<Object> workouts = new ArrayList<>();
        day.activities.values().forEach(a -> workouts.add(a.entry()));
        data.put("workoutCalorieBurned", workouts);
        data.put("basicNutritionList", List.of(
                nutrient("Carbon", day.grams(f -> f.carbon), DAILY_GOAL * CARBS_SHARE / 4),
                nutrient("PROTEIN", day.grams(f -> f.protein), DAILY_GOAL * PROTEIN_SHARE / 4),
                nutrient("FAT", day.grams(f -> f.fat), DAILY_GOAL * FAT_SHARE / 9)));
        return ok(data);
    }

    /** A day's intake and what the day allows (the goal and the calories burned), as the home card and a schedule day read them. */
    Map<String, Object> dailyIntake(String userId, LocalDate date) {
        Day day = diaries.getOrDefault(userId, Map.of()).getOrDefault(date, new Day());
        return Map.of("userCalorieIn", day.intake(), "recommendCalorieIn", DAILY_GOAL + day.burned());
    }

    private Object addFood(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return unauthorized(request);
        }
        JsonObject body = request.json(JsonObject.class);
        String mealType = body.has("mealType") && !body.get("mealType").isJsonNull() ? body.get("mealType").getAsString().toLowerCase(Locale.US) : "";
        if (!MEAL_SHARE.containsKey(mealType) || !body.has("foodList")) {
            request.status = 400;
            return error(400, "mealType and foodList are required");
        }
        long millis = body.has("localDate") && !body.get("localDate").isJsonNull() ? body.get("localDate").getAsLong() : System.currentTimeMillis();
        Day day = diaries.computeIfAbsent(user.id, u -> new ConcurrentHashMap<>()).computeIfAbsent(dayOf(millis), d -> new Day());
        for (JsonElement element : body.getAsJsonArray("foodList")) {
            JsonObject item = element.getAsJsonObject();
            Eaten eaten = new Eaten();
            eaten.id = UUID.randomUUID().toString();
            eaten.mealType = mealType;
            eaten.name = string(item, "name");
            eaten.materialId = string(item, "materialId");
            eaten.actualUnit = string(item, "actualUnit");
            eaten.actualUnitValue = item.has("actualUnitValue") && !item.get("actualUnitValue").isJsonNull() ? item.get("actualUnitValue").getAsDouble() : 0;
            Food food = eaten.materialId == null ? null : foods.get(eaten.materialId);
            eaten.food = food;
            // A known food's calories come from its nutrition data; a food added by hand brings its own.
            eaten.calorie = food != null ? (int) (food.calorie * eaten.grams() / 100)
                    : item.has("calorie") && !item.get("calorie").isJsonNull() ? item.get("calorie").getAsInt() : 0;
            day.foods.put(eaten.id, eaten);
            if (food != null) {
                List<String> mine = recent.computeIfAbsent(user.id, u -> new ArrayList<>());
                synchronized (mine) {
                    mine.remove(food.id);
                    mine.add(0, food.id);
                }
            }
        }
        return ok(null);
    }

    private Object deleteFood(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return unauthorized(request);
        }
        String id = query(request, "id");
        for (Day day : diaries.getOrDefault(user.id, Map.of()).values()) {
            if (id != null && day.foods.remove(id) != null) {
                return ok(null);
            }
        }
        request.status = 404;
        return error(404, "no such food record");
    }

    private Object foodDetail(Backend.Request request) {
        Food food = foods.get(request.path.group(1));
        if (food == null) {
            request.status = 404;
            return error(404, "no such food");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("materialId", food.id);
        data.put("name", food.name);
        data.put("calorie", food.calorie);
        data.put("carbon", Map.of("amountPer100g", food.carbon, "elementList", List.of()));
        data.put("protein", Map.of("amountPer100g", food.protein, "elementList", List.of()));
        data.put("fat", Map.of("amountPer100g", food.fat, "elementList", List.of()));
        double kcal = food.carbon * 4 + food.protein * 4 + food.fat * 9;
        data.put("carbonCalorie", kcal == 0 ? 0 : (int) Math.round(food.carbon * 4 * 100 / kcal));
        data.put("proteinCalorie", kcal == 0 ? 0 : (int) Math.round(food.protein * 4 * 100 / kcal));
        data.put("fatCalorie", kcal == 0 ? 0 : (int) Math.round(food.fat * 9 * 100 / kcal));
        data.put("customUnits", food.customUnits);
        data.put("nutriScore", food.nutriScore);
        return ok(data);
    }

    private Object saveActivity(Backend.Request request, boolean update) {
        Backend.User user = request.user();
        if (user == null) {
            return unauthorized(request);
        }
        Activity activity = request.json(Activity.class);
        if (activity == null || activity.sportId == null || activity.calorie <= 0 || activity.durationSeconds <= 0) {
            request.status = 400;
            return error(400, "sportId, calorie and durationSeconds are required");
        }
        Map<LocalDate, Day> days = diaries.computeIfAbsent(user.id, u -> new ConcurrentHashMap<>());
        if (update) {
            boolean found = false;
            for (Day day : days.values()) {
                found |= activity.id != null && day.activities.remove(activity.id) != null;
            }
            if (!found) {
                request.status = 404;
                return error(404, "no such activity");
            }
        } else {
            activity.id = UUID.randomUUID().toString();
        }
        days.computeIfAbsent(dayOf(activity.trainingTime), d -> new Day()).activities.put(activity.id, activity);
        return ok(null);
    }

    /** Activities read from the phone's health apps: {"<any key>": [activity, ...]}; each is added. */
    private Object syncActivities(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return unauthorized(request);
        }
        JsonObject body = request.json(JsonObject.class);
        Map<LocalDate, Day> days = diaries.computeIfAbsent(user.id, u -> new ConcurrentHashMap<>());
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                Activity activity = gson.fromJson(element, Activity.class);
                activity.id = UUID.randomUUID().toString();
                days.computeIfAbsent(dayOf(activity.trainingTime), d -> new Day()).activities.put(activity.id, activity);
            }
        }
        return ok(null);
    }

    /** Foods whose name holds the keyword, a page at a time; scrollId is the index of the next page. */
    private Object search(Backend.Request request) {
        JsonObject body = request.body == null || request.body.isEmpty() ? new JsonObject() : request.json(JsonObject.class);
        String keyword = string(body, "keyword");
        String scrollId = string(body, "scrollId");
        int from = scrollId == null || scrollId.isEmpty() ? 0 : Integer.parseInt(scrollId);
        List<Food> hits = new ArrayList<>();
        for (Food food : foods.values()) {
            if (keyword != null && food.name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                hits.add(food);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(hits.size(), from + PAGE); i++) {
            page.add(hits.get(i).searchItem());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scrollId", String.valueOf(from + page.size()));
        data.put("data", page);
        return ok(data);
    }

    private Object recentFoods(Backend.Request request) {
        Backend.User user = request.user();
        List<Object> items = new ArrayList<>();
        if (user != null) {
            for (String id : new ArrayList<>(recent.getOrDefault(user.id, List.of()))) {
                items.add(foods.get(id).searchItem());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("datas", items);
        return ok(data);
    }

    private Object scan(Backend.Request request) {
        String code = query(request, "barCode");
        for (Food food : foods.values()) {
            if (food.barCode != null && food.barCode.equals(code)) {
                return ok(Map.of("materialId", food.id));
            }
        }
        request.status = 404;
        return error(404, "unknown barcode");
    }

    private static Map<String, Object> nutrient(String name, double intake, double recommend) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("name", name);
        n.put("intake", (int) Math.round(intake));
        n.put("recommendIntake", (int) Math.round(recommend));
        return n;
    }

    private static Object unauthorized(Backend.Request request) {
        request.status = 401;
        return error(401, "sign in first");
    }

    private static LocalDate dayOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String query(Backend.Request request, String name) {
        String query = request.exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static final class Food {
        String id;
        String name;
        String barCode;
        double calorie;
        double carbon;
        double protein;
        double fat;
        String nutriScore;
        List<Map<String, Object>> customUnits = List.of();

        /** Grams in one of the given unit; 1 for the base unit or an unknown one. */
        double weightOf(String unit) {
            for (Map<String, Object> u : customUnits) {
                if (u.get("unit").equals(unit)) {
                    return ((Number) u.get("weight")).doubleValue();
                }
            }
            return 1;
        }

        Map<String, Object> searchItem() {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("name", name);
            item.put("amount", 100);
            item.put("unit", customUnits.isEmpty() ? "g" : customUnits.get(0).get("unit"));
            item.put("calorie", calorie);
            return item;
        }
    }

    private static final class Eaten {
        String id;
        String mealType;
        String name;
        String materialId;
        String actualUnit;
        double actualUnitValue;
        int calorie;
        Food food;

        double grams() {
            return food == null ? 0 : actualUnitValue * food.weightOf(actualUnit);
        }

        Map<String, Object> menu() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("materialId", materialId);
            m.put("name", name);
            m.put("calorie", calorie);
            m.put("actualUnit", actualUnit == null ? "" : actualUnit);
            m.put("actualUnitValue", actualUnitValue > 0 ? formatAmount(actualUnitValue) : "");
            return m;
        }
    }

    private static String formatAmount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static final class Activity {
        String id;
        int durationSeconds;
        long trainingTime;
        String sportId;
        Double distance;
        int calorie;
        String type = "manual";

        Map<String, Object> entry() {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", id);
            e.put("sportId", sportId);
            e.put("name", sportId);
            e.put("type", type);
            e.put("calorie", calorie);
            e.put("distance", distance);
            e.put("trainingTime", trainingTime);
            e.put("durationSeconds", durationSeconds);
            return e;
        }
    }

    private static final class Day {
        final Map<String, Eaten> foods = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        final Map<String, Activity> activities = new ConcurrentHashMap<>();

        int intake() {
            return foods.values().stream().mapToInt(e -> e.calorie).sum();
        }

        int burned() {
            return activities.values().stream().mapToInt(a -> a.calorie).sum();
        }

        double grams(java.util.function.ToDoubleFunction<Food> per100g) {
            double sum = 0;
            for (Eaten e : foods.values()) {
                if (e.food != null) {
                    sum += per100g.applyAsDouble(e.food) * e.grams() / 100;
                }
            }
            return sum;
        }
    }
}
