package com.nd.android.sdp.module_file_explorer.utils;

import android.os.Environment;

public class FileUtil {

	/**
	 * The SD card's root path, or null when no card is mounted.
	 */
	public static String getSdCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
