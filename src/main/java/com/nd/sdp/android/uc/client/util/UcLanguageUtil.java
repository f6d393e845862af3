/*
 * Maps a language tag to a Locale and falls back to the device default for any tag not listed.
 */
package com.nd.sdp.android.uc.client.util;

import java.util.Locale;

public class UcLanguageUtil {
	public static Locale getLocal(String language)
	{
		Locale locale;
		// A switch on a String throws NullPointerException when language is null.
		switch (language)
		{
			case "zh-CN":
				locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case "en":
				locale = Locale.ENGLISH;
				break;
			case "th":
				locale = new Locale("th");
				break;
			case "id":
				// Indonesian is built with the legacy code "in", which is the code Java's Locale
				// uses for it.
				locale = new Locale("in");
				break;
			default:
				locale = Locale.getDefault();
				break;
		}

		return locale;
	}
}
