/*
 * Maps the six presentation, template and show extensions, in any letter case, to the ppt
 * drawable; other extensions yield 0.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class PPTStragedy extends BastTypeStragedy {
    @Override
    protected String[] getExts() {
        return new String[]{"PPT", "POT", "PPS", "PPTX", "POTX", "PPSX"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_ppt;
    }
}
