/*
 * Contract for a player window. In AbsPlayerDialogFragment, finish sends a close notice that
 * finishSilence skips.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;

/**
 * 正在播放资源的播放窗口（小窗或全屏）
 */
public interface ICoursePlayerContainer {

    boolean isFullScreen();

    void start(Bundle playerBundle);

    void stop();

    void finish();

    void finishSilence();
}
