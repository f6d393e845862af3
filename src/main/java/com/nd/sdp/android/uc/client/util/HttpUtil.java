/*
 * Static helpers for Retrofit requests: whether the HTTP method needs a body, whether the body is
 * missing, and turning an error JSON string into an Error of code and message.
 */
package com.nd.sdp.android.uc.client.util;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.log.Logger;
import com.squareup.okhttp.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

public class HttpUtil {
	public static boolean isNeedBodyMethod(Request request)
	{
		return HttpMethod.requiresRequestBody(request.getMethod());
	}

	public static boolean isEmptyBody(Request request)
	{
		return 	null == request.getBody();
	}

	public static com.nd.sdp.android.uc.client.model.Error getResponseCode(String errrosString)
	{
		String code = "";
		String msg = "";
		// Null or empty input, or invalid JSON, yields an Error with both fields empty. optString
		// gives an empty string for a missing key, so {"code":"X"} gives code X and an empty
		// message.
		if(!TextUtils.isEmpty(errrosString)){
			try {
				JSONObject con = new JSONObject(errrosString);
				code = con.optString("code");
				msg = con.optString("message");
			} catch (JSONException e) {
				Logger.e(e);
			}
		}

		return new com.nd.sdp.android.uc.client.model.Error(code, msg);
	}
}
