/*
 * Represents the SD card, taking its browse path from FileUtil.getSdCardPath at construction time.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;

public class SdMemory extends BaseFMMemory {

	public SdMemory()
	{
		// An empty result makes the inherited onClick show a toast instead of browsing.
		super(FileUtil.getSdCardPath());
	}

	@Override
	public int getIcon() {
		return R.drawable.file_explorer_sd_memory;
	}

	@Override
	public String getLabel(final Context context) {
		return context.getString(R.string.file_explorer_sd_memory);
	}

}
