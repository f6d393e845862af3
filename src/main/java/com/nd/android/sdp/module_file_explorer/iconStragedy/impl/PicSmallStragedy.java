/*
 * Keeps PicStragedy's image extensions but returns the small pic list icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class PicSmallStragedy extends PicStragedy {
    @Override
    protected int getDrawableRes()
    {
        return R.drawable.clouddisk_list_icon_small_pic;
    }
}
