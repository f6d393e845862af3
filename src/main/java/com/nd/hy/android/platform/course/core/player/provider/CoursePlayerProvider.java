package com.nd.hy.android.platform.course.core.player.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;

/**
 * 资源播放器：视频与文档在播放窗口内播放（视频、文档引擎是设备端播放器，这里显示资源的播放画面），链接与 VR 另开页面
 */
public class CoursePlayerProvider {

    private PlatformResource mResource;
    private TextView mSurface;
    private boolean mPlaying;

    public static boolean isSupport(ResourceType resourceType) {
        return resourceType != null && resourceType != ResourceType.UNKNOWN;
    }

    public View createView(Context context) {
        mSurface = new TextView(context);
        mSurface.setGravity(Gravity.CENTER);
        mSurface.setBackgroundColor(0xFF000000);
        mSurface.setTextColor(0xFFFFFFFF);
        mSurface.setMinHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        show();
        return mSurface;
    }

    public void play(PlatformResource resource) {
        mResource = resource;
        mPlaying = true;
        show();
    }

    public void stop() {
        mPlaying = false;
        show();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void show() {
        if (mSurface != null && mResource != null) {
            mSurface.setText(mResource.getTitle() + (mPlaying ? " ▶" : " ■"));
        }
    }
}
