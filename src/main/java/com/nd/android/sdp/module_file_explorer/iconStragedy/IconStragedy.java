package com.nd.android.sdp.module_file_explorer.iconStragedy;

import android.content.Context;

/**
 * The icon of a file extension, 0 when this strategy has none.
 */
public interface IconStragedy {

	int getIcon(Context context, String ext);
}
