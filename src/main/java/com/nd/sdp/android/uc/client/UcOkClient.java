/*
 * Wraps the Retrofit OkHttp client so that each call first asks a handler whether the request is
 * new. Only new requests get an empty body added where needed and are converted before sending,
 * and only their responses go back to the handler together with this client. Each constructor
 * chooses the underlying OkHttpClient and whether the handler gets a request interceptor.
 */
package com.nd.sdp.android.uc.client;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class UcOkClient extends OkClient {
	/*------OkUcClientHandle -------*/
	private UcClientHandler mUcClientHandler;

	public UcOkClient() {
		super();
		init();
	}

	public UcOkClient(UcRequestInterceptor requestInterceptor) {
		super();
		init(requestInterceptor);
	}

	public UcOkClient(OkHttpClient client) {
		super(client);
		init();
	}

	public UcOkClient(OkHttpClient client, UcRequestInterceptor requestInterceptor) {
		super(client);
		init(requestInterceptor);
	}

	/*-------Init*/
	private void init()
	{
		mUcClientHandler = new UcClientHandlerImpl();
	}

	private void init(UcRequestInterceptor requestInterceptor)
	{
		mUcClientHandler = new UcClientHandlerImpl(requestInterceptor);
	}

    @Override
    public Response execute(Request request) throws IOException
    {
		Response response;
    	//Before request
		boolean isNewReq = mUcClientHandler.isNewRequest(request);
		if(isNewReq) {
			request = mUcClientHandler.putEmptyBodyIfNecessary(request);
			request = mUcClientHandler.convertToMafRequest(request);
		}
    	response = super.execute(request);
		//After request, let the handler check the response.
		if(isNewReq) {
			// checkResponse receives the converted request, not the caller's original, and its
			// result replaces the response that is returned.
			response = mUcClientHandler.checkResponse(this, response, request);
		}
		return response;
	}
}
