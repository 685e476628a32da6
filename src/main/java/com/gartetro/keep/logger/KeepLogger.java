/*
 * Sets up app-wide logging on Timber. init builds one instance that, in debuggable builds, plants
 * a tree forwarding every call to the orhanobut Logger console printer, and always plants a
 * FileTree that feeds a LogWriter storing entries in a Room database. The static setSession and
 * exportLogs reach that instance, so init must run before either of them or they hit a null
 * instance.
 */
package com.gartetro.keep.logger;

import android.content.Context;

import androidx.annotation.Nullable;

import com.gartetro.keep.logger.file.FileTree;
import com.gartetro.keep.logger.file.LogWriter;
import com.orhanobut.logger.Logger;

import timber.log.Timber;

public class KeepLogger extends LogHelper {

    private static KeepLogger instance;

    private final LogWriter writer;
    private final FileTree tree;

    /**
     * Initialize the KeepLogger.
     *
     * @param debuggable when true, logs are also printed to the console.
     */
    public static void init(boolean debuggable, Context context) {
        Logger.init("Keep").methodOffset(android.util.Log.ERROR).methodCount(3);

        // Each call plants its trees again beside any planted earlier, so a repeated init
        // duplicates output even though the instance is replaced.
        instance = new KeepLogger(debuggable, context);
    }

    private KeepLogger(boolean debuggable, Context context) {
        if (debuggable) {
            // Console
            Timber.plant(new Timber.DebugTree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    // Console output goes through Logger.log rather than Timber's own printing, so
                    // it uses the Logger settings made in init.
                    Logger.log(priority, tag, message, t);
                }
            });
        }

        // File
        this.writer = new LogWriter(debuggable, context);
        // An empty key leaves only the start time and app version in the session prefix until
        // setSession supplies one.
        this.tree = new FileTree("", writer, context);
        Timber.plant(tree);
    }

    public static void setSession(String session) {
        instance.tree.setSession(session);
    }

    public static void exportLogs(String filePath, @Nullable ExportCallback callback) {

        // Must be called on a thread with a Looper, because LogWriter.export binds its callback
        // Handler to the calling thread; the callback may be null.
        instance.writer.export(filePath, callback);
    }

    public interface ExportCallback {

        void onComplete();
        void onProgress(double progress);
        void onError(String error);
    }
}
