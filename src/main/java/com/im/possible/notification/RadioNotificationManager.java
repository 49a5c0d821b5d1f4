/*
 * Shows one ongoing status-bar notification with the current station and song, which reopens
 * RadioActivity when tapped. The first setNotification call builds the manager, intent and
 * notification, and later calls reuse them and only change the text. close removes the
 * notification by the same id.
 */
package com.im.possible.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.im.possible.radiobollywood.R;
import com.im.possible.radiobollywood.RadioActivity;
import com.im.possible.utils.StringUtility;

public class RadioNotificationManager {

	private final Context context;
	/**
	 * Stays null until the first setNotification call, and close checks for that.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
    private PendingIntent notificationIntent;

	public RadioNotificationManager(Context activity) {
		context = activity;
	}

	/*
	 * Notification that shows out in status bar with the icon and some basic
	 * information which have been set
	 */
	@SuppressWarnings("deprecation")
	public void setNotification(final String runningRadio, final String runningRadioSong) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntentExplicit = new Intent(context, RadioActivity.class);
            // SINGLE_TOP reuses the RadioActivity already at the top instead of stacking a new
            // one.
            notificationIntentExplicit.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent = PendingIntent.getActivity(context, 0, notificationIntentExplicit, 0);
            notification = new Notification(R.drawable.icon, context.getString(R.string.app_name), System.currentTimeMillis());
            // The ongoing flag stops the user from clearing the notification.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.contentIntent = notificationIntent;
		}
		// A null station shows the app name and a null song shows blank text.
		notification.setLatestEventInfo(context, StringUtility.getDefaultIfNull(runningRadio, context.getString(R.string.app_name)), StringUtility.getDefaultIfNull(runningRadioSong, ""), notificationIntent);
		notificationManager.notify(RadioActivity.NOTFICATION_ID, notification);
	}
	/*
	 * Cancel notification which will clear the icon from the notification
	 * manager
	 */
	public void close() {
		// Calling close before any notification was set does nothing.
		if(notificationManager != null)
			notificationManager.cancel(RadioActivity.NOTFICATION_ID);
	}
}
