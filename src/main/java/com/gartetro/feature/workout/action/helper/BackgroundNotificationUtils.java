/*
 * Shows and removes a single status-bar notification for action training in the background.
 * Tapping it opens ActionTrainingActivity. The notification uses the "Training" channel, the app
 * name as its title and a caller-chosen string resource as its text. Both methods use the same
 * notification id, so a new call replaces the shown notification and cancel removes it.
 */
package com.gartetro.feature.workout.action.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.gartetro.feature.workout.R;
import com.gartetro.feature.workout.action.activity.ActionTrainingActivity;
import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.notification.utils.FirstPushHelper;

/**
 * 显示动作训练在后台的通知栏
 */
public class BackgroundNotificationUtils {

	public static void showNotification(@NonNull Context context, @StringRes int tipId) {
		Intent intent = new Intent(context, ActionTrainingActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating its extras on
		// each call.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(context, "Training")
						.setSmallIcon(FirstPushHelper.INSTANCE.getNotificationIcon())
						.setContentTitle(context.getString(R.string.keep_app_name))
						.setContentIntent(pending)
						.setContentText(ResourceHelper.getString(tipId)).build();


		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
						.notify(700001, notification);
	}

	public static void cancelNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
						.cancel(700001);
	}

}
