/*
 * Represents the device filesystem root, fixing the browse path to "/" with a phone icon and
 * localized label.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.R;

public class PhoneMemory extends BaseFMMemory {

	public PhoneMemory()
	{
		super("/");
	}

	@Override
	public int getIcon() {
		return R.drawable.file_explorer_phone_memory;
	}

	@Override
	public String getLabel(final Context context) {
		return context.getString(R.string.file_explorer_phone_memory);
	}
}
