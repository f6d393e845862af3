package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

/**
 * 存储条目: a storage the user can browse (phone, SD card, other volumes, the system picker).
 */
public interface IFMMemory {

	void onClick(Context context);

	int getIcon();

	String getLabel(Context context);
}
