/*
 * Timber tree that turns each log call above VERBOSE into an Event and hands it to LogWriter,
 * which saves it off the calling thread. Each event gets a session prefix built from the time the
 * tree was created, an optional session key, and the app's version name and code. setSession
 * rebuilds that prefix, and later events pick it up.
 */
package com.gartetro.keep.logger.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.gartetro.keep.logger.room.entity.Event;

import java.text.SimpleDateFormat;
import java.util.Locale;

import timber.log.Timber;

/**
 * A Timber tree that hands log entries to the LogWriter.
 */
public class FileTree extends Timber.Tree {

    private static final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final Context context;
    private final LogWriter writer;
    private final String sessionStart;

    private String prefix;

    public FileTree(String key, LogWriter writer, Context context) {
        this.writer = writer;
        this.context = context;

        // Fixed at construction, so every prefix from this tree shares the same start time.
        this.sessionStart = dateFormat.format(System.currentTimeMillis());

        setSession(key);
    }

    /**
     * For key "abc" the prefix is the start time, then " abc", then a space, versionName, "." and
     * versionCode; an empty or null key adds nothing. If the package lookup throws, the exception
     * is swallowed and the previous prefix stays, which is null if the constructor's call failed.
     */
    public void setSession(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(sessionStart);
            if (!TextUtils.isEmpty(key)) {
                sb.append(" ");
                sb.append(key);
            }

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                sb.append(" ");
                sb.append(info.versionName);
                sb.append(".");
                sb.append(info.versionCode);
            }

            // Assigned only once the whole string is built, so a failure partway never leaves a
            // half-built prefix.
            prefix = sb.toString();
        } catch (PackageManager.NameNotFoundException | RuntimeException ignore) {
        }
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Log.VERBOSE is 2, so VERBOSE entries and any lower priority never reach the database.
        if (priority <= Log.VERBOSE) {
            // Skip verbose logs
            return;
        }

        Event entry = createEntry(priority, tag, message);
        writer.enqueue(entry);
    }

    private Event createEntry(int priority, String tag, String message) {
        Event entry = new Event();
        entry.setTimestamp(System.currentTimeMillis());
        entry.setLevel(priority);
        entry.setTag(tag);
        entry.setMessage(message);

        Thread currentThread = Thread.currentThread();
        entry.setThread(currentThread.getName());

        // The caller's class and method are taken from a fixed depth in this thread's stack.
        StackTraceElement[] trace = currentThread.getStackTrace();

        // When the stack has nine frames or fewer, class, method and session all stay unset on the
        // entry.
        if (trace.length > 9) {
            StackTraceElement traceElement = trace[9];
            entry.setNameOfClass(traceElement.getClassName());
            entry.setNameOfMethod(traceElement.getMethodName());
            entry.setSession(prefix);
        }

        return entry;
    }
}
