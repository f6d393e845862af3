/*
 * Wraps Retrofit's HttpURLConnection client so that each request without an Authorization header
 * is given a body if needed, signed, sent, and then has its answer checked. Newness is decided
 * once before signing.
 */
package com.nd.sdp.android.uc.client;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * The UC client over HttpURLConnection: signs new requests and checks their answers, as
 * UcOkClient does.
 */
public class UcUrlConnectionClient extends UrlConnectionClient {

	private final UcClientHandler mUcClientHandler = new UcClientHandlerImpl();

	@Override
	public Response execute(Request request) throws IOException {
		boolean isNewReq = mUcClientHandler.isNewRequest(request);
		if (isNewReq) {
			request = mUcClientHandler.putEmptyBodyIfNecessary(request);
			request = mUcClientHandler.convertToMafRequest(request);
		}
		Response response = super.execute(request);
		// The saved flag is used because the signed request would no longer look new, and
		// checkResponse would be skipped.
		if (isNewReq) {
			response = mUcClientHandler.checkResponse(this, response, request);
		}
		return response;
	}
}
