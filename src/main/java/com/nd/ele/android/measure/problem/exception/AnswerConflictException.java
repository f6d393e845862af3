package com.nd.ele.android.measure.problem.exception;

/**
 * The local answers and the server's answers of a session differ; the user chooses which to keep.
 */
public class AnswerConflictException extends RuntimeException {
    public AnswerConflictException(String message) {
        super(message);
    }
}
