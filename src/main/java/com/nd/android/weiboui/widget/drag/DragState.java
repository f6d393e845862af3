package com.nd.android.weiboui.widget.drag;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * The picture being dragged and where it started.
 */
public class DragState {
    public final AttachInfo item;
    public int position;

    public DragState(AttachInfo item, int position) {
        this.item = item;
        this.position = position;
    }
}
