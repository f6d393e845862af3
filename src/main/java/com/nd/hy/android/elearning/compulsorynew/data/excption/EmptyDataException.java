package com.nd.hy.android.elearning.compulsorynew.data.excption;

/**
 * The server answered no data (an empty body) where the call needs some.
 */
public class EmptyDataException extends RuntimeException {
}
