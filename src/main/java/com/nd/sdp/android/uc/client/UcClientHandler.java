package com.nd.sdp.android.uc.client;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The steps a UC client runs around each request: sign it, send it, check the answer.
 */
public interface UcClientHandler {

	/** True when the request has not been signed yet. */
	boolean isNewRequest(Request request);

	/** A method that needs a body gets an empty one when it has none. */
	Request putEmptyBodyIfNecessary(Request request);

	/** Adds the signed-in user's authorisation header (and the interceptor's headers). */
	Request convertToMafRequest(Request request);

	/** Looks at the answer; an error status is read as the server's code and message. */
	Response checkResponse(Client client, Response response, Request request) throws IOException;
}
