/*
 * Keeps a foreground notification up while a course workout runs, and watches the phone's call
 * state so that training pauses during a call and resumes after it. onCreate posts the
 * notification and registers the call listener, and onDestroy removes both. The listener only
 * posts pause and resume events on the default EventBus, so the actual pausing is left to whatever
 * subscribes to them. The isCallActive flag pairs the two events, so each call gives one pause and
 * one resume.
 */
package com.gartetro.feature.workout.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.activity.ActionTrainingActivity;
import com.gartetro.feature.workout.action.event.ActionBackgroundTrainingPauseEvent;
import com.gartetro.feature.workout.action.event.ActionBackgroundTrainingResumeEvent;
import com.gartetro.keep.notification.PushHelper;
import com.gartetro.keep.notification.utils.FirstPushHelper;

import de.greenrobot.event.EventBus;

/**
 * 课程训练时的后台保活服务，来电时暂停训练，通话结束后恢复。
 */
public class ActionBackgroundService extends Service {

    /**
     * Set when a pause event has been posted and cleared when the matching resume goes out, so
     * ringing followed by off-hook still posts only one pause.
     */
    private boolean isCallActive;
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Any non-idle state, ringing or off-hook, counts as a call in progress.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (!isCallActive) {
                    isCallActive = true;
                    EventBus.getDefault().post(new ActionBackgroundTrainingPauseEvent());
                }
            } else if (isCallActive) {
                isCallActive = false;
                EventBus.getDefault().post(new ActionBackgroundTrainingResumeEvent());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Tapping the notification opens ActionTrainingActivity, and FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing PendingIntent with request code 0.
        Intent intent = new Intent(this, ActionTrainingActivity.class);
        PendingIntent page =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = PushHelper.INSTANCE.createDefaultChannel(this);
        Notification notification =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(FirstPushHelper.INSTANCE.getNotificationIcon())
                        .setContentTitle(getString(R.string.keep_app_name))
                        .setContentIntent(page)
                        .setContentText(getString(R.string.keep_background_recording_tip))
                        .build();

        // The id 700001 ties this notification to the foreground state, and stopForeground(true)
        // in onDestroy removes it again.
        startForeground(700001, notification);

        // Any exception from getting or registering with TelephonyManager is swallowed, so the
        // service keeps running without call-based pausing.
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // LISTEN_NONE unregisters the same listener instance that onCreate registered.
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing its
        // process.
        return START_NOT_STICKY;
    }

}
