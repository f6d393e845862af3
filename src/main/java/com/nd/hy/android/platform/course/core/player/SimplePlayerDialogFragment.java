/*
 * Small player window pinned to the top-left corner and sized from the "width" and "height"
 * arguments. Touches outside it still reach the page below. Back closes it with the close notice,
 * and setFullScreen only records the flag.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;

/**
 * 小窗播放：在页面顶部，宽高取自参数 width、height，页面其余部分仍可操作
 */
public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public static SimplePlayerDialogFragment newInstance(Bundle bundle) {
        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Missing keys read as 0. Example: width 720 and height 0 give a window 720 pixels
            // wide that wraps its content; any value of 0 or less falls back the same way.
            int width = getArguments().getInt("width");
            int height = getArguments().getInt("height");
            attributes.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            // Without this flag the dialog would take every touch and block the activity under it.
            attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            attributes.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onBackPressed() {
        finish();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
    }
}
