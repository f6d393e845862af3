/*
 * Keeps TextStragedy's plain-text extensions but returns the small txt list icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class TextSmallStragedy extends TextStragedy{
    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_txt;
    }
}
