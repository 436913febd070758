/*
 * Posts a notification that summarizes a data sync and opens the given activity with that sync's
 * log when tapped. The channel is created first on Android 8 and above. The text is picked by
 * Variable.Language, and the same PendingIntent is reused on every call.
 */
package cn.net.belmerix.expo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.UpdateLog;

public class NotificationTool {

	private static final String CHANNEL_ID = "update_log";
	private static final int UPDATE_LOG_ID = 1;

	/**
	 * Posts the sync summary. Tapping it opens activityClass with the log under the extra "bean";
	 * a later call replaces the earlier notification.
	 */
	public static void showUpdateLogNotification(UpdateLog log, Context context, int icon, Class<?> activityClass) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// getSystemService may return null, and then nothing is posted.
		if (manager == null)
			return;
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel with an id that already exists does nothing beyond updating its
			// name, so it is safe to run on every call, and on Android 8 and above a notification
			// without its channel is not shown.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
					NotificationManager.IMPORTANCE_DEFAULT));
		}

		Intent intent = new Intent(context, activityClass);
		intent.putExtra("bean", log);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// FLAG_IMMUTABLE exists only from API 23, hence the check; the intent needs no later
			// change.
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent and
		// overwrites its "bean" extra with the newest log.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

		// Same language rule as UpdateLogActivity.
		String text = "chinese".equals(Variable.Language) ? log.toChineseString() : log.toEnglishString();
		// BigTextStyle shows the whole summary when the notification is expanded, since plain
		// content text is cut to one line.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(appName)
				.setContentText(text)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(UPDATE_LOG_ID, builder.build());
	}
}
