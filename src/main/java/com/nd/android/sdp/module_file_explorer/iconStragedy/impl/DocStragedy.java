/*
 * Pairs the doc drawable with Word-style document and template extensions; the base class ignores
 * case, so "docx" also matches.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

public class DocStragedy extends BastTypeStragedy{

	@Override
	protected int getDrawableRes() {
		return R.drawable.clouddisk_icon_doc;
	}

	@Override
	protected String[] getExts() {
		return new String[]{"DOC", "DOT", "DOCX", "DOTX"};
	}
}
