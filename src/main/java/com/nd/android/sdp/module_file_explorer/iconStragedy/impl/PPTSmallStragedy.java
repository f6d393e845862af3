/*
 * Keeps PPTStragedy's presentation extensions but returns the small ppt list icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class PPTSmallStragedy extends PPTStragedy {
    @Override
    protected int getDrawableRes()
    {
        return R.drawable.clouddisk_list_icon_small_ppt;
    }
}
