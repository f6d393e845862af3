package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.nd.hy.android.commons.util.Ln;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Hands each failed call's RetrofitError to the subscriber as it is (kind, status and body stay
 * readable), after logging it.
 */
public class BasicErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        Ln.d("compulsory request failed: " + cause.getKind() + " " + cause.getUrl());
        return cause;
    }
}
