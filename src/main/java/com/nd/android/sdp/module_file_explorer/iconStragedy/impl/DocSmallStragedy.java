/*
 * Keeps the word-document extension list of DocStragedy but supplies a smaller list-icon drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class DocSmallStragedy extends DocStragedy{
	@Override
	protected int getDrawableRes() {
		return R.drawable.clouddisk_list_icon_small_word;
	}
}
