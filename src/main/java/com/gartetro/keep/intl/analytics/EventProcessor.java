/*
 * Runs all event storage and upload on one background HandlerThread, so the store, the uploader
 * and the failure count are touched only from that thread once created. Messages arrive through
 * enqueue: code 0 saves an event, 1 uploads it at once and saves it if that fails, and 2 flushes
 * stored events. After each message the handler either flushes when a full batch is waiting or
 * schedules a delayed flush message. Any uncaught error stops the thread for good.
 */
package com.gartetro.keep.intl.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.gartetro.keep.common.utils.EventUtils;
import com.gartetro.keep.intl.analytics.data.EventData;
import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;
import com.gartetro.keep.intl.analytics.settings.UploadConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Process analytics event
 */
class EventProcessor {

    /**
     * Set to null when the worker dies; enqueue then drops messages instead of posting them to a
     * dead looper.
     */
    private Handler handler;
    private final Object lock = new Object();
    /**
     * Counts consecutive failed batch uploads; while it is nonzero, reaching the batch size does
     * not trigger an immediate flush, so retries wait for the timed flush.
     */
    private int failureCount;
    private final Context context;
    private final UploadConfig config;
    private EventUploader uploader;
    private EventStore eventStore;

    /**
     * Starts the worker thread that handles event messages.
     */
    EventProcessor(Context context, UploadConfig config) {
        this.context = context;
        this.config = config;
        startThread();
    }

    private void startThread() {
        HandlerThread thread = new HandlerThread("com.gartetro.analytics.EventProcessor",
                1);
        thread.start();

        handler = new ProcessorHandler(thread.getLooper());
    }

    /**
     * @param message to send to second thread via handler.
     */
    public void enqueue(Message message) {
        // Guards the handler field against the worker clearing it after a crash.
        synchronized (lock) {
            if (handler != null) {
                handler.sendMessage(message);
                return;
            }

            AnalyticsLog.logVerbose("handler dead, drop msg:" + message.what);
        }
    }

    private void fillEventInfo(EventData data) {
        data.setIp(EventUtils.getIp());
        data.setNetwork(EventUtils.getNetworkType(context));
    }

    private class ProcessorHandler extends Handler {

        ProcessorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Created lazily on the worker thread, so database and network setup stay off the
                // caller's thread; the store also purges expired events once, when it is created.
                ensureEventStore();
                ensureUploader();

                // 0: normal event, 1: high priority event, 2: upload
                if (msg.what == 0) {
                    EventData data = (EventData) msg.obj;
                    fillEventInfo(data);
                    AnalyticsLog.logVerbose("receive normal event");
                    AnalyticsLog.logEvent(data);
                    AnalyticsLog.logVerbose("add normal event to db");
                    eventStore.saveEvent(config.getUserIdProvider().getUserId(), data);
                } else if (msg.what == 1) {
                    EventData data = (EventData) msg.obj;
                    fillEventInfo(data);
                    AnalyticsLog.logVerbose("receive high priority event");
                    AnalyticsLog.logEvent(data);
                    AnalyticsLog.logVerbose("try to upload high priority event");
                    // A failed high-priority upload is kept in the database and goes out with the
                    // next batch flush.
                    if (!uploader.uploadHighPriority(data)) {
                        eventStore.saveEvent(config.getUserIdProvider().getUserId(), data);
                    }
                } else if (msg.what == 2) {
                    AnalyticsLog.logVerbose("receive msg upload");
                    flushEvents();
                }

                // Example: with a batch size of 50, 50 stored rows and no earlier failure, the
                // flush runs now; after one earlier failure the timer path below is taken instead.
                if (eventStore.countEvents(config.getUserIdProvider().getUserId()) >= config.getBatchSize()
                        && failureCount == 0) {
                    AnalyticsLog.logVerbose("local event count beyond upload limit");
                    flushEvents();
                } else {
                    // Only one pending flush message is kept; a negative timeout disables timed
                    // flushing, and a timeout of 30 seconds posts the message 30000 ms later.
                    if (!hasMessages(2)) {
                        AnalyticsLog.logVerbose("add flush msg");
                        if (config.getTimeout() >= 0) {
                            sendEmptyMessageDelayed(2, config.getTimeout() * 1000L);
                        }
                    }
                }

            } catch (final Throwable t) {
                // Any Throwable, including runtime errors from storage or upload, ends the worker:
                // the handler is dropped and its looper quits.
                AnalyticsLog.logException("Worker threw an unhandled exception", t);
                synchronized (lock) {
                    quitLooper(t);
                }
            }
        }
    }

    private void ensureUploader() {
        if (uploader == null) {
            uploader = new EventUploader(config);
        }
    }

    private void ensureEventStore() {
        if (eventStore == null) {
            eventStore = new EventStore(config, context);
            eventStore.deleteExpiredEvents();
        }
    }

    private void quitLooper(Throwable cause) {
        handler = null;
        try {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
            AnalyticsLog.logException("quit looper success", cause);
        } catch (Exception e) {
            AnalyticsLog.logException("Could not quit looper", e);
        }
    }

    /**
     * Uploads stored events batch by batch until the store is empty; the first failed batch stops
     * the loop and leaves its rows for a later attempt.
     */
    private void flushEvents() {
        String userId = config.getUserIdProvider().getUserId();
        while (eventStore.hasEvents(config.getUserIdProvider().getUserId())) {
            List<EventDataEntity> loadedEntities = eventStore.loadEvents(userId);

            List<EventData> data = new ArrayList<>();
            AnalyticsLog.logVerbose("begin upload event in db, include:");
            for (EventDataEntity entity : loadedEntities) {
                EventData tmp = EventData.fromJson(entity.getEventData());
                // Rows for which fromJson returns null are left out of the upload but are still
                // deleted with the batch below.
                if (tmp != null)
                    data.add(tmp);

                AnalyticsLog.logEvent(tmp);
            }

            boolean succeed = uploader.uploadBatch(data);
            if (!succeed) {
                failureCount++;
                break;
            } else {
                failureCount = 0;
            }

            AnalyticsLog.logVerbose("remove event in db after upload success");
            // Reached only after a successful upload, so rows are removed only once the server has
            // accepted them.
            eventStore.deleteEvents(loadedEntities);
        }
    }
}
