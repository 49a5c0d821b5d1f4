/*
 * Shows two station lists, the built-in stations and a saved favourites list, and plays the chosen
 * station's stream through one shared MediaPlayer that is prepared asynchronously. Row clicks, the
 * context menu and the prev, play and next buttons all go through onClick, which stops any current
 * stream, records the playing row view and index, and starts the new one. favSelected decides
 * which list positions and prev/next refer to. While a stream plays, a Timer polls its metadata
 * every 15 seconds and posts the result to a main-thread Handler, which updates the playing row
 * and the notification. Favourite changes are saved and the favourites adapter rebuilt, and
 * closeAll releases the player, timer and call-state listener.
 */
package com.im.possible.radiobollywood;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.possible.beans.RadioEntity;
import com.im.possible.consts.Constants;
import com.im.possible.dialog.DialogLoader;
import com.im.possible.listener.RadioPhoneStateListener;
import com.im.possible.notification.RadioNotificationManager;
import com.im.possible.utils.IcyStreamMeta;
import com.im.possible.utils.RadioAdapter;
import com.im.possible.utils.StringUtility;
import com.im.possible.utils.XMLUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own prepared, error and completion listener; prepareMediaPlayer registers
 * these before every prepareAsync.
 */
public class RadioActivity extends Activity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private static final String FAV_RADIO_XML_FILE = "favPunjabiRadio";
	/**
	 * One player is reused for every station and reset before each new source; closeAll releases
	 * it and sets it to null.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * playingView is the row view of the station now playing, or null when stopped; rows are
	 * matched to it by identity against RadioEntity.getRowView().
	 */
	public View playingView, playingList;
	/**
	 * NOT_PLAYING means no row is playing. setPlayingRow never copies it into prevPlayingRow, so
	 * prev, next and play continue from the last station played.
	 */
	public int playingRow = Constants.NOT_PLAYING;
	/**
	 * Index into whichever list favSelected selects; prev, next and play step from it, and it
	 * starts at 0.
	 */
	private int prevPlayingRow;
	/**
	 * fetchingMetaData skips a poll while one is in progress, mdrIntialized makes the timer start
	 * only once, and favSelected is true while the favourites tab is shown.
	 */
	private boolean fetchingMetaData, mdrIntialized, favSelected;
	/**
	 * runningUrl is the first URL of the playing station and null once reset; the metadata handler
	 * drops results whose URL no longer matches it.
	 */
	private String runningUrl, runningRadio, runningRadioSong;
	/**
	 * When cancelBuffering is set, the next onError clears it instead of showing the error alert;
	 * playerPause stops metadata polling.
	 */
	public boolean playerPause, cancelBuffering;
	public List<RadioEntity> allStationList, favStationList;
	private DialogLoader alertDialogLoader;
	private RadioNotificationManager notificationManager;
	/**
	 * True from onPrepared until resetPlayer.
	 */
	private boolean playerRunning;
	/**
	 * Set by each successful prepare and cleared by onCompletion, so a stream that ends gets one
	 * re-prepare per successful start.
	 */
	private boolean retryAllowed;
	private Timer timer;
	private PhoneStateListener phoneStateListener;
	public static final int NOTFICATION_ID = 1598472;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_radioactivity);
		// The player is created only if none exists yet.
		if (getMediaPlayer() == null) {
			setMediaPlayer(new MediaPlayer());
		}

		allStationList = initRadioList(R.id.radioList, null, R.xml.bollywood, null);

		// Must run after the all-stations list loads, so favourites matching a built-in station
		// share its RadioEntity object and its row view.
		favStationList = initRadioList(R.id.favouriteList, FAV_RADIO_XML_FILE,
				R.xml.favourite, allStationList);

		// Kept so closeAll can stop listening for call state.
		phoneStateListener = RadioPhoneStateListener
				.initPhoneStateListener(RadioActivity.this);

		notificationManager = new RadioNotificationManager(RadioActivity.this);
		alertDialogLoader = new DialogLoader(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, Constants.OPTION_ADD_NEW_STATION, 0, Constants.OPTION_STR_ADD_NEW_STATION).setIcon(R.drawable.add_radio);
		menu.add(0, Constants.OPTION_SEND_BACK, 0, Constants.OPTION_STR_SEND_TO_BACKGROUND).setIcon(R.drawable.send_back_radio);
		menu.add(0, Constants.OPTION_EXIT_RADIO, 0, Constants.OPTION_STR_EXIT).setIcon(R.drawable.exit_radio);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean retValue = true;
		switch (item.getItemId()) {
		case Constants.OPTION_ADD_NEW_STATION:
			alertDialogLoader.showAddStation(true);
			break;
		case Constants.OPTION_SEND_BACK:
			runInBackground();
			break;
		case Constants.OPTION_EXIT_RADIO:
			closeAll();
			break;
		default:
			retValue = super.onMenuItemSelected(featureId, item);
		}
		return retValue;
	}

	/**
	 * Loads entries from the saved file or from the default XML resource. When a parent list is
	 * given, each entry is marked favourite and user-added unless a parent entry has the same
	 * title and the same first URL, ignoring case. In that case the parent object takes its place,
	 * is marked favourite and keeps its own user flag. So a saved copy of a built-in station stays
	 * non-editable, while unmatched entries count as user-added. Every entry needs at least one
	 * URL, or get(0) throws.
	 */
	private List<RadioEntity> initRadioList(int listId, String xmlFile,
			int defaultXmlId, List<RadioEntity> parentRadioList) {
		List<RadioEntity> allRadioList = XMLUtility.load(RadioActivity.this,
				xmlFile, defaultXmlId);
		List<RadioEntity> allFavRadioList = new ArrayList<RadioEntity>();

		if (parentRadioList != null) {
			for (RadioEntity childRadio : allRadioList) {
				childRadio.setFavourite(true);
				childRadio.setUserFavourite(true);
				for (RadioEntity parentRadio : parentRadioList) {
					if (parentRadio.getTitle()
							.equalsIgnoreCase(childRadio.getTitle())
							&& parentRadio
									.getUrlList()
									.get(0)
									.equalsIgnoreCase(
											childRadio.getUrlList().get(0))) {
						// Reassigning the loop variable only changes what is added; the freshly
						// loaded duplicate is dropped.
						childRadio = parentRadio;
						childRadio.setFavourite(true);
						break;
					}
				}
				allFavRadioList.add(childRadio);
			}
			allRadioList = allFavRadioList;
		}
		addAdapter(allRadioList, listId);
		return allRadioList;
	}

	/**
	 * A new adapter, click listener and context-menu registration are set on every call;
	 * addDeleteFavourite calls this again to redraw the favourites after a change.
	 */
	private void addAdapter(List<RadioEntity> allStationList, int listId) {

		final ListView radioListView = (ListView) findViewById(listId);
		radioListView
				.setAdapter(new RadioAdapter(this, allStationList));

		radioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				onClick(radioListView, radioListView, position, id);
			}
		});
		registerForContextMenu(radioListView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		RadioEntity selectedRadio;

		// The menu position is read against the list of the current tab, so it assumes the
		// long-pressed list is the visible one.
		if (favSelected) {
			selectedRadio = favStationList.get(position);
		} else {
			selectedRadio = allStationList.get(position);
		}

		// The first item offers Stop only when this row's view is the one playing.
		boolean running = playingView == selectedRadio.getRowView();

		menu.setHeaderTitle("Options");
		if (running) {
			// Every item gets the list view's id, so onContextItemSelected tells them apart by
			// title alone.
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_STOP);
		} else {
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_PLAY);
		}

		if (selectedRadio.isFavourite()) {
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_DELETE_FROM_FAVOURITE);
		} else {
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_ADD_FAVOURITE);
		}

		if (favSelected) {
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_ADD_NEW_STATION);
		}

		if (selectedRadio.isUserFavourite()) {
			menu.add(0, v.getId(), 0, Constants.OPTION_STR_EDIT_STATION);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Items are matched by their title text, the same Constants labels that onCreateContextMenu
		// adds.
		if (Constants.OPTION_STR_PLAY.equalsIgnoreCase(item.getTitle().toString())) {
			// playStation checks this index against the current tab and plays it, or stops it if
			// that row is already playing.
			prevPlayingRow = info.position;
			playStation(null);
		} else if (Constants.OPTION_STR_STOP.equalsIgnoreCase(item.getTitle().toString())) {
			// Stops whatever is playing, whichever row was pressed.
			stopStation(null);
		} else if (Constants.OPTION_STR_ADD_FAVOURITE.equalsIgnoreCase(item.getTitle()
				.toString())) {
			// The entry to add is always taken from the all-stations list, whatever tab is shown.
			RadioEntity radio = allStationList.get(info.position);
			addDeleteFavourite(info.position, radio, false);
		} else if (Constants.OPTION_STR_DELETE_FROM_FAVOURITE.equalsIgnoreCase(item.getTitle()
				.toString())) {
			// A null radio tells addDeleteFavourite to delete the row at this position in the
			// current tab.
			addDeleteFavourite(info.position, null, false);
		} else if (Constants.OPTION_STR_ADD_NEW_STATION.equalsIgnoreCase(item.getTitle()
				.toString())) {
			alertDialogLoader.showAddStation(true);
		} else if (Constants.OPTION_STR_EDIT_STATION.equalsIgnoreCase(item.getTitle().toString())) {
			alertDialogLoader.showEditStation(favStationList.get(info.position));
		}
		return true;
	}

	/**
	 * With a null radio, it removes the entry at the position in the current tab. A user-added
	 * station that is playing is stopped first, then both flags are cleared and the row's star is
	 * reset. With a radio, it adds it only if the list does not already contain it. Either way the
	 * list is sorted, saved and its adapter rebuilt.
	 */
	public void addDeleteFavourite(int position, RadioEntity radio,
			boolean userFavourite) {
		if (radio == null) {
			RadioEntity selectedRadio;
			if (favSelected) {
				selectedRadio = favStationList.get(position);
			} else {
				selectedRadio = allStationList.get(position);
			}

			favStationList.remove(selectedRadio);

			if (selectedRadio.isUserFavourite()
					&& selectedRadio.getRowView() == playingView) {
				stopStation(null);
			}

			selectedRadio.setFavourite(false);
			selectedRadio.setUserFavourite(false);
			((ImageView) selectedRadio.getRowView().findViewById(R.id.favIcon))
					.setImageResource(R.drawable.fav_no_radio);

			Toast.makeText(RadioActivity.this,
					"Deleted from 'My List' : " + selectedRadio.getTitle(),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!favStationList.contains(radio)) {
				radio.setFavourite(true);
				radio.setUserFavourite(userFavourite);
				favStationList.add(radio);
				Toast.makeText(RadioActivity.this,
						"Added to 'My List' : " + radio.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}

		// Sorting relies on RadioEntity's own ordering.
		Collections.sort(favStationList);

		saveAsXml(favStationList, FAV_RADIO_XML_FILE);
		addAdapter(favStationList, R.id.favouriteList);

		// Re-showing the tab swaps in the blank placeholder when the list has just become empty,
		// or the list when it has just gained an entry.
		if (favSelected) {
			showFavRadio(null);
		}
	}

	/**
	 * The caller has already changed the radio; the whole list is saved and only the row's title
	 * text is refreshed.
	 */
	public void editFavourite(RadioEntity radio) {
		saveAsXml(favStationList, FAV_RADIO_XML_FILE);
		((TextView) radio.getRowView().findViewById(R.id.title)).setText(radio
				.getTitle());
	}

	/**
	 * Save failures are printed and shown in a toast; the list in memory stays changed.
	 */
	private void saveAsXml(List<RadioEntity> radioList, String filePath) {
		try {
			XMLUtility.saveToXMLFile(RadioActivity.this, filePath, radioList);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(RadioActivity.this, "Could not save 'My List'",
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initMetaDataReciever() {
		if (!mdrIntialized) {

			// The Handler is created on the thread that calls this, which is the UI thread via
			// onClick, so handleMessage can touch views.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					String message = (String) msg.obj;

					// Metadata fetched for a station that is no longer running is dropped.
					if (playingView != null && msg.getData().getString("url").equals(runningUrl)) {
						TextView metaDataView = (TextView) playingView
								.findViewById(R.id.metadata);

						// A null result becomes an empty string, and the view and notification
						// change only when the text differs from what is shown.
						message = StringUtility.getDefaultIfNull(message, "");
						if (!message
								.equalsIgnoreCase((String) metaDataView
										.getText())) {
							metaDataView.setText(message);
							runningRadioSong = message;
							notificationManager.setNotification(runningRadio, runningRadioSong);
						}
					}
				}
			};

			// Poll the stream's metadata every 15 seconds while playing
			timer = new Timer();
			// Runs on the timer's own thread, first at once and then every 15000 ms.
			timer.schedule(new TimerTask() {
				public void run() {
					// runningUrl is read once, so the URL put in the message is the one that was
					// fetched even if the station changes during the fetch.
					String url = runningUrl;
					if (url != null && !playerPause && playerRunning) {

						if (!fetchingMetaData) {
							fetchingMetaData = true;
							try {
								Message msg = new Message();
								// Any Exception is ignored and no message is sent for that poll;
								// an Error triggers a garbage-collection request.
								msg.obj = IcyStreamMeta.getMetaInfo(url);
								msg.getData().putString("url", url);
								handler.sendMessage(msg);
							} catch (Exception e) {
							} catch (Error e) {
								System.gc();
							} finally {
								fetchingMetaData = false;

							}
						}
					}
				}
			}, 0, 15000);
			mdrIntialized = true;
		}
	}

	/**
	 * The view and id arguments are not used. Clicking the row that is playing only stops it.
	 * Clicking another row resets the player and then prepares the new station. If anything
	 * throws, the wait dialog is closed and the error printed.
	 */
	private void onClick(ListView radioListView, View v, int position, long id) {
		try {
			RadioEntity selectedRadio = (RadioEntity) radioListView
					.getItemAtPosition(position);
			// The row view comes from the adapter's own list at the same position.
			View rowView = ((RadioAdapter) radioListView.getAdapter()).getRadioList().get(position)
					.getRowView();

			if (getMediaPlayer() != null && getMediaPlayer().isPlaying()) {
				getMediaPlayer().stop();
			}

			if (playingView != null) {
				if (playingView == selectedRadio.getRowView()) {
					resetPlayer();
					return;
				} else {
					resetPlayer();
				}
			}
			// Only the station's first URL is ever played.
			runningUrl = selectedRadio.getUrlList().get(0);
			runningRadio = selectedRadio.getTitle();
			prepareMediaPlayer();
			initMetaDataReciever();
			// Set after prepareMediaPlayer, so if preparing throws, the row is not marked as
			// playing.
			playingView = rowView;
			// This also updates prevPlayingRow, so prev and next step from the clicked row.
			setPlayingRow(position);
			changePlayStopImage(true);
		} catch (Exception e) {
			alertDialogLoader.closeWaitDialog();
			e.printStackTrace();
		} catch (Error e) {
			alertDialogLoader.closeWaitDialog();
			e.printStackTrace();
		}
	}

	private void prepareMediaPlayer() throws IOException {
		if (runningUrl != null) {
			Uri radioUri = Uri.parse(runningUrl);
			// Reset returns the player to its idle state from any state, which setDataSource
			// requires.
			getMediaPlayer().reset();
			getMediaPlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
			getMediaPlayer().setDataSource(
					RadioActivity.this.getApplicationContext(), radioUri);

			getMediaPlayer().setOnPreparedListener(this);
			getMediaPlayer().setOnErrorListener(this);
			getMediaPlayer().setOnCompletionListener(this);

			alertDialogLoader.showWaitWindow(runningRadio);
			// The wait window stays up until onPrepared or onError closes it; with a null URL
			// nothing is shown or prepared.
			getMediaPlayer().prepareAsync();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		alertDialogLoader.closeWaitDialog();
		// Resetting clears runningUrl, so if the platform goes on to call onCompletion after this
		// false return, the retry there finds no URL and does nothing.
		resetPlayer();
		if (cancelBuffering) {
			cancelBuffering = false;
		} else {
			alertDialogLoader.showErrorAlert();
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// A stream that ends after a successful start is prepared again once with the same URL.
		if (retryAllowed) {
			retryAllowed = false;
			try {
				prepareMediaPlayer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the running station, the notification text and the playing row's metadata, icon and
	 * highlight. playingRow becomes NOT_PLAYING but prevPlayingRow is kept. Does nothing once
	 * closeAll has nulled the player.
	 */
	public void resetPlayer() {
		if (getMediaPlayer() != null) {
			getMediaPlayer().reset();
			runningUrl = null;
			runningRadio = null;
			runningRadioSong = null;
			playerRunning = false;
			notificationManager.setNotification(runningRadio, runningRadioSong);

			if (playingView != null) {
				TextView metaDataView = (TextView) playingView
						.findViewById(R.id.metadata);
				metaDataView.setText("");
				changePlayStopImage(false);
				playingView = null;
				setPlayingRow(Constants.NOT_PLAYING);
			}
		}
	}

	/**
	 * Toggles the play and stop buttons and the row highlight. playingView must not be null by the
	 * time the row icon is set; both callers ensure that.
	 */
	private void changePlayStopImage(boolean played) {

		int imgSrc;
		if (played) {
			findViewById(R.id.bi_play).setVisibility(View.GONE);
			findViewById(R.id.bi_stop).setVisibility(View.VISIBLE);
			if (playingView != null) {
				playingView.setBackgroundColor(Color.rgb(50, 50, 50));
			}
			imgSrc = R.drawable.list_stop;
		} else {
			findViewById(R.id.bi_play).setVisibility(View.VISIBLE);
			findViewById(R.id.bi_stop).setVisibility(View.GONE);
			if (playingView != null) {
				playingView.setBackgroundColor(Color.BLACK);
			}
			imgSrc = R.drawable.list_play;
		}

		ImageView imageView = (ImageView) playingView
				.findViewById(R.id.play);
		imageView.setImageResource(imgSrc);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		alertDialogLoader.closeWaitDialog();
		getMediaPlayer().start();
		playerRunning = true;
		retryAllowed = true;
		notificationManager.setNotification(runningRadio, runningRadioSong);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		// Back is consumed in both cases: while playing it asks first, otherwise it shuts down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (playerRunning) {
				alertDialogLoader.showLeavingAlert();
			} else {
				closeAll();
			}
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	public void runInBackground() {
		Toast.makeText(RadioActivity.this.getApplicationContext(),
				"Radio Running in Background.", Toast.LENGTH_SHORT).show();
		// Opening the home screen moves this activity to the background without finishing it, so
		// playback continues.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	public void closeAll() {
		// resetPlayer runs first, while the player still exists, so the UI and notification are
		// cleared before release.
		resetPlayer();
		if (getMediaPlayer() != null) {
			if (getMediaPlayer().isPlaying()) {
				getMediaPlayer().stop();
			}
			getMediaPlayer().release();
			setMediaPlayer(null);
		}
		if (notificationManager != null) {
			notificationManager.close();
		}
		// The metadata timer and the call-state listener hold this activity, so both end here.
		if (timer != null) {
			timer.cancel();
		}
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		finish();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	public void prevStation(View v) {
		// Example: with 10 stations in the current tab and prevPlayingRow at 0, -1 is out of range
		// and becomes 9. With a single station the result equals the current index, so nothing
		// happens.
		int newPrevPlayingRow = getValidRadioNumber(prevPlayingRow - 1, false);
		if (newPrevPlayingRow != prevPlayingRow) {
			prevPlayingRow = newPrevPlayingRow;
			ListView radioListView;
			if (favSelected) {
				radioListView = (ListView) findViewById(R.id.favouriteList);
			} else {
				radioListView = (ListView) findViewById(R.id.radioList);
			}
			onClick(radioListView, null, prevPlayingRow, prevPlayingRow);
		}
	}

	public void nextStation(View v) {
		// Example: with 10 stations and prevPlayingRow at 9, 10 is out of range and wraps to 0.
		int newPrevPlayingRow = getValidRadioNumber(prevPlayingRow + 1, true);
		if (newPrevPlayingRow != prevPlayingRow) {
			prevPlayingRow = newPrevPlayingRow;
			ListView radioListView;
			if (favSelected) {
				radioListView = (ListView) findViewById(R.id.favouriteList);
			} else {
				radioListView = (ListView) findViewById(R.id.radioList);
			}
			onClick(radioListView, null, prevPlayingRow, prevPlayingRow);
		}
	}

	public void playStation(View v) {
		// An index left from the other tab that is out of range here becomes this tab's last row;
		// for example, 12 with 5 favourites becomes 4.
		prevPlayingRow = getValidRadioNumber(prevPlayingRow, false);
		ListView radioListView;
		if (favSelected) {
			radioListView = (ListView) findViewById(R.id.favouriteList);
		} else {
			radioListView = (ListView) findViewById(R.id.radioList);
		}
		onClick(radioListView, null, prevPlayingRow, prevPlayingRow);
	}

	/**
	 * A valid index is returned as is. An invalid one becomes 0 when stepping forward, otherwise
	 * the last index of the current tab's list.
	 */
	private int getValidRadioNumber(int radioIndex, boolean nextSelected) {
		if (!validRadioNumber(radioIndex)) {
			if (nextSelected) {
				radioIndex = 0;
			} else {
				if (favSelected) {
					radioIndex = getFavStationCount() - 1;
				} else {
					radioIndex = getAllStationCount() - 1;
				}
			}
		}
		return radioIndex;
	}

	private boolean validRadioNumber(int radioIndex) {
		int stationCount = getAllStationCount();
		if (favSelected) {
			stationCount = getFavStationCount();
		}
		// The index is checked against the size of the list shown in the current tab.
		return radioIndex >= 0 && radioIndex < stationCount;
	}

	public void stopStation(View v) {
		resetPlayer();
	}

	public void recStation(View v) {
	}

	public void showAllRadio(View v) {
		findViewById(R.id.radioListContainer).setVisibility(View.VISIBLE);
		findViewById(R.id.favouriteListContainer).setVisibility(View.GONE);
		findViewById(R.id.blankListContainer).setVisibility(View.GONE);
		findViewById(R.id.tab_all_radio).setBackgroundResource(
				R.drawable.tab_sel_background);
		findViewById(R.id.tab_fav_radio).setBackgroundResource(
				R.drawable.tab_background);
		// Prev, next, play and the context menu now act on the all-stations list.
		favSelected = false;
	}

	public void showFavRadio(View v) {
		findViewById(R.id.radioListContainer).setVisibility(View.GONE);
		// An empty or missing favourites list shows the blank placeholder instead of the list.
		if (favStationList == null || favStationList.size() == 0) {
			findViewById(R.id.favouriteListContainer).setVisibility(View.GONE);
			findViewById(R.id.blankListContainer).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.favouriteListContainer)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.blankListContainer).setVisibility(View.GONE);
		}
		findViewById(R.id.tab_fav_radio).setBackgroundResource(
				R.drawable.tab_sel_background);
		findViewById(R.id.tab_all_radio).setBackgroundResource(
				R.drawable.tab_background);

		favSelected = true;
	}

	public int getPlayingRow() {
		return playingRow;
	}

	public void setPlayingRow(int playingRow) {
		if(playingRow != Constants.NOT_PLAYING){
			prevPlayingRow = playingRow;
		}
		this.playingRow = playingRow;
	}

	private int getAllStationCount(){
		return allStationList.size();
	}
	
	private int getFavStationCount() {
		return favStationList.size();
	}
}
