/*
 * Loads APK icons the same way as its parent, but takes the fallback from the small-icon table
 * instead of the regular one.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;

public class ApkSmallIconLoader extends ApkIconLoader {

    @Override
    public int getDefaultIconByName(Context pContext, String pFileName) {
        return FileSmallIconManager.INSTANCE.getIconByFileName(pContext, pFileName);
    }

}
