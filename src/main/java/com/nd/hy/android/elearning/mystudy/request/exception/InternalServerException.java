/*
 * Unchecked exception pairing the parsed server ErrorEntry with the RetrofitError, which becomes
 * its cause; getErrorEntry returns null if none was given.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;

import retrofit.RetrofitError;

public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String detail, ErrorEntry errorEntry, RetrofitError error) {
        super(detail, error);
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
