/*
 * Supplies the spreadsheet extensions and their xls drawable for the base class's case-insensitive
 * match; any other extension yields 0.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class ExcelStragedy extends BastTypeStragedy {
    @Override
    protected String[] getExts() {
        return new String[]{"XLS", "XLT", "XLSX", "XLTX"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_xls;
    }
}
