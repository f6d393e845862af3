/*
 * Holds the single bundle key under which a competition's exam id travels.
 */
package com.nd.hy.android.e.exam.center.main.common;

public interface CompetitionBundleKey {

    String EXAM_ID       = "EXAM_ID";

}
