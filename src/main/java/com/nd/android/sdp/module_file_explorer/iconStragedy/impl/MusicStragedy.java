/*
 * Maps the four audio extensions MP3, WMA, WAV and MID, in any letter case, to one mp3 drawable;
 * others give 0.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class MusicStragedy extends BastTypeStragedy {
    @Override
    protected String[] getExts() {
        return new String[]{"MP3", "WMA", "WAV", "MID"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_mp3;
    }
}
