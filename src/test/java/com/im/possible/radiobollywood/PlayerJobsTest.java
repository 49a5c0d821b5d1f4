/*
 * Robolectric tests of playback from the lists: tap to play and stop, the wait dialog while a
 * stream prepares, the cancel and error paths, the play/stop/previous/next bar, tabs, the options
 * menu, the Back key, phone calls, restarting an ended stream and the song title read from a local
 * station. ShadowMediaPlayer's media info provider sets each stream's duration and preparation
 * delay. Tests then move the paused main looper, by idling or by a set time, to let that
 * preparation or completion happen. The song-title test needs a local station driven by
 * stubs/station.sh and waits in real time for updates made off the main looper.
 */
package com.im.possible.radiobollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.possible.consts.Constants;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

	private static int iconOf(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static Notification notification(RadioActivity activity) {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fetches the notification posted under RadioActivity.NOTFICATION_ID, or null when none is
		// shown.
		return shadowOf(manager).getNotification(RadioActivity.NOTFICATION_ID);
	}

	private static ShadowMediaPlayer.State state(RadioActivity activity) {
		return shadowOf(activity.getMediaPlayer()).getState();
	}

	@Test
	public void tapPlaysARowAndTapAgainStopsIt() throws Exception {
		RadioActivity activity = Launcher.launch();
		View row = activity.allStationList.get(0).getRowView();
		// Tapping without idling catches the wait dialog before the zero-delay prepare finishes on
		// the next idle.
		Launcher.tapWithoutIdle(activity, R.id.radioList, 0);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		ShadowLooper.idleMainLooper();

		assertFalse(wait.isShowing());
		assertTrue(activity.getMediaPlayer().isPlaying());
		assertEquals("http://localhost:8000/hits.mp3", shadowOf(activity.getMediaPlayer()).getSourceUri().toString());
		// Playing swaps the row's icon and the bar's button from play to stop, and the
		// notification is titled with the station.
		assertEquals(R.drawable.list_stop, iconOf(row, R.id.play));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bi_stop).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bi_play).getVisibility());
		assertEquals("Bollywood Hits", notification(activity).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// A second tap on the playing row stops it and restores both play icons.
		Launcher.tap(activity, R.id.radioList, 0);
		assertFalse(activity.getMediaPlayer().isPlaying());
		assertEquals(R.drawable.list_play, iconOf(row, R.id.play));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bi_play).getVisibility());
	}

	/** Taps a row of a station that takes 5 s to buffer, and returns the wait dialog. */
	private static ProgressDialog startBuffering(RadioActivity activity, int row) {
		// A 5000 ms delay keeps the stream preparing, so the wait dialog is still up after the
		// tap's idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 5000));
		Launcher.tap(activity, R.id.radioList, row);
		return (ProgressDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void cancelWhileBufferingStopsWithoutErrorAlert() throws Exception {
		RadioActivity activity = Launcher.launch();
		ProgressDialog wait = startBuffering(activity, 1);
		wait.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
		// Ten seconds passes the 5 s point at which prepare would have finished, so any late
		// completion or error would show here.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

		assertFalse(wait.isShowing());
		// No dialog came after the wait dialog, so no error alert was shown.
		assertSame(wait, ShadowDialog.getLatestDialog());
		assertEquals(ShadowMediaPlayer.State.IDLE, state(activity));
		// The player is back to IDLE and no row is marked as playing.
		assertNull(activity.playingView);
	}

	@Test
	public void failingStreamShowsNetworkError() throws Exception {
		RadioActivity activity = Launcher.launch();
		ProgressDialog wait = startBuffering(activity, 2);
		// Fires the error listener while the stream is still preparing.
		shadowOf(activity.getMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
		ShadowLooper.idleMainLooper();

		assertFalse(wait.isShowing());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("Network Error", shadowOf(alert).getTitle().toString());
		// The failed row goes back to its play icon.
		assertEquals(R.drawable.list_play, iconOf(activity.allStationList.get(2).getRowView(), R.id.play));
	}

	private static String playing(RadioActivity activity) {
		// Path of the playing source, or null when nothing plays.
		return activity.getMediaPlayer().isPlaying() ? shadowOf(activity.getMediaPlayer()).getSourceUri().getPath() : null;
	}

	@Test
	public void buttonBarStepsAndWrapsRoundTheSelectedList() throws Exception {
		RadioActivity activity = Launcher.launch();
		// With nothing playing, Play starts the full list's row 0, and Previous from row 0 wraps
		// to the last of its four rows.
		Launcher.click(activity, R.id.bi_play);
		assertEquals("/hits.mp3", playing(activity));
		Launcher.click(activity, R.id.bi_prev);
		assertEquals("/nights.mp3", playing(activity));
		// Next from the last row wraps back to row 0, then steps on to row 1.
		Launcher.click(activity, R.id.bi_next);
		assertEquals("/hits.mp3", playing(activity));
		Launcher.click(activity, R.id.bi_next);
		assertEquals("/classic.mp3", playing(activity));
		Launcher.click(activity, R.id.bi_stop);
		assertNull(playing(activity));

		Launcher.click(activity, R.id.tab_fav_radio);
		// On My List the bar works on that list: Next plays classic.mp3, then mix.mp3 in row 1,
		// then wraps back to classic.mp3, since the list has two rows.
		Launcher.click(activity, R.id.bi_next);
		assertEquals("/classic.mp3", playing(activity));
		Launcher.click(activity, R.id.bi_next);
		assertEquals("/mix.mp3", playing(activity));
		Launcher.click(activity, R.id.bi_next);
		assertEquals("/classic.mp3", playing(activity));
	}

	@Test
	public void tabsSwitchListsAndShowBlankMyList() throws Exception {
		RadioActivity activity = Launcher.launch();
		Launcher.click(activity, R.id.tab_fav_radio);
		assertEquals(View.GONE, activity.findViewById(R.id.radioListContainer).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.favouriteListContainer).getVisibility());
		assertEquals(R.drawable.tab_sel_background,
				shadowOf(activity.findViewById(R.id.tab_fav_radio).getBackground()).getCreatedFromResId());

		// The list is emptied behind the activity's back; switching away and back makes My List
		// show the blank view instead.
		activity.favStationList.clear();
		Launcher.click(activity, R.id.tab_all_radio);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.radioListContainer).getVisibility());
		Launcher.click(activity, R.id.tab_fav_radio);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.blankListContainer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.favouriteListContainer).getVisibility());
	}

	private static Set<Thread> metadataTimers() {
		// Collects live threads named like java.util.Timer's default "Timer-N" threads.
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	@Test
	public void optionsMenuSendsToBackAndExits() throws Exception {
		RadioActivity activity = Launcher.launch();
		// Timers alive before playing are set aside, so only the one started with playback is
		// counted.
		Set<Thread> before = metadataTimers();
		Launcher.tap(activity, R.id.radioList, 0);
		Set<Thread> timers = metadataTimers();
		timers.removeAll(before);
		shadowOf(activity).getOptionsMenu().performIdentifierAction(Constants.OPTION_SEND_BACK, 0);
		assertEquals("Radio Running in Background.", ShadowToast.getTextOfLatestToast());
		// Send to back starts the home screen and keeps the stream playing.
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.getMediaPlayer().isPlaying());

		shadowOf(activity).getOptionsMenu().performIdentifierAction(Constants.OPTION_EXIT_RADIO, 0);
		// Exit releases the player, cancels the notification and finishes the activity.
		assertNull(activity.getMediaPlayer());
		assertNull(notification(activity));
		assertTrue(activity.isFinishing());
		assertEquals(1, timers.size());
		for (Thread timer : timers) {
			// The timer thread must end within 5 s of exit.
			timer.join(5000);
			assertFalse(timer.isAlive());
		}
	}

	@Test
	public void backKeyAsksWhilePlayingAndExitsOtherwise() throws Exception {
		RadioActivity activity = Launcher.launch();
		Launcher.tap(activity, R.id.radioList, 0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leaving = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Leaving...", shadowOf(leaving).getTitle().toString());
		// While playing, Back asks first; the neutral button goes home and keeps the activity.
		leaving.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second Back and the negative button exit and release the player.
		leaving.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertNull(activity.getMediaPlayer());

		RadioActivity idle = Launcher.launch();
		idle.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With nothing playing, Back finishes at once.
		assertTrue(idle.isFinishing());
	}

	@Test
	public void phoneCallPausesAndResumesPlayingStream() throws Exception {
		RadioActivity activity = Launcher.launch();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A call while nothing plays must not start playback when it ends.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(activity.getMediaPlayer().isPlaying());

		Launcher.tap(activity, R.id.radioList, 0);
		// Ringing pauses a playing stream, idle resumes it, and off-hook pauses it as well.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(ShadowMediaPlayer.State.PAUSED, state(activity));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(activity.getMediaPlayer().isPlaying());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(ShadowMediaPlayer.State.PAUSED, state(activity));
	}

	@Test
	public void endedStreamIsPreparedAgainOnce() throws Exception {
		RadioActivity activity = Launcher.launch();
		// 1 s of audio after a 5 s prepare: at 5.5 s the stream plays, with one wait dialog shown.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 5000));
		Launcher.tap(activity, R.id.radioList, 0);
		ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
		assertTrue(activity.getMediaPlayer().isPlaying());
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// One second later the stream has ended and is preparing again, with a second wait dialog.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.PREPARING, state(activity));
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// A completion while preparing again doesn't restart it, so the count stays at two.
		shadowOf(activity.getMediaPlayer()).invokeCompletionListener();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	/** Sets the song title that a mount of the local station sends, through stubs/station.sh. */
	private static void setStationTitle(String mount, String title) throws Exception {
		// The script must exit with 0, or the test fails here.
		assertEquals(0, new ProcessBuilder("bash", "stubs/station.sh", "title", mount, title).inheritIO().start().waitFor());
	}

	private static String waitForSong(TextView metadata, String song, int seconds) throws Exception {
		// Polls every 100 ms for up to seconds × 10 rounds, e.g. 200 for 20 s, idling the main
		// looper so text updates posted to it are applied.
		for (int i = 0; i < seconds * 10 && !song.equals(metadata.getText().toString()); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		// The last text is returned even without a match, so the assertion shows what was seen.
		return metadata.getText().toString();
	}

	@Test
	public void playingRowShowsTheStreamsSongTitle() throws Exception {
		RadioActivity activity = Launcher.launch();
		setStationTitle("/hits.mp3", "First Song");
		Launcher.tap(activity, R.id.radioList, 0);
		TextView metadata = activity.allStationList.get(0).getRowView().findViewById(R.id.metadata);
		assertEquals("First Song", waitForSong(metadata, "First Song", 20));
		// The notification's text carries the song title too.
		assertEquals("First Song", notification(activity).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		setStationTitle("/hits.mp3", "Second Song");
		assertEquals("Second Song", waitForSong(metadata, "Second Song", 20));

		Launcher.tap(activity, R.id.radioList, 0);
		// Stopping the row clears its song title.
		assertEquals("", metadata.getText().toString());
	}
}
