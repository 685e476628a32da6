// Stand-in for chenenyu Router's RealRouter (com.chenenyu.router:router 1.5.2, not served), not the
// real library. A route matches a uri of the same scheme, host and path segments, where a segment
// ":name" matches any one segment; the target gets that segment under "name", the uri's query
// parameters and the bundle given with(), as extras (an activity) or arguments (a fragment).
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.annotation.Route;

import java.util.List;
import java.util.Map;

class RealRouter implements IRouter {
    private final Uri uri;
    private final Bundle bundle = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    RealRouter(Uri uri) {
        this.uri = uri;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    @Override
    public Object getFragment(Context context) {
        RouteRequest request = new RouteRequest(uri);
        Class<?> target = match(context, request, true);
        if (target == null) {
            return null;
        }
        try {
            Object fragment = target.newInstance();
            if (fragment instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) fragment).setArguments(request.getExtras());
            } else {
                ((android.app.Fragment) fragment).setArguments(request.getExtras());
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void go(Context context, RouteCallback callback) {
        RouteRequest request = new RouteRequest(uri);
        Class<?> target = match(context, request, false);
        if (target == null) {
            callback(callback, RouteResult.FAILED, "Can not find an Activity that matches the given uri: " + uri);
            return;
        }
        Route route = target.getAnnotation(Route.class);
        for (String name : route.interceptors()) {
            Class<? extends RouteInterceptor> interceptor = AptHub.interceptorTable.get(name);
            if (interceptor == null) {
                continue;
            }
            try {
                if (interceptor.newInstance().intercept(context, request)) {
                    callback(callback, RouteResult.INTERCEPTED, "Intercepted by " + name);
                    return;
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(request.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && enterAnim >= 0 && exitAnim >= 0) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        callback(callback, RouteResult.SUCCEED, null);
    }

    private void callback(RouteCallback callback, RouteResult result, String message) {
        if (callback != null) {
            callback.callback(result, uri, message);
        }
    }

    /**
     * The routed class (a fragment, or else an activity) for the uri, its extras put into the request.
     */
    private Class<?> match(Context context, RouteRequest request, boolean fragment) {
        if (uri == null) {
            return null;
        }
        AptHub.load(context.getApplicationContext());
        for (Map.Entry<String, Class<?>> entry : AptHub.routeTable.entrySet()) {
            Class<?> target = entry.getValue();
            boolean isFragment = androidx.fragment.app.Fragment.class.isAssignableFrom(target)
                    || android.app.Fragment.class.isAssignableFrom(target);
            boolean isActivity = Activity.class.isAssignableFrom(target);
            if ((fragment ? isFragment : isActivity) && matches(Uri.parse(entry.getKey()), request.getExtras())) {
                for (String name : uri.getQueryParameterNames()) {
                    request.getExtras().putString(name, uri.getQueryParameter(name));
                }
                request.getExtras().putAll(bundle);
                return target;
            }
        }
        return null;
    }

    private boolean matches(Uri route, Bundle extras) {
        if (!TextUtils.equals(route.getScheme(), uri.getScheme())
                || !TextUtils.equals(route.getAuthority(), uri.getAuthority())) {
            return false;
        }
        List<String> routeSegments = route.getPathSegments();
        List<String> segments = uri.getPathSegments();
        if (routeSegments.size() != segments.size()) {
            return false;
        }
        Bundle params = new Bundle();
        for (int i = 0; i < segments.size(); i++) {
            String routeSegment = routeSegments.get(i);
            if (routeSegment.startsWith(":")) {
                params.putString(routeSegment.substring(1), segments.get(i));
            } else if (!routeSegment.equals(segments.get(i))) {
                return false;
            }
        }
        extras.putAll(params);
        return true;
    }
}
