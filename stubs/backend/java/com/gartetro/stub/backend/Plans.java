// Part of the backend stand-in: the plan guide. Its question tree asks for a goal and then a level, both
// worked out from the catalogue's plans; the answers select the plan of that goal and level.
package com.gartetro.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Plans {
    private static final String[] LEVELS = {"", "Beginner", "Easy", "Medium", "Hard", "Expert"};

    private final Backend backend;
    private final Catalogue catalogue;

    Plans(Backend backend, Catalogue catalogue) {
        this.backend = backend;
        this.catalogue = catalogue;
    }

    void register() {
        backend.route("GET", "/training/v1/schedule/condition/tree", this::tree);
        backend.route("POST", "/training/v1/schedule/select", this::select);
    }

    /** One goal question (an option per goal), each goal with a level question (an option per plan of that goal). */
    private Object tree(Backend.Request request) {
        Map<String, List<Object>> levelsByGoal = new LinkedHashMap<>();
        for (String id : catalogue.planIds()) {
            Map<String, Object> plan = catalogue.planDetail(id);
            int difficulty = (int) plan.get("difficulty");
            Map<String, Object> level = node("difficulty", String.valueOf(difficulty), "Choose your level",
                    LEVELS[Math.min(difficulty, LEVELS.length - 1)], (String) plan.get("desc"), List.of());
            levelsByGoal.computeIfAbsent((String) plan.get("goal"), g -> new ArrayList<>()).add(level);
        }
        List<Object> goals = new ArrayList<>();
        levelsByGoal.forEach((goal, levels) -> goals.add(node("goal", goal, "What is your goal?", goal, "", levels)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conditionTree", node(null, null, null, null, null, goals));
        return ok(data);
    }

    /** The plan of the chosen goal and level (the first of the goal when no level matches). */
    private Object select(Backend.Request request) {
        JsonObject answers = request.json(JsonObject.class);
        String goal = answers != null && answers.has("goal") ? answers.get("goal").getAsString() : null;
        String level = answers != null && answers.has("difficulty") ? answers.get("difficulty").getAsString() : null;
        Map<String, Object> chosen = null;
        for (String id : catalogue.planIds()) {
            Map<String, Object> plan = catalogue.planDetail(id);
            if (plan.get("goal").equals(goal) && (chosen == null || String.valueOf(plan.get("difficulty")).equals(level))) {
                chosen = plan;
            }
        }
        return chosen == null ? error(100042, "no plan for these answers") : ok(chosen);
    }

    private static Map<String, Object> node(String type, String value, String title, String optionTitle, String optionText, List<Object> children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("type", type);
        node.put("value", value);
        node.put("title", title);
        node.put("optionTitle", optionTitle);
        node.put("optionText", optionText);
        node.put("leafNode", children.isEmpty());
        node.put("children", children);
        return node;
    }
}
