// Stand-in for chenenyu Router's route tables (com.chenenyu.router:router 1.5.2, not served), not the
// real library. The real annotation processor writes the tables at build time; here they are read
// from the annotations once, at the first route: the @Route of every activity the app's manifest
// declares, and the @Route or @Interceptor of the other classes named in CLASSES (fragments and
// interceptors, which no manifest lists). A named class that is not in the build is passed over.
package com.chenenyu.router;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.chenenyu.router.annotation.Interceptor;
import com.chenenyu.router.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AptHub {
    /** Routed fragments and route interceptors. */
    private static final String[] CLASSES = {
            "com.gartetro.keep.main.MainRouteInterceptor",
            "com.gartetro.keep.workouts.interceptor.WorkoutInterceptor",
            "com.gartetro.keep.setting.fragment.AboutFragment",
            "com.gartetro.keep.setting.fragment.SettingsFragment",
            "com.gartetro.keep.setting.fragment.TrainingPushSettingFragment",
            "com.gartetro.keep.setting.fragment.PrivacySettingFragment",
            "com.gartetro.keep.setting.fragment.MessageListFragment",
            "com.gartetro.keep.social.friend.FriendAddFragment",
            "com.gartetro.keep.social.friend.FriendRankFragment",
            "com.gartetro.keep.social.invite.AddFriendsFragment",
            "com.gartetro.keep.social.friend.RelationTabFragment",
            "com.gartetro.social.timeline.article.CommentsFragment",
            "com.gartetro.social.timeline.fragment.EntryDetailFragment",
            "com.gartetro.social.userpage.UserPageInterceptor",
            "com.gartetro.keep.workouts.fragment.MusicPlaylistFragment",
    };

    static final Map<String, Class<?>> routeTable = new LinkedHashMap<>();
    static final Map<String, Class<? extends RouteInterceptor>> interceptorTable = new HashMap<>();
    private static boolean loaded;

    private AptHub() {
    }

    @SuppressWarnings("unchecked")
    static synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        List<String> names = new ArrayList<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    names.add(info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        for (String name : CLASSES) {
            names.add(name);
        }
        for (String name : names) {
            Class<?> clazz;
            try {
                clazz = Class.forName(name, false, AptHub.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Route route = clazz.getAnnotation(Route.class);
            if (route != null) {
                for (String path : route.value()) {
                    routeTable.put(path, clazz);
                }
            }
            Interceptor interceptor = clazz.getAnnotation(Interceptor.class);
            if (interceptor != null && RouteInterceptor.class.isAssignableFrom(clazz)) {
                interceptorTable.put(interceptor.value(), (Class<? extends RouteInterceptor>) clazz);
            }
        }
    }
}
