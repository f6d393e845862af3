package com.nd.sdp.android.uc.client;

import retrofit.client.Request;

/**
 * Lets a caller change each request after it has been signed.
 */
public interface UcRequestInterceptor {
	Request intercept(Request request);
}
