/*
 * Reads the current user through UCManager on every call, with nothing cached. The numeric uid is
 * turned into text with String.valueOf.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * The signed-in user's id and nickname, as text.
 */
public class UCManagerUtil {

	public static String getUserId() {
		return String.valueOf(getUser().getUid());
	}

	public static String getNickName() {
		return getUser().getNickName();
	}

	private static User getUser() {
		return UCManager.getInstance().getCurrentUser().getUser();
	}
}
