/*
 * Base window that plays one resource through CoursePlayerProvider. onCreate reads the course,
 * resource and plugin path from the arguments; onViewCreated registers the window as the
 * launcher's current container and starts playback. Each play sends an OPEN notice, and finish
 * sends a CLOSE notice, to the CourseStudyExpander reached through MethodBridge; the notice is
 * skipped when no expander is registered or there is no resource. start reuses the window for
 * another bundle, stop halts playback without closing, and finishSilence closes the window and
 * clears the launcher's reference.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;

import java.lang.ref.WeakReference;

/**
 * 播放窗口的基类：按参数（course、resource、fullScreen）播放资源，打开与关闭时告知课程学习页的扩展宿主
 */
public abstract class AbsPlayerDialogFragment extends DialogFragment implements ICoursePlayerContainer {

    protected final CoursePlayerProvider mCoursePlayer = new CoursePlayerProvider();
    protected PlatformCourseInfo mPlatformCourseInfo;
    protected PlatformResource mPlatformResource;
    protected String mPluginPath;
    protected View mPlayerBackground;
    /**
     * Changed by onEnterFullScreen, onExitFullScreen and subclasses; isFullScreen reports it.
     */
    protected boolean mIsFullScreen;

    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    public String generateTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the fields are set before onViewCreated calls play.
        readArguments(getArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sends the dialog's back key to the abstract onBackPressed instead of the default cancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                AbsPlayerDialogFragment.this.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mCoursePlayer.createView(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A weak reference lets the launcher reach the open window without keeping a dismissed
        // fragment alive.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);
        play();
    }

    /**
     * A null bundle leaves the fields unchanged; a bundle missing a key sets that field to null.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable("course");
            mPlatformResource = (PlatformResource) bundle.getSerializable("resource");
            mPluginPath = bundle.getString("pluginPath");
        }
    }

    private void play() {
        mCoursePlayer.play(mPlatformCourseInfo, mPlatformResource, mPluginPath);
        onResourceAction(OnResourceListener.Action.OPEN);
    }

    private void onResourceAction(OnResourceListener.Action action) {
        // Looked up on every call, so a notice sent while no study page has registered the bridge
        // is dropped.
        CourseStudyExpander expander = (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
        if (expander != null && mPlatformResource != null) {
            expander.onResourceAction(action, mPlatformResource);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void start(Bundle playerBundle) {
        // Replaces the current fields and plays again; CoursePlayerProvider.play tears down the
        // previous video first.
        readArguments(playerBundle);
        play();
    }

    @Override
    public void stop() {
        mCoursePlayer.stop();
    }

    @Override
    public void finish() {
        onResourceAction(OnResourceListener.Action.CLOSE);
        finishSilence();
    }

    @Override
    public void finishSilence() {
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        // Allowing state loss lets finish work even after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Stops before super so the video plugin is destroyed while its container view is still
        // attached.
        stop();
        super.onDestroyView();
    }

    protected void onEnterFullScreen() {
        mIsFullScreen = true;
    }

    protected void onExitFullScreen() {
        mIsFullScreen = false;
    }

    protected abstract void onBackPressed();

    public abstract void setFullScreen(boolean fullScreen);
}
