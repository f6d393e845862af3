/*
 * Holds the two study-type codes as boxed Integer constants; the class has no instance state.
 */
package com.nd.hy.android.elearning.mystudy.module;

import java.io.Serializable;

/**
 * 公开课和培训 类型model
 */
public class StudyTypeItem implements Serializable {
    //1 公开课 2 培训
    public final static Integer TYPE_PUBLIC_COURSE = 1;
    public final static Integer TYPE_TRAIN = 2;
    private static final String EMPTY_STRING = "";
}
