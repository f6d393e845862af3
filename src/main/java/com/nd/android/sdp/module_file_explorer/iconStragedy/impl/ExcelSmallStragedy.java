/*
 * Reuses ExcelStragedy's spreadsheet extensions but returns the small list icon instead.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class ExcelSmallStragedy extends ExcelStragedy {
    @Override
    protected int getDrawableRes()
    {
        return R.drawable.clouddisk_list_icon_small_xls;
    }
}
