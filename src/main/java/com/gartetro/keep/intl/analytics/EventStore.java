/*
 * Keeps events in a local database through EventRepository and tags each one with the current user
 * id. Counting and loading cover both the given user's rows and rows with an empty user id. Loads
 * are capped at the configured batch size.
 */
package com.gartetro.keep.intl.analytics;

import android.content.Context;

import com.gartetro.keep.intl.analytics.data.EventData;
import com.gartetro.keep.intl.analytics.data.room.EventRepository;
import com.gartetro.keep.intl.analytics.data.room.data.EventDataEntity;
import com.gartetro.keep.intl.analytics.settings.UploadConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Store analytics event
 */
class EventStore {

    private final UploadConfig config;
    private EventRepository repository;

    EventStore(UploadConfig config, Context context) {
        this.config = config;
        repository = new EventRepository(context);
    }

    /**
     * Example: a keepDays of 7 gives a cutoff 604,800,000 ms before now; zero or a negative value
     * keeps everything.
     */
    void deleteExpiredEvents() {
        if (config.getKeepDays() > 0) {
            long target = System.currentTimeMillis() - (config.getKeepDays() * 24L * 60 * 60 * 1000) ;
            repository.deleteExpired(target);
        }
    }

    void saveEvent(String userId, EventData data) {
        repository.insert(new EventDataEntity(userId, data));
    }

    long countEvents(String userId) {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(userId, ""));
        int count = repository.countByUserIds(ids);
        AnalyticsLog.logVerbose("userId" + userId + " count" + count);
        return count;
    }

    boolean hasEvents(String userId) {
        return countEvents(userId) != 0;
    }

    List<EventDataEntity> loadEvents(String userId) {
        int limit = config.getBatchSize();
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(userId, ""));
        // Example: with a batch size of 50, 120 matching rows load 50, while 30 rows load all 30.
        if (countEvents(userId) > limit) {
            return repository.queryByUserIds(ids, limit);
        } else {
            return repository.queryAllByUserIds(ids);
        }
    }

    void deleteEvents(List<EventDataEntity> loadedEntities) {
        repository.delete(loadedEntities);
    }
}
