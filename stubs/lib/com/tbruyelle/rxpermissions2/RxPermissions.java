// Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (not served), not the real library: only
// requestEach and requestEachCombined. Permissions the activity does not hold yet are asked for
// through its activity result registry; each requested permission is then emitted with the
// activity's real state.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Permissions revoked by policy are still asked for here, unlike RxPermissions,
                // which emits them as denied without asking.
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // With no permissions given, this completes at once and emits nothing, unlike
            // RxPermissions, which throws IllegalArgumentException.
            if (missing.isEmpty()) {
                emitAll(emitter, permissions);
                return;
            }
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            launcher.add(activity.getActivityResultRegistry().register(
                    "rxpermissions_" + REQUEST_KEYS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher.get(0).unregister();
                        emitAll(emitter, permissions);
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }

    /** One result for all the permissions: granted when each is, with the rationale of any denied one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission permission : results) {
                granted &= permission.granted;
                rationale |= permission.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    private void emitAll(ObservableEmitter<Permission> emitter, String[] permissions) {
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            emitter.onNext(new Permission(permission, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        emitter.onComplete();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
