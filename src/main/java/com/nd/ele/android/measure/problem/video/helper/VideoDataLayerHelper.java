/*
 * Holds one shared instance and builds a new MeasureVideoApi on every call by reflection, from the
 * class named in the config's video settings.
 */
package com.nd.ele.android.measure.problem.video.helper;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.video.api.MeasureVideoApi;

/**
 * Gives the video exercise the MeasureVideoApi its host names in the VideoProblemConfig.
 */
public class VideoDataLayerHelper {

    private static final VideoDataLayerHelper INSTANCE = new VideoDataLayerHelper();

    public static VideoDataLayerHelper getInstance() {
        return INSTANCE;
    }

    public MeasureVideoApi getMeasureVideoApi(MeasureProblemConfig config) {
        try {
            // A class that cannot be built this way (abstract, or without an accessible
            // no-argument constructor) ends in an unchecked IllegalStateException that keeps the
            // cause.
            return config.getVideoProblemConfig().getMeasureVideoApiClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("no MeasureVideoApi for the video exercise", e);
        }
    }
}
