// Stand-in for the problem engine library (not served): a failure of a problem stage.
package com.nd.hy.android.problem.core.exception;

public class ProblemException extends RuntimeException {
    public ProblemException(String message) {
        super(message);
    }
}
