/*
 * A row for one storage. setData fills the icon and label children from an IFMMemory and makes a
 * tap anywhere on the row call that memory's onClick with the view's context. It looks the
 * children up by id, so it must run after the row's layout holding fm_memory_icon and
 * fm_memory_label exists.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;

/**
 * 存储条目: icon and label of a storage; a tap opens it.
 */
public class FMMemoryItemView extends LinearLayout {

	public FMMemoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(final IFMMemory memory) {
		((ImageView) findViewById(R.id.fm_memory_icon)).setImageResource(memory.getIcon());
		((TextView) findViewById(R.id.fm_memory_label)).setText(memory.getLabel(getContext()));
		// This replaces any earlier listener, so a row that is reused for another memory opens
		// only the latest one.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				memory.onClick(getContext());
			}
		});
	}

	public void setBackgroud(int resId) {
		setBackgroundResource(resId);
	}
}
