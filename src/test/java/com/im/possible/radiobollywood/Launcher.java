/*
 * Test helper that starts the activity the manifest registers for the launcher intent and drives
 * list rows and views the way touches do. It idles the main looper, so any work they post has run
 * before the test looks.
 */
package com.im.possible.radiobollywood;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as Android does: the manifest's launcher activity, from the launcher intent. */
final class Launcher {
	/** Every stream plays for an hour and prepares at once, unless a test says otherwise. */
	static RadioActivity launch() throws Exception {
		// MediaInfo(duration 3600000 ms, preparation delay 0), so prepare completes on the next
		// looper idle.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<?> activity = Class.forName(launcher.activityInfo.name);
		// setup() takes the activity through create, start and resume, and makes it visible.
		return (RadioActivity) Robolectric.buildActivity(activity.asSubclass(Activity.class), main).setup().get();
	}

	/** Taps row position of the list, as a person's tap does. */
	static void tap(RadioActivity activity, int listId, int position) {
		tapWithoutIdle(activity, listId, position);
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Leaves posted work queued, so a test can see state before it runs, such as the wait dialog.
	 */
	static void tapWithoutIdle(RadioActivity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
