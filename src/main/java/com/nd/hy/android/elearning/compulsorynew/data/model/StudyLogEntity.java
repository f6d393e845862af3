package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page of study logs, with whether the week's task is finished.
 */
public class StudyLogEntity<T> extends BaseListEntity<T> {

    @JsonProperty("week_is_finish")
    private int weekIsFinish;

    public int getWeekIsFinish() {
        return weekIsFinish;
    }
}
