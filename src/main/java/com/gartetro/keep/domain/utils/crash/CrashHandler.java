/*
 * Uncaught-exception hook that saves a crash log and counts crashes in preferences, wiping app
 * data once the count shows a loop. It then hands the exception to the previously installed
 * handler and exits the process half a second later.
 */
package com.gartetro.keep.domain.utils.crash;

import android.content.Context;
import android.os.Handler;

import com.gartetro.keep.domain.utils.file.ZipUtils;
import com.gartetro.keep.logger.KeepLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The previous default handler is captured here, so the instance must be built before it is
     * registered as the default, or it would delegate to itself.
     */
    public CrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ZipUtils.saveCrashLog(context, e, "/last_crash_log.txt");
        KeepLogger.error("CRASH", e, "");

        // Repeated crashes wipe the app data; otherwise just count the crash
        Context appCtx = context.getApplicationContext();
        if (CrashRecovery.isCrashLoop(appCtx)) {
            CrashRecovery.resetStartCrashCount(appCtx);
            CrashRecovery.clearAppData(appCtx);
        } else {
            CrashRecovery.incrementStartCrashCount(appCtx);
        }

        defaultHandler.uncaughtException(t, e);

        new Handler().postDelayed(CrashHandler::exitProcess, 500);
    }

    private static void exitProcess() {
        System.exit(0);
    }
}
