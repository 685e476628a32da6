/*
 * Turns each event into an EventData carried by a pooled Message and queues it on the
 * EventProcessor's worker thread, which the constructor starts. The what code chooses how the
 * event is handled there: 0 stores it for batched upload, and 1 tries an immediate upload first.
 */
package com.gartetro.keep.intl.analytics;

import android.content.Context;
import android.os.Message;

import com.gartetro.keep.intl.analytics.data.EventData;
import com.gartetro.keep.intl.analytics.settings.UploadConfig;

import java.util.Map;

/**
 * Event dispatcher
 */
class EventDispatcher {

    private final EventProcessor processor;

    EventDispatcher(Context context, UploadConfig config) {
        processor = new EventProcessor(context, config);
    }

    public void postNormal(String name, Map<String, Object> params) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = new EventData(name, params);
        processor.enqueue(message);
    }

    void postHighPriority(String name, Map<String, Object> params) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = new EventData(name, params);
        processor.enqueue(message);
    }
}
