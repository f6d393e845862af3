/*
 * Writes one debug log line when an exam starts, naming the given tag, exam id and session id.
 */
package com.nd.hy.android.ele.exam.problem.log;

import com.nd.hy.android.commons.util.Ln;

/**
 * 答题日志
 */
public class ExamLogHelper {

    public static void startExam(String tag, String examId, String sessionId) {
        Ln.d("start exam %1$s: exam %2$s, session %3$s", tag, examId, sessionId);
    }
}
