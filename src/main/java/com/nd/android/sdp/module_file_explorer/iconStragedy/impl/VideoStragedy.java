/*
 * Maps the nine video container extensions to the mp4 drawable; the lowercase entries match any
 * case too, because comparison ignores case.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class VideoStragedy extends BastTypeStragedy {
    @Override
    protected String[] getExts() {
        return new String[]{"MP4", "WMV", "MPEG", "M4V", "3GP", "3GPP", "3g2", "3gpp2", "asf"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_mp4;
    }
}
