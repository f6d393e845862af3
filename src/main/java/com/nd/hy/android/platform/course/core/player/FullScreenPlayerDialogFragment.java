/*
 * Full-screen variant of the player dialog. On creation it marks itself full screen and hides
 * system navigation; finish stops the player and restores both. Back press finishes the dialog.
 * setFullScreen locks the orientation for the resource type and sizes the dialog window to the
 * screen minus the status bar, or finishes the dialog when asked to leave full screen.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.sdp.ele.android.video.tools.FullScreenTool;

/**
 * Function: 全屏阅读器
 */
public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment
{
    public static FullScreenPlayerDialogFragment newInstance(Bundle bundle)
    {
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The flag is set before onEnterFullScreen runs.
        mIsFullScreen = true;
        onEnterFullScreen();
        FullScreenTool.hideNavigation(getActivity());
    }

    @Override
    protected void onBackPressed()
    {
        finish();
    }

    @Override
    public void finish()
    {
        // The player is stopped before the base finish, and the full-screen state and navigation
        // are restored afterwards.
        mCoursePlayer.stop();
        super.finish();
        onExitFullScreen();
        FullScreenTool.showNavigation(getActivity());
    }

    @Override
    public void setFullScreen(boolean fullScreen)
    {
        mIsFullScreen = fullScreen;
        // Video locks to landscape that follows the sensor, documents follow the sensor freely,
        // and other types log a warning and lock to portrait.
        if (mPlatformResource.getType() == ResourceType.VIDEO
                || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT
                || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (fullScreen) {
            // For example, a 1080x1920 screen with a 72-pixel status bar gives a 1080x1848 window
            // placed at the top left. FLAG_NOT_TOUCH_MODAL passes touches outside the window to
            // the windows behind it.
            int[] screenDimen = AndroidUtil.getScreenDimention(getContext());
            int width = screenDimen[0];
            int height = screenDimen[1];
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height - AndroidUtil.getStatusBarHeight(getContext());
            attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            attributes.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(attributes);
            // The shared background view is kept the same height as the window.
            if (mPlayerBackground != null) {
                ViewGroup.LayoutParams layoutParams = mPlayerBackground.getLayoutParams();
                layoutParams.height = attributes.height;
                mPlayerBackground.setLayoutParams(layoutParams);
            }
        } else {
            // This class has no small mode, so leaving full screen closes the dialog.
            finish();
        }
    }
}
