/*
 * Holds a position and a percentage for one resource as two ints with no range checks, plus a
 * converter that stores one ProgressData as JSON text.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 资源的学习进度：已学位置（秒或页）与进度百分比
 */
public class ProgressData {
    private int position;
    private int progressPercent;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * Reads and writes a single ProgressData as one JSON object, using the TypeReference given
     * below.
     */
    public static class ListConverter extends JsonTypeConverter<ProgressData> {
        public ListConverter() {
            super(new TypeReference<ProgressData>() {
            });
        }
    }
}
