/*
 * Implements the signing and answer-checking steps that the UC clients run around a request. A
 * request counts as new when it carries no Authorization header. For such a request the caller
 * first puts an empty JSON body on methods that need one. It then adds an Authorization value
 * obtained from UCManager for the method and URL, and passes the result through the optional
 * interceptor. After sending, error answers are logged and returned with their body buffered in
 * memory.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.model.Error;
import com.nd.sdp.android.uc.client.util.HttpUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class UcClientHandlerImpl implements UcClientHandler {

	/**
	 * Matched case-insensitively in isNewRequest, so an existing header under any casing marks the
	 * request as already signed.
	 */
	static final String HEADER_AUTHORIZATION = "Authorization";

	/**
	 * May be null, in which case signed requests are returned unchanged.
	 */
	private final UcRequestInterceptor mRequestInterceptor;

	public UcClientHandlerImpl() {
		this(null);
	}

	public UcClientHandlerImpl(UcRequestInterceptor requestInterceptor) {
		mRequestInterceptor = requestInterceptor;
	}

	@Override
	public boolean isNewRequest(Request request) {
		for (Header header : request.getHeaders()) {
			if (HEADER_AUTHORIZATION.equalsIgnoreCase(header.getName())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Request putEmptyBodyIfNecessary(Request request) {
		// Only the body changes here; method, URL and headers are carried over into the rebuilt
		// request.
		if (HttpUtil.isNeedBodyMethod(request) && HttpUtil.isEmptyBody(request)) {
			return new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
					new TypedByteArray("application/json", new byte[0]));
		}
		return request;
	}

	@Override
	public Request convertToMafRequest(final Request request) {
		// The value depends on the request's method and URL only, so it must be computed after the
		// final URL is known.
		String authorization = UCManager.getInstance().getMACContent(new IRequestDelegate() {
			@Override
			public String getMethod() {
				return request.getMethod();
			}

			@Override
			public String getUrl() {
				return request.getUrl();
			}
		});
		// Copies the header list before adding, so the caller's request keeps its original
		// headers.
		List<Header> headers = new ArrayList<>(request.getHeaders());
		headers.add(new Header(HEADER_AUTHORIZATION, authorization));
		Request signed = new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
		return mRequestInterceptor == null ? signed : mRequestInterceptor.intercept(signed);
	}

	@Override
	public Response checkResponse(Client client, Response response, Request request) throws IOException {
		// Statuses below 400 and answers without a body pass through untouched, for example a 302,
		// or a 404 with no body.
		if (response.getStatus() < 400 || response.getBody() == null) {
			return response;
		}
		// the body is read once here, so the answer carries a copy that can be read again
		byte[] body = readAll(response.getBody().in());
		Error error = HttpUtil.getResponseCode(new String(body, "UTF-8"));
		Logger.w(request.getMethod() + " " + request.getUrl() + " -> " + response.getStatus()
				+ " " + error.getCode() + " " + error.getMessage());
		// The rebuilt answer keeps the original URL, status, reason, headers and mime type; only
		// the body is swapped for the buffered bytes.
		return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
				new TypedByteArray(response.getBody().mimeType(), body));
	}

	/**
	 * Drains the stream in 4096-byte chunks and closes it even when a read throws.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
