/*
 * Insets every RecyclerView item by half of a 2dp space on each side.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_cloudalbum.ui.util.DimenUtils;

/**
 * 表格照片之间的间隔（2dp）
 */
public class CustomDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public CustomDividerGridItemDecoration(Context context) {
        mSpace = DimenUtils.dip2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbours each add a half, making the full gap; an odd pixel size loses one pixel,
        // as 5 px becomes 2 + 2.
        outRect.set(mSpace / 2, mSpace / 2, mSpace / 2, mSpace / 2);
    }
}
