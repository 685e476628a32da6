// Part of the backend stand-in: the phone's data center (training statistics by period), worked out from
// the training logs the users posted. Every posted log is a training log (the stand-in keeps no runs or
// yoga logs), so the types "all" and "training" count them and the other types find none.
package com.gartetro.stub.backend;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

/**
 * Answers three GET routes for a signed-in user with statistics worked out afresh on each call
 * from the user's posted training logs. logs() turns the raw log maps into Log records, newest
 * first. It drops a log whose doneDate does not parse, and it takes the catalogue workout's
 * calorie when the posted one is not positive. graph walks back one period at a time, from today's
 * period or from the period before lastDate, adding at most 30 columns and stopping at the oldest
 * log's period. total adds day streaks, and detail groups the logs by local day, ten days a page.
 * Period bounds use the system default zone, while a doneDate without an offset is read as UTC, so
 * a log near midnight can fall on the neighbouring day.
 */
final class DataCenter {
    /** Columns per graph page and days per log detail page. */
    private static final int GRAPH_PAGE = 30;
    private static final int DETAIL_PAGE_DAYS = 10;
    private static final DateTimeFormatter DONE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private final Backend backend;
    private final Catalogue catalogue;
    private final ZoneId zone = ZoneId.systemDefault();

    DataCenter(Backend backend, Catalogue catalogue) {
        this.backend = backend;
        this.catalogue = catalogue;
    }

    void register() {
        backend.route("GET", "/pd/v1/stats/graph", this::graph);
        backend.route("GET", "/pd/v1/stats/total/all", this::total);
        backend.route("GET", "/pd/v1/stats/detail", this::detail);
    }

    /** One posted log: when it was done, its seconds, calories and workout name. */
    private static final class Log {
        String id;
        Instant time;
        int seconds;
        int calorie;
        String name;
    }

    /** The user's logs of the type, newest first. */
    private List<Log> logs(Backend.User user, String type) {
        List<Log> logs = new ArrayList<>();
        if (type != null && !type.equals("all") && !type.equals("training")) {
            return logs;
        }
        for (Object o : backend.trainingLogs.getOrDefault(user.id, List.of())) {
            Map<?, ?> map = (Map<?, ?>) o;
            Log log = new Log();
            log.id = String.valueOf(map.get("id"));
            log.time = instant(map.get("doneDate"));
            if (log.time == null) {
                continue;
            }
            log.seconds = map.get("secondDuration") instanceof Number ? ((Number) map.get("secondDuration")).intValue() : 0;
            Catalogue.Workout workout = catalogue.workouts.get(String.valueOf(map.get("workoutId")));
            int posted = map.get("calorie") instanceof Number ? Math.round(((Number) map.get("calorie")).floatValue()) : 0;
            log.calorie = posted > 0 ? posted : workout == null ? 0 : workout.calorie;
            log.name = workout == null ? "" : workout.name;
            logs.add(log);
        }
        logs.sort(Comparator.comparing((Log l) -> l.time).reversed());
        return logs;
    }

    private static Instant instant(Object doneDate) {
        if (!(doneDate instanceof String)) {
            return null;
        }
        String text = (String) doneDate;
        try {
            return Instant.parse(text);
        } catch (RuntimeException e) {
            // not an instant: a local date-time or a date, read as UTC
        }
        try {
            return text.length() >= 19 ? LocalDateTime.parse(text.substring(0, 19)).toInstant(ZoneOffset.UTC)
                    : LocalDate.parse(text.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first day of the period (daily, weekly from Monday, monthly) holding the day. */
    private static LocalDate periodStart(LocalDate day, String unit) {
        switch (unit) {
            case "weekly":
                return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case "monthly":
                return day.withDayOfMonth(1);
            default:
                return day;
        }
    }

    private static LocalDate periodEnd(LocalDate start, String unit) {
        switch (unit) {
            case "weekly":
                return start.plusWeeks(1);
            case "monthly":
                return start.plusMonths(1);
            default:
                return start.plusDays(1);
        }
    }

    private long millis(LocalDate day) {
        return day.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private LocalDate day(Instant time) {
        return time.atZone(zone).toLocalDate();
    }

    /** The sums of the logs done in [from, to): minutes, seconds, count, training days, calories. */
    private Map<String, Object> stats(List<Log> logs, Instant from, Instant to) {
        int seconds = 0;
        int calorie = 0;
        int count = 0;
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Log log : logs) {
            if (!log.time.isBefore(from) && log.time.isBefore(to)) {
                seconds += log.seconds;
                calorie += log.calorie;
                count++;
                days.add(day(log.time));
            }
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("minutesDuration", seconds / 60);
        stats.put("duration", seconds);
        stats.put("count", count);
        stats.put("days", days.size());
        stats.put("calorie", calorie);
        stats.put("kmDistance", 0);
        stats.put("averagePace", 0);
        stats.put("averageSpeed", "0");
        stats.put("timestamp", List.of(from.toEpochMilli(), to.toEpochMilli() - 1));
        return stats;
    }

    /** All the logs' sums, from the day of the first log up to now. */
    private Map<String, Object> allStats(List<Log> logs) {
        Instant now = Instant.now();
        Instant from = logs.isEmpty() ? LocalDate.now(zone).atStartOfDay(zone).toInstant()
                : day(logs.get(logs.size() - 1).time).atStartOfDay(zone).toInstant();
        return stats(logs, from, now.plusMillis(1));
    }

    /** The columns of the period, the current one first, each earlier one back to the first log's period; lastDate pages on from the column starting there. */
    private Object graph(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        String unit = valueOr(Social.query(request, "dateUnit"), "daily");
        List<Log> logs = logs(user, valueOr(Social.query(request, "type"), "all"));
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> columns = new ArrayList<>();
        if (unit.equals("all")) {
            columns.add(allStats(logs));
            data.put("lastPage", true);
        } else {
            String lastDate = Social.query(request, "lastDate");
            LocalDate today = LocalDate.now(zone);
            LocalDate start = lastDate == null ? periodStart(today, unit)
                    : periodStart(periodStart(day(Instant.ofEpochMilli(Long.parseLong(lastDate))), unit).minusDays(1), unit);
            LocalDate first = logs.isEmpty() ? periodStart(today, unit) : periodStart(day(logs.get(logs.size() - 1).time), unit);
            while (columns.size() < GRAPH_PAGE && !start.isBefore(first)) {
                LocalDate end = periodEnd(start, unit);
                columns.add(stats(logs, start.atStartOfDay(zone).toInstant(), end.atStartOfDay(zone).toInstant()));
                start = periodStart(start.minusDays(1), unit);
            }
            data.put("lastPage", start.isBefore(first));
        }
        data.put("stats", columns);
        return ok(data);
    }

    /** The sums of all the logs, with the training streaks (combo: the current and the longest run of days in a row). */
    private Object total(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        List<Log> logs = logs(user, valueOr(Social.query(request, "type"), "all"));
        TreeSet<LocalDate> days = new TreeSet<>();
        logs.forEach(log -> days.add(day(log.time)));
        int maxCombo = 0;
        int combo = 0;
        LocalDate previous = null;
        for (LocalDate day : days) {
            combo = previous != null && previous.plusDays(1).equals(day) ? combo + 1 : 1;
            maxCombo = Math.max(maxCombo, combo);
            previous = day;
        }
        // The current streak counts while its last day is today or yesterday.
        int currentCombo = previous != null && !previous.isBefore(LocalDate.now(zone).minusDays(1)) ? combo : 0;
        Map<String, Object> data = allStats(logs);
        data.put("combo", Map.of("currentCombo", currentCombo, "maxCombo", maxCombo));
        return ok(data);
    }

    /** The logs of the period starting at fromDate (all of them for the all unit), newest day first, by pages of days before lastDate. */
    private Object detail(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        String unit = valueOr(Social.query(request, "dateUnit"), "daily");
        String fromDate = Social.query(request, "fromDate");
        String lastDate = Social.query(request, "lastDate");
        Instant from = Instant.EPOCH;
        Instant to = Instant.MAX;
        if (!unit.equals("all") && fromDate != null && Long.parseLong(fromDate) > 0) {
            LocalDate start = periodStart(day(Instant.ofEpochMilli(Long.parseLong(fromDate))), unit);
            from = start.atStartOfDay(zone).toInstant();
            to = periodEnd(start, unit).atStartOfDay(zone).toInstant();
        }
        if (lastDate != null && Instant.ofEpochMilli(Long.parseLong(lastDate)).isBefore(to)) {
            to = Instant.ofEpochMilli(Long.parseLong(lastDate));
        }
        TreeMap<LocalDate, List<Log>> byDay = new TreeMap<>(Comparator.reverseOrder());
        for (Log log : logs(user, valueOr(Social.query(request, "type"), "all"))) {
            if (!log.time.isBefore(from) && log.time.isBefore(to)) {
                byDay.computeIfAbsent(day(log.time), k -> new ArrayList<>()).add(log);
            }
        }
        List<Object> records = new ArrayList<>();
        long lastTimestamp = 0;
        for (Map.Entry<LocalDate, List<Log>> entry : byDay.entrySet()) {
            if (records.size() == DETAIL_PAGE_DAYS) {
                break;
            }
            List<Object> items = new ArrayList<>();
            int seconds = 0;
            int calorie = 0;
            for (Log log : entry.getValue()) {
                Map<String, Object> stats = new LinkedHashMap<>();
                stats.put("id", log.id);
                stats.put("type", "training");
                stats.put("name", log.name);
                stats.put("doneDate", DONE_DATE.format(log.time.atZone(ZoneOffset.UTC)));
                stats.put("schema", "keepintl://traininglogs/" + log.id);
                stats.put("calorie", log.calorie);
                stats.put("duration", log.seconds);
                items.add(Map.of("type", "stats", "stats", stats));
                seconds += log.seconds;
                calorie += log.calorie;
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("date", String.format("%02d月%02d日", entry.getKey().getMonthValue(), entry.getKey().getDayOfMonth()));
            record.put("durationSum", seconds);
            record.put("calorieSum", calorie);
            record.put("logs", items);
            records.add(record);
            lastTimestamp = millis(entry.getKey());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("lastTimestamp", lastTimestamp);
        data.put("lastPage", records.size() == byDay.size());
        return ok(data);
    }

    private static String valueOr(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static Object loginRequired(Backend.Request request) {
        request.status = 401;
        return error(100005, "login required");
    }
}
