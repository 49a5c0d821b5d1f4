/*
 * Null-safe string helpers used when station data goes into XML.
 */
package com.im.possible.utils;

/**
 * String helpers for the station lists and their display.
 */
public class StringUtility {

	/**
	 * Escapes XML's special characters, so a title, tag or URL can stand in the radio XML that
	 * XMLUtility writes and reads back.
	 */
	public static String hideSpecialChars(String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first, so the entities added after it are not escaped again: "<" becomes
		// "&lt;", not "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String getDefaultIfNull(String text, String defaultText) {
		return text == null ? defaultText : text;
	}
}
