/*
 * Maps the six image extensions, compared without case, to one pic drawable; an unlisted extension
 * such as "webp" yields 0.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class PicStragedy extends BastTypeStragedy {
    @Override
    protected String[] getExts() {
        return new String[]{"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_pic;
    }
}
