/*
 * Treats the listed text-like extensions, including XML, INI and LRC, as one txt icon, compared
 * case-insensitively; others yield 0.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class TextStragedy extends BastTypeStragedy{

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"TXT", "LOG", "XML", "INI", "LRC"};
    }
}
