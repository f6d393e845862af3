/*
 * Picks the icon for a file from the extension of its name. setFileIcon first asks getLoader
 * whether the file can show an image of its own. A picture goes to the image loader whether local
 * or not, while a video or an APK goes to its loader only when isLocalFile is true. Anything else
 * gets a drawable resource from getIcon, which asks the strategies in list order for the
 * lowercased extension. The two static helpers are package-private and shared with
 * FileSmallIconManager, which passes in its own strategies and loaders.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ApkIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.ImageIconLoader;
import com.nd.android.sdp.module_file_explorer.iconLoader.impl.VideoIconLoader;
import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.DocStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExcelStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.ExtStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.MusicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PPTStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.PicStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.TextStragedy;
import com.nd.android.sdp.module_file_explorer.iconStragedy.impl.VideoStragedy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 文件图标: the type icon of a file name; pictures, local videos and local APKs show their own image.
 */
public enum FileIconManager {
	INSTANCE;

	/**
	 * The first strategy to return a nonzero icon wins, so ExtStragedy answers only for extensions
	 * that the seven strategies before it return 0 for.
	 */
	private final List<IconStragedy> mStragedies = Arrays.asList(new DocStragedy(), new ExcelStragedy(),
			new PPTStragedy(), new PicStragedy(), new MusicStragedy(), new TextStragedy(), new VideoStragedy(),
			new ExtStragedy());

	public int getIconByFileName(Context context, String fileName) {
		return getIcon(context, mStragedies, fileName, R.drawable.clouddisk_icon_default);
	}

	public void setFileIcon(Context ctx, boolean isLocalFile, String filePath, String fileName, ImageView ivFileIcon,
							DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
		// A new loader of each kind is built on every call, and only the one that getLoader
		// returns is used.
		IconLoader loader = getLoader(isLocalFile, fileName, new ImageIconLoader(), new VideoIconLoader(), new ApkIconLoader());
		if (loader != null) {
			loader.load(ctx, isLocalFile, filePath, fileName, ivFileIcon, displayImageOptions, requestProertyHashMap);
		} else {
			ivFileIcon.setImageResource(getIconByFileName(ctx, fileName));
		}
	}

	static String getExt(String fileName) {
		// The extension is whatever follows the last dot. For example, "Report.Final.DOCX" has its
		// last dot at index 12 and gives "docx", while "README", a null name or a name ending in a
		// dot all give "".
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}

	static int getIcon(Context context, List<IconStragedy> stragedies, String fileName, int defaultIcon) {
		String ext = getExt(fileName);
		// An empty extension skips the strategies and returns defaultIcon at once; a strategy that
		// does not handle the extension returns 0.
		if (ext.length() > 0) {
			for (IconStragedy stragedy : stragedies) {
				int icon = stragedy.getIcon(context, ext);
				if (icon != 0) {
					return icon;
				}
			}
		}
		return defaultIcon;
	}

	/**
	 * Pictures by any path; videos and APKs only when the file is on this device.
	 */
	static IconLoader getLoader(boolean isLocalFile, String fileName, IconLoader image, IconLoader video, IconLoader apk) {
		String ext = getExt(fileName);
		// The strategies here get a null context and are used only as a test of whether the
		// extension is theirs; the icon they return is not used.
		if (new PicStragedy().getIcon(null, ext) != 0) {
			return image;
		}
		if (isLocalFile && new VideoStragedy().getIcon(null, ext) != 0) {
			return video;
		}
		// ext is already lowercased, so "App.APK" matches as well.
		if (isLocalFile && "apk".equals(ext)) {
			return apk;
		}
		// null makes the caller fall back to the static type icon from getIconByFileName.
		return null;
	}
}
