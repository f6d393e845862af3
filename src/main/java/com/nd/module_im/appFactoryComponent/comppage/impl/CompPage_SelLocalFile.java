/*
 * Opens the local file explorer for a result from an activity context; the page URI is not read.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 选择本地文件
 * 
 *
 */
public class CompPage_SelLocalFile extends CompPage_Base {

	private static final String PAGE_SEL_LOCAL_FILE = "selLocalFile";

	@Override
	public String getPageName() {
		return PAGE_SEL_LOCAL_FILE;
	}

	@Override
	public void goPage(Context context, PageUri uri) {

		if (context == null) {
			Logger.e("CompPage_SelLocalFile", "context is null");
			return;
		}

		// An application or service context is rejected here because only an Activity can call
		// startActivityForResult.
		if (!(context instanceof Activity)) {
			Logger.e("CompPage_SelLocalFile", "context is not a activity");
			return;
		}

		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        // 有父Activity时由父Activity启动

        if (activity.getParent() != null) {
            activity = activity.getParent();
        }

		Intent i = new Intent(activity, LocalFileExplorerActivity.class);
		// Request code 4097 is what the starting activity, which is the parent when one exists,
		// receives in onActivityResult.
		activity.startActivityForResult(i, 4097);
	}
}
