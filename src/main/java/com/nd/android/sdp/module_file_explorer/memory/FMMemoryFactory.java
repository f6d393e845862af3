/*
 * Builds the ordered list of storage entries to show: phone root first, then the SD card if its
 * path resolves, then each readable extra volume, then LocalFileExplorerMemory last.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public enum FMMemoryFactory
{
	INSTANCE;

	public List<IFMMemory> create(final Context context)
	{
		List<IFMMemory> memories = new ArrayList<>();
		memories.add(new PhoneMemory());

		final String sdcardPath = FileUtil.getSdCardPath();
		if (!TextUtils.isEmpty(sdcardPath)) {
			memories.add(new SdMemory());
		}
		// Any reflection or lookup failure is caught and printed, so the list still ends with the
		// local entry.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				StorageManager sm = (StorageManager) context.getSystemService(
						Context.STORAGE_SERVICE);
				// StorageManager.getVolumePaths is hidden, so it is called via reflection
				String[] volumePaths = (String[]) sm.getClass().getMethod("getVolumePaths")
						.invoke(
						sm);
				if (volumePaths != null) {
					// Counts only added volumes, so labels run 1, 2, and so on; with paths
					// [sdcard, unreadable, usb] the usb volume gets number 1.
					int addCount = 0;
					for (int i = 0; i < volumePaths.length; i++) {
						if (!TextUtils.isEmpty(volumePaths[i])) {
							File dir = new File(volumePaths[i]);
							// Skips unreadable volumes and the path already added as SdMemory.
							if (dir.canRead() && !sdcardPath.equals(volumePaths[i])) {
								ExSdMemory exSdMemory = new ExSdMemory(String.format(context
										.getString(R.string.file_explorer_exsd_memory),
										addCount + 1), volumePaths[i]);
								memories.add(exSdMemory);
								addCount++;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		memories.add(new LocalFileExplorerMemory());

		return memories;
	}
}
