package com.nd.sdp.android.uc.client.model;

/**
 * A server's error answer: its code and message.
 */
public class Error {

	private final String mCode;
	private final String mMessage;

	public Error(String code, String message) {
		mCode = code;
		mMessage = message;
	}

	public String getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
