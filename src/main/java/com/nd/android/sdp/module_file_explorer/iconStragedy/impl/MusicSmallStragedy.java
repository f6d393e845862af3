/*
 * Shares MusicStragedy's audio extensions but returns the small mp3 list icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class MusicSmallStragedy extends MusicStragedy{
    @Override
    protected int getDrawableRes()
    {
        return R.drawable.clouddisk_list_icon_small_mp3;
    }
}
