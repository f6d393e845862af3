/*
 * An IFMMemory entry that hands file choice to the system picker. onClick resolves an Activity
 * from the given context and starts the chooser from it, so the answer arrives in that activity's
 * onActivityResult. getLabel supplies both the entry text and the chooser title.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 系统文件选择: any file through the system picker; the answer comes back under FILE_SELECT_CODE.
 */
public class LocalFileExplorerMemory implements IFMMemory {

	@Override
	public void onClick(Context context) {
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// The request code must match LocalFileExplorerActivity.FILE_SELECT_CODE, because the
		// result handler uses it to recognise this answer.
		activity.startActivityForResult(Intent.createChooser(intent, getLabel(context)),
				LocalFileExplorerActivity.FILE_SELECT_CODE);
	}

	@Override
	public int getIcon() {
		return R.drawable.file_explorer_local_file;
	}

	@Override
	public String getLabel(Context context) {
		return context.getString(R.string.file_explorer_system_file);
	}
}
