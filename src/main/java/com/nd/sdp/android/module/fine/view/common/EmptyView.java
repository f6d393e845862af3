/*
 * Frame layout for the empty-data state; its content comes from the layout file.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 状态视图: 空数据 (内容见布局)
 */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
