/*
 * Holds a storage root path and, when clicked, opens FileExplorerActivity at that path, or shows a
 * failure toast if the path is empty.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;

public abstract class BaseFMMemory implements IFMMemory{

	/**
	 * Root directory the explorer opens; null or empty means the location could not be resolved.
	 */
	protected String mPath;

	public BaseFMMemory(final String path)
	{
		this.mPath = path;
	}


	@Override
	public void onClick(Context context) {
		if (TextUtils.isEmpty(mPath)) {
			ToastUtils.display(context, R.string.file_explorer_get_sd_root_path_failed);
		} else {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
			final Intent intent = new Intent();
			intent.putExtra("CUR_PATH", mPath);
			intent.setClass(activity, FileExplorerActivity.class);
			// The hosting activity receives the result in onActivityResult under request code 2.
			activity.startActivityForResult(intent, 2);
		}
	}
}
