/*
 * Makes the same icon choice as FileIconManager but with the small list icons. Its own strategy
 * list and the small default drawable go into FileIconManager.getIcon. setFileIcon uses
 * FileIconManager.getLoader with ApkSmallIconLoader for APKs and the same image and video loaders
 * as the large manager. A file with no loader gets the small type icon resource.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkSmallIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ImageIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.VideoIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextSmallStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoSmallStragedy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * FileIconManager with the small list icons.
 */
public enum FileSmallIconManager {
	INSTANCE;

	/**
	 * Asked in order and the first nonzero icon wins, so ExtSmallStragedy answers only for
	 * extensions that the seven strategies before it return 0 for.
	 */
	private final List<IconStragedy> mStragedies = Arrays.asList(new DocSmallStragedy(), new ExcelSmallStragedy(),
			new PPTSmallStragedy(), new PicSmallStragedy(), new MusicSmallStragedy(), new TextSmallStragedy(),
			new VideoSmallStragedy(), new ExtSmallStragedy());

	public int getIconByFileName(Context context, String fileName) {
		// An empty extension, or one that no strategy knows, gives
		// clouddisk_list_icon_small_default.
		return FileIconManager.getIcon(context, mStragedies, fileName, R.drawable.clouddisk_list_icon_small_default);
	}

	public void setFileIcon(Context ctx, boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon,
							DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
		// Only the APK loader differs from the large manager; a remote video or APK gets null here
		// and falls back to the type icon.
		IconLoader loader = FileIconManager.getLoader(isLocalFile, fileName, new ImageIconLoader(), new VideoIconLoader(),
				new ApkSmallIconLoader());
		if (loader != null) {
			loader.load(ctx, isLocalFile, filePath, fileName, ivFileIcon, displayImageOptions, requestProertyHashMap);
		} else {
			ivFileIcon.setImageResource(getIconByFileName(ctx, fileName));
		}
	}
}
