/*
 * Collects the string constants for the exam-center component's cmp pages: a full result page URI,
 * page names, the component host and the query parameter keys that pages read.
 */
package com.nd.hy.android.e.exam.center.main.common;

public class CmpConstants {

    /**
     * Its page name, exam_result, is the same value ExamCenterPlatformHelper.goPage matches to
     * open the competition result screen.
     */
    public static final String EXAM_RESULT = "cmp://com.nd.elearning.exam-center/exam_result";

    public static class PageName {

        public static final String EXAM_RANKING     = "exam_ranking";
        public static final String EXAM_ANALYSE     = "exam_analyse";
        public static final String EXAM_RESPONSE    = "exam_response";
        public static final String EXAM_PREPARATION = "exam_preparation";
    }

    public static class PageHost {

        public static final String EXAM_CENTER_COMPONENT = "com.nd.elearning.exam-center";
    }

    public static class Param {

        public static final String RESULT_PAGE_CMP = "result_page_cmp";
        /**
         * goPage reads this query parameter to get the exam id for the prepare and result pages.
         */
        public static final String EXAM_ID         = "exam_id";
        public static final String PAPER_LOCATION  = "paper_location";
        public static final String SESSION_ID      = "session_id";
        public static final String RANKING_TYPE    = "ranking_type";
    }
}
