/*
 * Resolves an icon by comparing the extension, ignoring case, against the subclass's list and
 * returning the subclass's single drawable on the first hit.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;

public abstract class BastTypeStragedy implements IconStragedy {

	protected abstract String[] getExts();
	protected abstract int getDrawableRes();

	@Override
	public int getIcon(Context context, String ext) {
		// Stays 0 when nothing matches.
		int iconRes = 0;
		for(String filter : getExts())
		{
			if(filter.equalsIgnoreCase(ext))
			{
				iconRes  = getDrawableRes();
				break;
			}
		}
		return iconRes;
	}
}
