/*
 * Saves one station with XML special characters to a file and loads it back, checking that its
 * title and URL list come back unchanged.
 */
package com.im.possible.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.im.possible.beans.RadioEntity;
import com.im.possible.radiobollywood.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XMLUtilityTest {

	@Test
	public void specialCharactersSurviveSaveAndLoad() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Saving must also work for apps that target Android 7 or later.
		context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// The title holds &, " and <>, and the URL string holds & and ' with ";;" between its two
		// URLs.
		RadioEntity radio = new RadioEntity("http://localhost:8000/a.mp3?x=1&y='2';;http://localhost:8000/b.mp3", "rock", "Rock & \"Roll\" <Live>");
		XMLUtility.saveToXMLFile(context, "roundTrip", List.of(radio));

		// load reads back the file saved under the same name, "roundTrip".
		List<RadioEntity> loaded = XMLUtility.load(context, "roundTrip", R.xml.favourite);
		assertEquals(1, loaded.size());
		assertEquals("Rock & \"Roll\" <Live>", loaded.get(0).getTitle());
		assertEquals(radio.getUrlList(), loaded.get(0).getUrlList());
	}
}
