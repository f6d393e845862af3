/*
 * Represents an extra storage volume with a caller-supplied label and path.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.R;

public class ExSdMemory extends BaseFMMemory {

	/**
	 * Already formatted by the caller, so getLabel ignores the context.
	 */
	private String mLabel;
	public ExSdMemory(final String label, final String path)
	{
		super(path);
		mLabel = label;
	}

	@Override
	public int getIcon() {
		return R.drawable.file_explorer_exsd_memory;
	}

	@Override
	public String getLabel(final Context context) {
		return mLabel;
	}
}
