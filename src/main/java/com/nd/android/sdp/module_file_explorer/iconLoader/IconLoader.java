package com.nd.android.sdp.module_file_explorer.iconLoader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * Shows a file's icon (a thumbnail where the file type has one).
 */
public interface IconLoader {

    void load(Context ctx, boolean isLocalFile, String filePath, String fileName,
              ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap);

    int getDefaultIconByName(Context pContext, String pFileName);
}
