/*
 * Stores log events and exports them, doing all database and file work on one background
 * HandlerThread so posted tasks run strictly in order. enqueue posts one save per event. export
 * posts a query of every stored event, then writes each event to a file as a JSON array line, with
 * progress, completion and errors posted back to the thread that called export. One cleanup pass
 * runs 20 seconds after construction and deletes old rows.
 */
package com.gartetro.keep.logger.file;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.Gson;
import com.gartetro.keep.logger.KeepLogger.ExportCallback;
import com.gartetro.keep.logger.room.LogStore;
import com.gartetro.keep.logger.room.entity.Event;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes and cleans old logs from the DB.
 */
public class LogWriter {

    private static final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    // Indexed by log priority
    private static String[] levelNames = {"0", "1", "VERBOSE","DEBUG","INFO","WARN","ERROR","ASSERT"};

    private final boolean debugMode;
    private final Handler handler;
    private final Gson gson;
    private LogStore store;

    public LogWriter(boolean debugMode, Context context) {
        this.debugMode = debugMode;
        this.gson = new Gson();
        // Single worker thread, so a save posted before an export is included in that export.
        HandlerThread thread = new HandlerThread("thread_log");
        thread.start();
        handler = new Handler(thread.getLooper());

        this.store = new LogStore(context);
        scheduleCleanup();
    }

    void enqueue(@Nullable final Event entry) {
        if (entry == null) {
            return;
        }
        // A null entry is dropped here instead of being posted.
        handler.post(() -> save(entry));
    }

    private void save(Event entry) {
        // Any failure, including a runtime exception from the database, silently drops that entry,
        // and the worker thread keeps running.
        try {

            // Write to DB
            store.insert(entry);
        } catch (Throwable e) {
        }
    }

    @UiThread
    public void export(String path, ExportCallback callback) {
        // Bound to the calling thread's Looper, which must exist; all callback methods run on that
        // thread.
        Handler uiHandler = new Handler();
        handler.post(() -> queryAndExport(path, uiHandler, callback));
    }

    private void queryAndExport(String path, Handler uiHandler, ExportCallback callback) {
        List<Event> list = store.loadAll();
        writeLogs(list, path, uiHandler, callback);
    }

    private void writeLogs(List<Event> events, String filePath, Handler uiHandler, ExportCallback callback) {
        PrintWriter writer = null;
        try {
            // Opening the file can throw FileNotFoundException, an IOException, which goes to
            // onError, and nothing is written.
            writer = new PrintWriter(filePath);

            int i;
            for (i = 0; i < events.size(); i++) {
                writer.println(format(events.get(i)));

                if (callback != null) {
                    // Each written line posts its zero-based index divided by the total: with four
                    // events it posts 0, 0.25, 0.5 and 0.75, and only onComplete marks the end.
                    double progress = (i / (double) events.size());
                    uiHandler.post(() -> reportProgress(callback, progress));
                }
            }

            writer.flush();
            if (callback != null) {
                uiHandler.post(callback::onComplete);
            }
        } catch (IOException e) {
            if (callback != null) {
                uiHandler.post(() -> reportError(callback, e));
            }
        } finally {
            // Closes the file on both the success path and the error path.
            if (writer != null) {
                writer.close();
            }
        }
    }

    private static void reportProgress(ExportCallback callback, double progress) {
        callback.onProgress(progress);
    }

    private static void reportError(ExportCallback callback, IOException e) {
        callback.onError(e.getMessage());
    }

    private String format(Event entry) {
        // Fields always appear in this order: time with milliseconds, level name, tag, class,
        // method, thread, session, message; Gson writes null fields as JSON null.
        List<String> list = new ArrayList<>();
        list.add(dateFormat.format(new Date(entry.getTimestamp())));
        // The level indexes levelNames by Android priority, VERBOSE (2) through ASSERT (7), so a
        // stored level outside 0 to 7 makes this throw.
        list.add(levelNames[entry.getLevel()]);
        list.add(entry.getTag());
        list.add(entry.getNameOfClass());
        list.add(entry.getNameOfMethod());
        list.add(entry.getThread());
        list.add(entry.getSession());
        list.add(entry.getMessage());
        return gson.toJson(list);
    }

    private void scheduleCleanup() {
        // 2 * 10 * 1000 ms is 20 seconds; the cleanup runs once per LogWriter, not periodically.
        handler.postDelayed(this::cleanOldLogs, 2 * 10 * 1000L);
    }

    private void cleanOldLogs() {
        // Both cutoffs are computed from the device's local calendar at the moment cleanup runs.
        Calendar oneMonthAgo = Calendar.getInstance();
        oneMonthAgo.add(Calendar.MONTH, -1);

        // A failure in either delete is ignored, and no retry is scheduled.
        try {
            // Delete all logs older than one month
            store.deleteBefore(oneMonthAgo.getTimeInMillis());

            if (!debugMode) {
                // Outside debug mode, also prune level-3 logs older than three days
                Calendar threeDaysAgo = Calendar.getInstance();
                threeDaysAgo.add(Calendar.DATE, -3);
                // Level 3 is Log.DEBUG, shown as "DEBUG" in levelNames; in debug mode those
                // entries are kept for the full month.
                store.deleteBeforeLevel(threeDaysAgo.getTimeInMillis(), 3);
            }
        } catch (Exception e) {
        }
    }
}
