/*
 * Receives the row holder when its drag handle is pressed or its removal is asked for.
 */
package com.nd.module_emotionmall.ui.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 已下载表情包列表项的拖动排序与移除
 */
public interface OnStartDragRemoveListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onStartRemove(RecyclerView.ViewHolder viewHolder);
}
