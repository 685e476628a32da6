// Part of the backend stand-in: each user's coin balance and what earns coins: the daily check-in, one-time tasks
// and posted training logs.
package com.gartetro.stub.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Coins {
    /** What a check-in earns on each day of a seven-day streak; the eighth day starts over. */
    private static final List<Integer> CHECK_IN_COINS = List.of(5, 5, 10, 10, 15, 15, 20);

    /** One-time tasks and what each earns, by the event name the app reports. */
    private static final Map<String, Integer> TASK_COINS = Map.of("followFacebook", 10, "followInstagram", 10,
            "syncCalender", 10, "activeDashboard", 10, "activeNotification", 10);
    private static final Map<String, String> TASK_NAMES = Map.of("followFacebook", "Follow us on Facebook",
            "followInstagram", "Follow us on Instagram", "syncCalender", "Sync your plan to the calendar",
            "activeDashboard", "Connect your health data", "activeNotification", "Turn on notifications");
    /** What each posted training log earns. */
    private static final int TRAINING_LOG_COINS = 5;

    private final Backend backend;
    /** By user id: the tasks done. */
    private final Map<String, Set<String>> tasksDone = new ConcurrentHashMap<>();
    /** By user id: the balance, the day of the last check-in and the streak it made. */
    private final Map<String, Integer> balances = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> lastCheckIn = new ConcurrentHashMap<>();
    private final Map<String, Integer> streaks = new ConcurrentHashMap<>();
    /** By user id: the award records of the latest training log, until the app's polling takes them. */
    private final Map<String, List<Object>> trainingAwards = new ConcurrentHashMap<>();

    Coins(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/coin/v1/user", this::balance);
        backend.route("POST", "/coin/v2/event", this::event);
    }

    private Object balance(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        return ok(Map.of("coins", balances.getOrDefault(user.id, 0)));
    }

    /** A check-in earns coins once a day, more the longer the streak; a second one that day earns none. */
    private synchronized Object event(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        Object event = request.json(Map.class).get("event");
        if (TASK_COINS.containsKey(event)) {
            return task(user, (String) event);
        }
        if (!"checkIn".equals(event)) {
            return error(100041, "unknown event");
        }
        LocalDate today = LocalDate.now();
        LocalDate last = lastCheckIn.get(user.id);
        int coins = 0;
        if (!today.equals(last)) {
            int streak = last != null && last.plusDays(1).equals(today) ? streaks.get(user.id) % CHECK_IN_COINS.size() + 1 : 1;
            coins = CHECK_IN_COINS.get(streak - 1);
            streaks.put(user.id, streak);
            lastCheckIn.put(user.id, today);
            balances.merge(user.id, coins, Integer::sum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", "checkIn");
        data.put("eventName", "Daily check-in");
        data.put("coins", coins);
        data.put("popup", coins > 0);
        data.put("data", Map.of("streakDays", streaks.get(user.id), "coinHistory", CHECK_IN_COINS));
        return ok(data);
    }

    /** The user's balance. */
    int balance(String userId) {
        return balances.getOrDefault(userId, 0);
    }

    /** Takes the amount from the user's balance; false, taking nothing, when the balance is short. */
    synchronized boolean spend(String userId, int amount) {
        int balance = balance(userId);
        if (balance < amount) {
            return false;
        }
        balances.put(userId, balance - amount);
        return true;
    }

    /** A task earns its coins the first time it is reported, nothing after. */
    private Object task(Backend.User user, String event) {
        boolean first = tasksDone.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet()).add(event);
        int coins = first ? TASK_COINS.get(event) : 0;
        balances.merge(user.id, coins, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event", event);
        data.put("eventName", TASK_NAMES.get(event));
        data.put("coins", coins);
        data.put("popup", first);
        return ok(data);
    }

    /** A posted training log earns its coins once, when it is kept; its award record waits for the app's polling. */
    void trainingLog(String userId) {
        balances.merge(userId, TRAINING_LOG_COINS, Integer::sum);
        trainingAwards.put(userId, List.of(Map.of("name", "Finish a workout", "type", "training", "coin", TRAINING_LOG_COINS)));
    }

    /** The award records of the user's latest training log not handed out yet; taking them hands them out. */
    List<Object> takeTrainingAward(String userId) {
        List<Object> records = trainingAwards.remove(userId);
        return records == null ? List.of() : records;
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }
}
