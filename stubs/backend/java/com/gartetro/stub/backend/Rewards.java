// Part of the backend stand-in: what a posted training log earns, shown in the dialogs after a training: the
// badges (of the badge wall, Settings) the latest log achieved, the coins it earned and a coach tip for it.
package com.gartetro.stub.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;
import static com.gartetro.stub.backend.Catalogue.query;
import static com.gartetro.stub.backend.Workouts.loginRequired;

final class Rewards {
    private final Backend backend;
    private final Catalogue catalogue;
    private final Coins coinRules;

    Rewards(Backend backend, Catalogue catalogue, Coins coinRules) {
        this.backend = backend;
        this.catalogue = catalogue;
        this.coinRules = coinRules;
    }

    void register() {
        backend.route("GET", "/mayflower/v2/badge/new", this::newBadges);
        backend.route("GET", "/coin/v1/polling", this::coins);
        backend.route("GET", "/(training|yoga)/v1/schedule/coachtip", this::coachTip);
    }

    /** The badges the latest log achieved: those needing exactly as many logs as the user has posted. */
    private Object newBadges(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        int logs = backend.trainingLogs.getOrDefault(user.id, List.of()).size();
        List<Object> badges = new ArrayList<>();
        Settings.BADGE_GROUPS.forEach((group, counts) -> {
            for (int count : counts) {
                if (count == logs) {
                    badges.add(Map.of("name", count + " " + group.toLowerCase(), "desc", "Reach " + count + " "
                            + group.toLowerCase(), "type", group, "achieved", true, "achievedDate", LocalDate.now().toString()));
                }
            }
        });
        return ok(badges);
    }

    /** The coins the latest log earned (Coins credited them when it was posted), once: no records after they are handed out. */
    private Object coins(Backend.Request request) {
        Backend.User user = request.user();
        return user == null ? loginRequired(request) : ok(Map.of("userId", user.id, "records", coinRules.takeTrainingAward(user.id)));
    }

    /** A tip on the posted log: how long it lasted and how often the user has trained that workout. */
    private Object coachTip(Backend.Request request) {
        Backend.User user = request.user();
        if (user == null) {
            return loginRequired(request);
        }
        List<Object> logs = backend.trainingLogs.getOrDefault(user.id, List.of());
        Map<?, ?> log = (Map<?, ?>) logs.stream().filter(l -> ((Map<?, ?>) l).get("id").equals(query(request, "traininglog")))
                .findFirst().orElse(null);
        if (log == null) {
            request.status = 404;
            return error(404, "training log not found");
        }
        Catalogue.Workout workout = catalogue.workouts.get(String.valueOf(log.get("workoutId")));
        long times = logs.stream().filter(l -> log.get("workoutId").equals(((Map<?, ?>) l).get("workoutId"))).count();
        int minutes = ((Number) log.get("secondDuration")).intValue() / 60;
        String tip = times == 1 ? "You finished your first " + (workout == null ? "workout" : workout.name) + " in " + minutes
                + " minutes. Repeat it within two days to build the habit."
                : "That was time " + times + " for " + (workout == null ? "this workout" : workout.name) + " (" + minutes
                + " minutes). When it feels easy, try a harder one.";
        return ok(Map.of("title", "Coach tip", "coachTip", tip, "hasKoachTip", true, "showKoachTip", true));
    }
}
