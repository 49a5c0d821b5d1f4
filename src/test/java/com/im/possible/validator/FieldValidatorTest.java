/*
 * Plain JUnit checks of the title and URL rules, with one station in each list to clash with.
 */
package com.im.possible.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.im.possible.beans.RadioEntity;

import org.junit.Test;

import java.util.List;

public class FieldValidatorTest {

	private final List<RadioEntity> all = List.of(new RadioEntity("http://localhost:8000/hits.mp3", "hits", "Bollywood Hits"));
	private final List<RadioEntity> fav = List.of(new RadioEntity("http://localhost:8000/mix.mp3", "favourite", "Local Mix"));

	private String title(String title, String oldTitle) {
		return FieldValidator.validateTitle(title, oldTitle, all, fav);
	}

	@Test
	public void titleRules() {
		assertEquals("Title can't be left blank.", title(null, null));
		// Titles are trimmed first, so spaces alone count as blank and " 9X" fails the digit rule.
		assertEquals("Title can't be left blank.", title("   ", "Local Mix"));
		assertEquals("Title can't start with a digit.", title(" 9X Radio", null));
		// '.' and an apostrophe count as special characters.
		assertEquals("Title can't contain special characters.", title("Radio.FM", null));
		assertEquals("Title can't contain special characters.", title("Rock'n Roll", null));
		// Duplicates are found in both lists, ignoring case and surrounding spaces.
		assertEquals("Title by same name already exists.", title("bollywood hits", null));
		assertEquals("Title by same name already exists.", title(" LOCAL MIX ", null));
		// A title equal to oldTitle, ignoring case, isn't a clash, so an edit may keep its name.
		assertNull(title("local mix", "Local Mix"));
		assertNull(title("Night Owl 2", null));
		// A null favourites list is accepted.
		assertNull(FieldValidator.validateTitle("Night Owl", null, all, null));
	}

	@Test
	public void urlRules() {
		assertEquals("URL can't be left blank.", FieldValidator.validateUrl(""));
		assertEquals("URL can't start with a digit.", FieldValidator.validateUrl("127.0.0.1/hits.mp3"));
		assertEquals("URL can't contain special characters.", FieldValidator.validateUrl("http://localhost:8000/a b<c"));
		// URLs are trimmed too; ?, & and % pass, while a space or < doesn't.
		assertNull(FieldValidator.validateUrl(" http://localhost:8000/hits.mp3?a&b%20 "));
	}
}
