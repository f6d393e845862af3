package com.nd.sdp.android.uc.client;

/**
 * The default UC client for Retrofit: the OkHttp one.
 */
public class UcClient extends UcOkClient {
}
