// Stand-in for chenenyu Router (com.chenenyu.router:router 1.5.2, not served), not the real library:
// builds routes for uris and injects @InjectParam fields. Routes come from AptHub's tables.
package com.chenenyu.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.chenenyu.router.annotation.InjectParam;

import java.lang.reflect.Field;

public class Router {

    public static IRouter build(String path) {
        return build(path == null ? null : Uri.parse(path));
    }

    public static IRouter build(Uri uri) {
        return new RealRouter(uri);
    }

    /**
     * Sets the @InjectParam fields of an activity (from its intent extras) or a fragment (from its
     * arguments). A key the extras lack leaves the field as it is.
     */
    public static void injectParams(Object obj) {
        Bundle bundle = null;
        if (obj instanceof Activity) {
            bundle = ((Activity) obj).getIntent().getExtras();
        } else if (obj instanceof androidx.fragment.app.Fragment) {
            bundle = ((androidx.fragment.app.Fragment) obj).getArguments();
        } else if (obj instanceof android.app.Fragment) {
            bundle = ((android.app.Fragment) obj).getArguments();
        }
        if (bundle == null) {
            return;
        }
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                InjectParam param = field.getAnnotation(InjectParam.class);
                if (param == null) {
                    continue;
                }
                String key = param.key().isEmpty() ? field.getName() : param.key();
                if (!bundle.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(obj, bundle.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
