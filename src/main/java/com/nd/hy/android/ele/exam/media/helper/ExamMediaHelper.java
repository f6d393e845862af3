package com.nd.hy.android.ele.exam.media.helper;

import android.content.Context;

import com.raizlabs.android.dbflow.config.ElePlatformGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

/**
 * The media part of the exam component: its init opens the platform database that keeps the
 * videos and their URLs of question stems.
 */
public class ExamMediaHelper {

    private static final ExamMediaHelper INSTANCE = new ExamMediaHelper();

    private ExamMediaPlatform mMediaPlatform;

    public static ExamMediaHelper getInstance() {
        return INSTANCE;
    }

    public void onInit(Context context, ExamMediaPlatform mediaPlatform) {
        mMediaPlatform = mediaPlatform;
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(ElePlatformGeneratedDatabaseHolder.class)
                .build());
    }

    public void afterInit() {
    }

    public void onDestroy() {
        MediaPlayHelper.getInstance().stop();
    }

    public ExamMediaPlatform getMediaPlatform() {
        return mMediaPlatform;
    }
}
