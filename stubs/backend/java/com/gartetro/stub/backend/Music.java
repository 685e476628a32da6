// Part of the backend stand-in: the training music playlists a workout's music page lists, each with
// its songs (served under cdn/music/, with their MD5) and its coins lock. Premium lists stay locked:
// coins buy workouts only here.
package com.gartetro.stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartetro.stub.backend.Accounts.error;
import static com.gartetro.stub.backend.Accounts.ok;

final class Music {
    /** Id, name and whether it is premium, of each list; every list has two songs. */
    private static final String[][] PLAYLISTS = {
            {"5abf7fcb24d02464fd90cb3b", "Motivation", "free"},
            {"5abf7fcb24d02464fd90cb3c", "Power Beats", "free"},
            {"5abf7fcb24d02464fd90cb3d", "Chill Flow", "premium"},
    };

    private final Backend backend;

    Music(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "/(?:training/v2|yoga/v1)/music/playlists", r -> ok(Map.of("keepMusics", playlists())));
        backend.route("GET", "/training/v2/music/playlists/([^/]+)", this::playlist);
    }

    private Object playlist(Backend.Request request) {
        for (Map<String, Object> list : playlists()) {
            if (list.get("id").equals(request.path.group(1))) {
                return ok(list);
            }
        }
        return error(100044, "no such playlist");
    }

    private List<Map<String, Object>> playlists() {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (String[] p : PLAYLISTS) {
            List<Map<String, Object>> musics = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                String url = backend.url() + "cdn/music/" + p[0] + "_" + i + ".mp3";
                Map<String, Object> music = new LinkedHashMap<>();
                music.put("id", p[0] + "_" + i);
                music.put("name", p[1] + " " + i);
                music.put("author", "Trainer");
                music.put("url", url);
                music.put("previewUrl", url);
                music.put("hash", Training.md5(Training.mediaOf(url)));
                musics.add(music);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("id", p[0]);
            list.put("name", p[1]);
            list.put("picture", backend.url() + "cdn/music/" + p[0] + ".jpg");
            list.put("count", musics.size());
            list.put("musics", musics);
            list.put("coinsPayInfo", Map.of("expireTime", 0, "locked", "premium".equals(p[2])));
            lists.add(list);
        }
        return lists;
    }
}
