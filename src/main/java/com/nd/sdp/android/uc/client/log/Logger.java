/*
 * Writes warnings and errors under the fixed "UcClient" tag; e uses the throwable's text as the
 * message.
 */
package com.nd.sdp.android.uc.client.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "UcClient";

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}
