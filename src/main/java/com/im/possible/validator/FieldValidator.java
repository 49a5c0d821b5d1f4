/*
 * Checks user-entered station titles and URLs. Each method returns a formatted message for the
 * first rule that fails, or null when the input passes. Rules run in this order: blank, leading
 * digit, special characters, and for titles, duplicates.
 */
package com.im.possible.validator;

import com.im.possible.beans.RadioEntity;

import java.util.List;

public class FieldValidator {

	private static final String ERROR_BLANK = "%s can't be left blank.";
	private static final String ERROR_NUMBER_START = "%s can't start with a digit.";
	private static final String ERROR_SPECIAL_CHAR = "%s can't contain special characters.";
	private static final String ERROR_DUPLICATE = "%s by same name already exists.";
	

	public static String validateTitle(String title, String oldTitle,
			List<RadioEntity> allStationList, List<RadioEntity> favStationList) {
		String error = null;
		if (title == null || title.trim().length() == 0) {
			error = String.format(ERROR_BLANK, "Title");
		} else if (!title.trim().equalsIgnoreCase(oldTitle)) {
			title = title.trim();
			// The first character must not be a digit, so "9XM" gets the leading-digit error.
			if (!(title.matches("^[^\\d].*"))) {
				error = String.format(ERROR_NUMBER_START, "Title");
			} else {
				// The listed characters are stripped and the result compared with the original.
				// "Hits!" becomes "Hits", which differs, so the special-character error is
				// returned.
				String newtitle = title.replaceAll(
						"[\\\\!@#$%\\^&*+=<>{}\\[\\]~`:;\"'/\\?.]", "");
				if (!title.equalsIgnoreCase(newtitle)) {
					error = String.format(ERROR_SPECIAL_CHAR, "Title");
				} else {
					// Case-insensitive duplicate search over all stations, then over favourites
					// when given; it returns on the first match.
					for (RadioEntity entry : allStationList) {
						if(entry.getTitle().equalsIgnoreCase(title)) {
							error = String.format(ERROR_DUPLICATE, "Title");
							return error;
						}
					}
					if(favStationList != null) {
						for (RadioEntity entry : favStationList) {
							if(entry.getTitle().equalsIgnoreCase(title)) {
								error = String.format(ERROR_DUPLICATE, "Title");
								return error;
							}
						}
					}
					
				}
			}
		}
		return error;
	}

	public static String validateUrl(String url) {
		String error = null;
		if (url == null || url.trim().length() == 0) {
			error = String.format(ERROR_BLANK, "URL");
		} else {
			url = url.trim();
			if (!(url.matches("^[^\\d].*"))) {
				error = String.format(ERROR_NUMBER_START, "URL");
			} else {
				String newUrl = url.replaceAll("[\\\\!@#$\\^*+=<>{}\\[\\]~`;\"']", "");
				if (!url.equalsIgnoreCase(newUrl)) {
					error = String.format(ERROR_SPECIAL_CHAR, "URL");
				} 
			}
		}
		return error;
	}
}
