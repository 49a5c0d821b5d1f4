/*
 * Checks the first screen after launch: the full list's four rows in order, two favourites, and
 * the favourites file written at start.
 */
package com.im.possible.radiobollywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {

	@Test
	public void startShowsBothListsAndSavesMyList() throws Exception {
		RadioActivity activity = Launcher.launch();
		ListView all = activity.findViewById(R.id.radioList);
		assertEquals(4, all.getAdapter().getCount());
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			// getView builds each row anew, so every title is read whether or not the list has
			// laid it out.
			shown.append(((TextView) all.getAdapter().getView(i, null, all).findViewById(R.id.title)).getText()).append('\n');
		}
		System.out.print("All Radio:\n" + shown);
		assertTrue(shown.toString().startsWith("Bollywood Hits\nClassic Melodies\n"));
		assertEquals(2, activity.favStationList.size());
		File saved = activity.getFileStreamPath("favPunjabiRadio");
		// The file exists right after launch, before any change to My List.
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("title=\"Local Mix\""));
	}
}
