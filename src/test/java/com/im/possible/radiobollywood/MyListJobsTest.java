/*
 * Robolectric tests of the lists' context menus, of adding and deleting favourites, and of the Add
 * and Edit Station dialogs. Helpers open a row's context menu by long press, pick an option by its
 * title, read the favourite icon's resource id and read the saved favourites file, so each test
 * checks both the screen and what is written. Each test launches its own activity through
 * Launcher, and one launches a second time to see what the saved file restores.
 */
package com.im.possible.radiobollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.im.possible.beans.RadioEntity;
import com.im.possible.consts.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyListJobsTest {

	/** Long-presses a row and returns the titles of the context menu that opens. */
	private static List<String> longPress(RadioActivity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		// Idling first lets the list lay out its rows; getChildAt counts from the first visible
		// row, hence the offset.
		ShadowLooper.idleMainLooper();
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		ShadowLooper.idleMainLooper();
		// The context menu shows as an AlertDialog whose list items are the menu's MenuItems, read
		// in order.
		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < items.getCount(); i++) {
			titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
		}
		return titles;
	}

	private static void choose(RadioActivity activity, int listId, int position, String option) {
		// The option's place among the menu titles selects the same row of the dialog's list.
		int index = longPress(activity, listId, position).indexOf(option);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		ShadowLooper.idleMainLooper();
	}

	private static int favIcon(RadioEntity radio) {
		// getCreatedFromResId gives the drawable resource the icon was set from, so tests compare
		// it with R.drawable ids.
		return shadowOf(((ImageView) radio.getRowView().findViewById(R.id.favIcon)).getDrawable()).getCreatedFromResId();
	}

	private static String saved(RadioActivity activity) throws Exception {
		// Reads the whole favourites file from the app's files directory as UTF-8 text.
		return new String(Files.readAllBytes(activity.getFileStreamPath("favPunjabiRadio").toPath()), "UTF-8");
	}

	@Test
	public void contextMenuOffersTheRowsActions() throws Exception {
		RadioActivity activity = Launcher.launch();
		// A row that isn't playing offers Play Me; once it plays, the same slot reads Stop.
		assertEquals(List.of("Play Me", "Add To My List"), longPress(activity, R.id.radioList, 0));
		choose(activity, R.id.radioList, 0, "Play Me");
		assertTrue(activity.getMediaPlayer().isPlaying());
		assertEquals(List.of("Stop", "Add To My List"), longPress(activity, R.id.radioList, 0));
		choose(activity, R.id.radioList, 0, "Stop");
		assertFalse(activity.getMediaPlayer().isPlaying());

		Launcher.click(activity, R.id.tab_fav_radio);
		// On My List, row 0 offers no Edit Station while row 1 does.
		assertEquals(List.of("Play Me", "Delete From My List", "Add New Station"), longPress(activity, R.id.favouriteList, 0));
		assertEquals(List.of("Play Me", "Delete From My List", "Add New Station", "Edit Station"),
				longPress(activity, R.id.favouriteList, 1));
		choose(activity, R.id.favouriteList, 1, "Edit Station");
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		// The edit dialog opens with the row's current title and URL.
		assertEquals("Local Mix", ((EditText) edit.findViewById(R.id.oldStationTitle)).getText().toString());
		assertEquals("http://localhost:8000/mix.mp3", ((EditText) edit.findViewById(R.id.oldStationUrl)).getText().toString());
		// Dismissing it first keeps the next long press's menu as the latest dialog.
		edit.dismiss();
		choose(activity, R.id.favouriteList, 1, "Add New Station");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.addStation).isShown());
	}

	@Test
	public void addAndDeleteFavouritesAreSavedAndSharedAfterRestart() throws Exception {
		RadioActivity activity = Launcher.launch();
		// The full list's first station, kept to check that the favourite list holds this very
		// object.
		RadioEntity hits = activity.allStationList.get(0);
		choose(activity, R.id.radioList, 0, "Add To My List");
		assertEquals(R.drawable.fav_radio, favIcon(hits));
		assertSame(hits, activity.favStationList.get(0));
		// Adding writes the favourites file at once, with the title stored as an XML attribute.
		assertTrue(saved(activity).contains("title=\"Bollywood Hits\""));

		RadioActivity restarted = Launcher.launch();
		// A fresh launch reads the file back: the two starting favourites plus the added one.
		assertEquals(3, restarted.favStationList.size());
		// The restored favourite is matched to the full list's instance, and that row shows the
		// favourite icon.
		assertSame(restarted.allStationList.get(0), restarted.favStationList.get(0));
		assertEquals(R.drawable.fav_radio, favIcon(restarted.allStationList.get(0)));

		// From the full list, the menu now offers Delete From My List for that row.
		choose(restarted, R.id.radioList, 0, "Delete From My List");
		assertEquals(R.drawable.fav_no_radio, favIcon(restarted.allStationList.get(0)));
		assertFalse(saved(restarted).contains("Bollywood Hits"));
		Launcher.click(restarted, R.id.tab_fav_radio);
		// Each delete at row 0 moves the next favourite up, so two deletes empty the list and the
		// blank view shows.
		choose(restarted, R.id.favouriteList, 0, "Delete From My List");
		choose(restarted, R.id.favouriteList, 0, "Delete From My List");
		assertTrue(restarted.favStationList.isEmpty());
		assertEquals(View.VISIBLE, restarted.findViewById(R.id.blankListContainer).getVisibility());
	}

	/** Taps each field (which clears its error), types into it, taps the button: returns the error shown. */
	private static String submit(AlertDialog dialog, int titleId, String title, int urlId, String url, int buttonId) {
		// The click comes before setText, so an error left by the previous submit is cleared
		// first.
		dialog.findViewById(titleId).performClick();
		((EditText) dialog.findViewById(titleId)).setText(title);
		dialog.findViewById(urlId).performClick();
		((EditText) dialog.findViewById(urlId)).setText(url);
		dialog.findViewById(buttonId).performClick();
		ShadowLooper.idleMainLooper();
		// The title's error is read first, so a URL error is returned only when the title passed.
		CharSequence error = ((EditText) dialog.findViewById(titleId)).getError();
		if (error == null) {
			error = ((EditText) dialog.findViewById(urlId)).getError();
		}
		return error == null ? null : error.toString();
	}

	@Test
	public void addNewStationChecksFieldsAndJoinsMyList() throws Exception {
		RadioActivity activity = Launcher.launch();
		shadowOf(activity).getOptionsMenu().performIdentifierAction(Constants.OPTION_ADD_NEW_STATION, 0);
		AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Title can't be left blank.", submit(add, R.id.stationTitle, " ", R.id.stationUrl, "http://localhost:8000/beats.mp3", R.id.addStation));
		// The duplicate check ignores case: "local mix" clashes with the favourite "Local Mix".
		assertEquals("Title by same name already exists.", submit(add, R.id.stationTitle, "local mix", R.id.stationUrl, "http://localhost:8000/beats.mp3", R.id.addStation));
		assertEquals("URL can't start with a digit.", submit(add, R.id.stationTitle, "Night Owl", R.id.stationUrl, "8000/beats.mp3", R.id.addStation));
		// Each failed submit leaves the dialog open for another try.
		assertTrue(add.isShowing());

		assertNull(submit(add, R.id.stationTitle, "Night Owl", R.id.stationUrl, "http://localhost:8000/beats.mp3", R.id.addStation));
		assertFalse(add.isShowing());
		// The new station goes after the two favourites, at index 2, with the user-favourite flag
		// and icon.
		RadioEntity added = activity.favStationList.get(2);
		assertEquals("Night Owl", added.getTitle());
		assertTrue(added.isUserFavourite());
		assertEquals(R.drawable.fav_user_radio, favIcon(added));
		assertTrue(saved(activity).contains("title=\"Night Owl\""));

		shadowOf(activity).getOptionsMenu().performIdentifierAction(Constants.OPTION_ADD_NEW_STATION, 0);
		// Reopening the dialog clears the title typed before, on the same dialog object.
		assertEquals("", ((EditText) add.findViewById(R.id.stationTitle)).getText().toString());
	}

	@Test
	public void editStationChecksFieldsAndUpdatesRowAndFile() throws Exception {
		RadioActivity activity = Launcher.launch();
		Launcher.click(activity, R.id.tab_fav_radio);
		choose(activity, R.id.favouriteList, 1, "Edit Station");
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Title by same name already exists.", submit(edit, R.id.oldStationTitle, "Desi Beats", R.id.oldStationUrl, "http://localhost:8000/mix.mp3", R.id.updateStation));
		// A ';' inside the URL counts as a special character.
		assertEquals("URL can't contain special characters.", submit(edit, R.id.oldStationTitle, "Local Mix", R.id.oldStationUrl, "http://localhost:8000/mix.mp3;x", R.id.updateStation));
		assertTrue(edit.isShowing());

		assertNull(submit(edit, R.id.oldStationTitle, "Evening Mix", R.id.oldStationUrl, "http://localhost:8000/beats.mp3", R.id.updateStation));
		assertFalse(edit.isShowing());
		RadioEntity edited = activity.favStationList.get(1);
		assertEquals("Evening Mix", ((TextView) edited.getRowView().findViewById(R.id.title)).getText().toString());
		// The file keeps the tab-and-newline layout checked here, and the single URL is written
		// followed by ";;".
		assertTrue(saved(activity).contains("<channel title=\"Evening Mix\" tag=\"favourite\">\n\t\t<url>http://localhost:8000/beats.mp3;;</url>"));
	}
}
